/*
 * Shows the string under StringIds.infoMessage in an InfoDialog, with DrawableIds.icon, when its
 * preference is clicked.
 */
package com.zensazo.android.salestrackerlibrary;

import android.preference.Preference;

import com.zensazo.common.resources.dialog.InfoDialog;

/**
 * LicenseClickListener shows the info text in an info dialog.
 * 
 */
final class LicenseClickListener implements Preference.OnPreferenceClickListener {
    /**
     * init LicenseClickListener with SalesTrackerPreferences object.
     */
    LicenseClickListener(final SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    /**
     * show the info dialog on click.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        // preferences serves as the dialog's context. The string is the same one EulaClickListener
        // reads; only the dialog class differs.
        InfoDialog.show(preferences, preferences.getString(StringIds.infoMessage), DrawableIds.icon);
        // true marks the click as handled, so no default preference action follows.
        return true;
    }

    // SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;
}
