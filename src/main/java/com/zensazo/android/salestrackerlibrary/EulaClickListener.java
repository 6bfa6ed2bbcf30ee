/*
 * Shows the string under StringIds.infoMessage in a MessageDialog, with DrawableIds.icon, when its
 * preference is clicked.
 */
package com.zensazo.android.salestrackerlibrary;

import android.preference.Preference;

import com.zensazo.common.resources.dialog.MessageDialog;

/**
 * EulaClickListener shows the info text in a message dialog.
 * 
 */
final class EulaClickListener implements Preference.OnPreferenceClickListener {
    /**
     * init EulaClickListener with SalesTrackerPreferences object.
     */
    EulaClickListener(final SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    /**
     * show the message dialog on click.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        // preferences serves as the dialog's context. The string is the same one
        // LicenseClickListener reads; only the dialog class differs.
        MessageDialog.show(preferences, preferences.getString(StringIds.infoMessage), DrawableIds.icon);
        // true marks the click as handled, so no default preference action follows.
        return true;
    }

    // SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;
}
