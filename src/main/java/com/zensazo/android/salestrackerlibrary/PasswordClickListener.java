/*
 * Opens the password dialog through AppUtils.showPasswordDialog when its preference is clicked,
 * and reports the click as handled.
 */
package com.zensazo.android.salestrackerlibrary;

import android.preference.Preference;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * PasswordClickListener for password clicks.
 * 
 */
final class PasswordClickListener implements Preference.OnPreferenceClickListener {

    /**
     * init the PasswordClickListener with SalesTrackerPreferences object.
     */
    PasswordClickListener(final SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    /**
     * show password dialog when click the button.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        // The preferences activity is passed as the dialog's context.
        AppUtils.showPasswordDialog(preferences);
        // Returns true whatever the dialog does, so the click never falls through to default
        // handling.
        return true;
    }

    // SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;
}
