/*
 * Handler for the reset dialog's decline button; it does nothing, so declining just closes the
 * dialog and leaves every setting unchanged.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class ResetCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final ResetSettingsClickListener parentListener;

	ResetCancelListener(ResetSettingsClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
