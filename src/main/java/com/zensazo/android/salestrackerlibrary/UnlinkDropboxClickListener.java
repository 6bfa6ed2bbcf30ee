/*
 * On preference click, clears the given sync checkbox if it is checked and unlinks the shared sync
 * helper using the preferences screen. It then disables the clicked preference.
 */
package com.zensazo.android.salestrackerlibrary;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * UnlinkDropboxClickListener unchecks the sync checkbox, unlinks the sync
 * account and disables the clicked preference.
 * 
 */
final class UnlinkDropboxClickListener implements Preference.OnPreferenceClickListener {
    /**
     * init with SalesTrackerPreferences object.
     */
    UnlinkDropboxClickListener(final SalesTrackerPreferences salestrackerpreferences,
            final CheckBoxPreference checkboxpreference) {
        this.preferences = salestrackerpreferences;
        this.checkBox = checkboxpreference;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        // Unchecking happens before unlinking, and is skipped when the box is already clear.
        if (this.checkBox.isChecked()) {
            this.checkBox.setChecked(false);
        }

        // syncHelper is a static field; DropboxOpenDialogListener assigns it from
        // MainSwitch.getFinanceManager().
        SalesTrackerPreferences.syncHelper.unlink(this.preferences);
        // This is the preference that was clicked, which may be a different object from checkBox.
        preference.setEnabled(false);
        // true tells the preference framework the click was handled.
        return true;
    }

    // The SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;

    // The CheckBoxPreference object.
    final CheckBoxPreference checkBox;
}
