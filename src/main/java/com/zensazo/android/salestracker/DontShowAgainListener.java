/*
 * Handles the warning's "Don't Show Again" button. It stores license_check_warning_allowed as
 * false so startFlow skips the warning next time, then starts the license check.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
    	final WelcomeView welcomeView;

	DontShowAgainListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}

    public final void onClick(DialogInterface dialoginterface, int i) {
   		welcomeView.prefsEditor.putBoolean("license_check_warning_allowed", false);	// don't show again...
   		welcomeView.prefsEditor.commit();
        welcomeView.runLicenseCheck();
    }
}
