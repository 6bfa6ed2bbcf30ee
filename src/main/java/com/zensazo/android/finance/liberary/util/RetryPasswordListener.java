/*
 * Opens a new password dialog with the failed listener's context; its fields refill from the
 * stored preference, not the mismatched entries.
 */
package com.zensazo.android.finance.liberary.util;

import android.content.DialogInterface;

final class RetryPasswordListener implements DialogInterface.OnClickListener {
	final PasswordListener listener;

	RetryPasswordListener(PasswordListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUtils.showPasswordDialog(listener.context);
	}
}
