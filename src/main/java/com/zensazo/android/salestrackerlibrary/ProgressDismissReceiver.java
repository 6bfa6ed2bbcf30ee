/*
 * On any broadcast it receives, hides the main activity's indeterminate progress indicator and
 * dismisses its progress dialog when one exists.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgressDismissReceiver extends BroadcastReceiver {
	final MainSwitch activity;

	ProgressDismissReceiver(MainSwitch act)
	{
		activity = act;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.setProgressBarIndeterminateVisibility(false);
		if(activity.progressDialog!=null)
			activity.progressDialog.dismiss();
	}
}
