package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * CancelDialogListener implements OnClickListener of cancel button in dialog.
 * 
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * cancel listener does nothing.
     */
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
