/*
 * Dialog button handler that calls showAuthFailedDialog on the Login activity it was built with,
 * whichever button is pressed.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final Login login;

    LoginDialogClickListener(Login login)
    {
        this.login = login;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        login.showAuthFailedDialog();
    }
}
