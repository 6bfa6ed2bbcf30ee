/*
 * Calls finish on the Login object when a dialog button is clicked.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * LoginCancelListener is used to cancel the login.
 * 
 */
public final class LoginCancelListener implements DialogInterface.OnClickListener {
    final Login login;

    /**
     * Constructor for LoginCancelListener.
     */
    public LoginCancelListener(final Login login) {
        this.login = login;
    }

    /**
     * cancel the login.
     */
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The button index i is ignored, so any button wired to this listener ends Login.
        this.login.finish();
    }
}
