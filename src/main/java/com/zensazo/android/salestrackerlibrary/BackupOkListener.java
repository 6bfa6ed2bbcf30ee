/*
 * Runs the database backup when OK is pressed in the backup dialog, using the destination chosen
 * there. Checks go in order: external storage must be mounted, then destination 1 must not be
 * restricted, and only then is the database exported. A non-empty returned name counts as success,
 * and only destination 1 gets a toast naming the saved file; an empty name shows a failure alert.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

import com.zensazo.android.finance.liberary.util.AppUtils;

final class BackupOkListener implements android.content.DialogInterface.OnClickListener {
	
	final DatabaseBackupClickListener parentListener;

	BackupOkListener(DatabaseBackupClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clears the in-progress flag but keeps backupDestination, so reopening the dialog
		// preselects the same choice.
		if(parentListener.preferences.backupInProgress)
			parentListener.preferences.backupInProgress = false;
		// Without mounted storage no destination is tried; an alert is shown and nothing is
		// exported.
		if(! AppUtils.isExternalStorageMounted())
		{
			AppUtils.showAlertDialog(parentListener.preferences, parentListener.preferences.getString(StringIds.storageUnavailableTitle), parentListener.preferences.getString(StringIds.storageUnavailableMessage));
		}
		else if(BackupRestriction.isSdBackupRestricted(parentListener.preferences) && 1 == parentListener.preferences.backupDestination)
		{
			AppUtils.showIconToast(parentListener.preferences.getBaseContext(), parentListener.preferences.getString(StringIds.sdBackupRestrictedMessage), DrawableIds.appIcon);
		}
		else
		{
			String returnStr = SalesTrackerPreferences.exportDatabase(parentListener.preferences, parentListener.preferences.backupDestination);
			// The returned string is treated as the saved file name, and an empty one as a failed
			// backup.
			if(returnStr.length()>0)
			{
				if(1 == parentListener.preferences.backupDestination)
				{
					AppUtils.showIconToast(parentListener.preferences.getBaseContext(), "Database is saved to SD Card as "+returnStr+".", DrawableIds.appIcon);
				}
			}
			else
			{
				AppUtils.showAlertDialog(parentListener.preferences, "Failed in Database Backu Up.", "Database backup file is not found or created. \nPossible reason: If you are using Sales Tracker for the first time, your Sales Tracker database may not be created and can't do backup.");
			}
		}
	}

}
