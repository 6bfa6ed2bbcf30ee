/*
 * Stores the item picked in the backup-destination list as a 1-based destination, so list position
 * 0 becomes destination 1 and position 1 becomes 2.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class BackupChoiceListener implements android.content.DialogInterface.OnClickListener {
	
	final DatabaseBackupClickListener parentListener;

	BackupChoiceListener(DatabaseBackupClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parentListener.preferences.backupDestination = which+1;
	}

}
