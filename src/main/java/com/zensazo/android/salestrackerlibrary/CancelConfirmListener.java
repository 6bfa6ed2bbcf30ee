package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * CancelConfirmListener implements OnClickListener and does nothing.
 * 
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {

    /**
     * nothing to do.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
