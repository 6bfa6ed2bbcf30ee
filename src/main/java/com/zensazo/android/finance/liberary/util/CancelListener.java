/*
 * Closes its dialog on click; showPasswordDialog uses it as the cancel button.
 */
package com.zensazo.android.finance.liberary.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
