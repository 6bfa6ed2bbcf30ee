/*
 * Opens the backup-destination dialog when the backup preference is tapped, wiring its list, OK
 * and Cancel buttons to listeners that share state through the owning preferences screen.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.AlertDialog;
import android.preference.Preference;

final class DatabaseBackupClickListener implements Preference.OnPreferenceClickListener {
	
	final SalesTrackerPreferences preferences;

	DatabaseBackupClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// Destination 0 means none chosen yet, so it defaults to 1 and marks a backup in progress;
		// the list index is destination minus 1, so destination 1 preselects item 0.
		if(preferences.backupDestination==0)
		{
			preferences.backupDestination = 1;
			preferences.backupInProgress = true;
		}
		new AlertDialog.Builder(preferences)
		.setIcon(DrawableIds.appIcon)
		.setTitle(StringIds.backupDialogTitle)
		.setSingleChoiceItems(ChoiceItems.backupChoices, preferences.backupDestination-1, new BackupChoiceListener(this))
		.setPositiveButton("OK", new BackupOkListener(this))
		.setNegativeButton("Cancel", new BackupCancelListener(this))
		.show();
		return true;
	}
};
