/*
 * Finishes WelcomeView when the EULA dialog is cancelled, for example with the back key, treating
 * cancellation the same as refusal.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
   	final WelcomeView welcomeView;

	FinishOnCancelListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}
    public final void onCancel(DialogInterface dialoginterface) {
        welcomeView.finish();
    }
}
