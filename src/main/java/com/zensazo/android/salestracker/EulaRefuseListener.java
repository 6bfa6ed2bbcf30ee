/*
 * Handles the EULA refuse button by finishing WelcomeView, so startFlow is never reached without
 * acceptance.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;

final class EulaRefuseListener implements DialogInterface.OnClickListener {
   	final WelcomeView welcomeView;

	EulaRefuseListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    			  welcomeView.finish();
    }
}
