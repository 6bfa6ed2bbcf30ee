/*
 * On OK in the restore-source dialog, clears the in-progress flag and shows restore instructions
 * for the chosen source, keeping that source so the dialog preselects it next time.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class RestoreOkListener implements android.content.DialogInterface.OnClickListener {
	
	final RestoreClickListener parentListener;

	RestoreOkListener(RestoreClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(parentListener.preferences.restoreInProgress)
			parentListener.preferences.restoreInProgress = false;
		SalesTrackerPreferences.showRestoreInstructions(parentListener.preferences, "", parentListener.preferences.restoreSource);
	}

}
