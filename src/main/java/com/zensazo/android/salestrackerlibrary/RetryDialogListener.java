/*
 * Dialog button handler that dismisses the given dialog when it is not null and asks the main
 * activity to retry the upload.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	
	final MainSwitch activity;

	RetryDialogListener(MainSwitch owner)
	{
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if(null!=dialog) dialog.dismiss();
		MainSwitch.retryUpload(activity);
	}

}
