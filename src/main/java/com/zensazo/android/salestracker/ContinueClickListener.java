/*
 * Handles the OK button of the license warning by starting the license check. The warning
 * preference is left as it was.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;

final class ContinueClickListener implements DialogInterface.OnClickListener {
    	final WelcomeView welcomeView;

	ContinueClickListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}
	
    public final void onClick(DialogInterface dialoginterface, int i) {
        welcomeView.runLicenseCheck();
    }
}
