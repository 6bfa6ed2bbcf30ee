/*
 * Button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.zensazo.common.resources.dialog;

import android.content.DialogInterface;

/**
 * Confirm dialog dismiss listener
 */
final class ConfirmDismissListener implements DialogInterface.OnClickListener {

   ConfirmDismissListener() {
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      dialog.dismiss();
   }
}
