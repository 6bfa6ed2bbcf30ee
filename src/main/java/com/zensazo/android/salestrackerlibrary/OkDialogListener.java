/*
 * A dialog click listener with an empty body, for buttons whose click needs no further action.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * OkDialogListener does nothing when clicked.
 * 
 */
final class OkDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
