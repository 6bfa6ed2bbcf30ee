/*
 * Handles Cancel in the restore-source dialog: while a restore is marked in progress, it resets
 * the chosen source to 0 so the next opening defaults to the first choice.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class RestoreCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final RestoreClickListener parentListener;

	RestoreCancelListener(RestoreClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(parentListener.preferences.restoreInProgress)
			parentListener.preferences.restoreSource = 0;
	}

}
