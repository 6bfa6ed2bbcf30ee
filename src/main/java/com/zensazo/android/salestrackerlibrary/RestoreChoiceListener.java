/*
 * Stores the item picked in the restore-source list as a 1-based source, so list position 0
 * becomes source 1.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class RestoreChoiceListener implements android.content.DialogInterface.OnClickListener {
	
	final RestoreClickListener parentListener;

	RestoreChoiceListener(RestoreClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parentListener.preferences.restoreSource = which+1;
	}

}
