/*
 * Opens a file chooser through AppUtils.openFileChooser when its preference is clicked.
 */
package com.zensazo.android.salestrackerlibrary;

import android.preference.Preference;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * ImportDataClickListener for click import data.
 * 
 */
final class ImportDataClickListener implements Preference.OnPreferenceClickListener {
    /**
     * ImportDataClickListener init with SalesTrackerPreferences object.
     * 
     */
    ImportDataClickListener(final SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    /**
     * click on import data and open file chooser.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        // The chooser call's boolean is returned as the handled flag, so a false result lets
        // default preference handling run.
        return AppUtils.openFileChooser(preferences);
    }

    // SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;
}
