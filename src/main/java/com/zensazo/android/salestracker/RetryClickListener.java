/*
 * Handles the retry button of the not-licensed dialog by running the license check again, which
 * shows the progress dialog and queries the checker.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    	final WelcomeView welcomeView;

	RetryClickListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}
    public final void onClick(DialogInterface dialoginterface, int i) 
    {
        welcomeView.runLicenseCheck();
    }
}
