/*
 * Dialog button handler that calls showAuthFailedDialog on the Login activity it was built with,
 * whichever button is pressed.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final Login login;

    LoginDialogClickListener(Login login1)
    {
        this.login = login1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        login.showAuthFailedDialog();
    }
}
