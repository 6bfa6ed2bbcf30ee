/*
 * On the Yes click, opens MainSwitch.updateLink through an ACTION_VIEW intent.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpgradeYesListener implements DialogInterface.OnClickListener {
	
	final MainSwitch activity;

	UpgradeYesListener(MainSwitch owner)
	{
		activity = owner;
	}

	//open the link of the new version
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// updateLink is a static field read at click time, not when the listener is built.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainSwitch.updateLink)));
	}

}
