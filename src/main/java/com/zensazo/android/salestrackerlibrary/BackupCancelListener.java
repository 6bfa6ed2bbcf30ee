/*
 * Handles Cancel in the backup-destination dialog: while a backup is marked in progress, it resets
 * the chosen destination to 0, so the next opening defaults back to the first choice.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class BackupCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final DatabaseBackupClickListener parentListener;

	BackupCancelListener(DatabaseBackupClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(parentListener.preferences.backupInProgress)
			parentListener.preferences.backupDestination = 0;
	}

}
