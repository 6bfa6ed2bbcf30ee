package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * CancelAction implements OnClickListener to cancel the action.
 * 
 */
final class CancelAction implements DialogInterface.OnClickListener {
    /**
     * do nothing when cancel the action.
     */
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
