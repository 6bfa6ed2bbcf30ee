/*
 * Dialog button handler that dismisses the given dialog when it is not null and then finishes the
 * main activity.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final MainSwitch activity;

	ExitDialogListener(MainSwitch owner)
	{
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if(null!=dialog)dialog.dismiss();
		activity.finish();
	}

}
