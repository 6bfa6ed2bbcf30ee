package com.zensazo.common.resources.dialog;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
final class DismissListener implements DialogInterface.OnClickListener {

   DismissListener() {
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      dialog.dismiss();
   }
}
