/*
 * Dialog button handler on the main activity that does nothing, so clicking simply closes the
 * dialog.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class DialogNoOpListener implements DialogInterface.OnClickListener {
	
	final MainSwitch activity;

	DialogNoOpListener(MainSwitch owner)
	{
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{

	}

}
