/*
 * Dialog button handler that opens the running app's store listing through an ACTION_VIEW intent,
 * with the package name read from the welcome view.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BuyClickListener implements DialogInterface.OnClickListener {
    	final WelcomeView welcomeView;

	BuyClickListener(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}

    // open the app's store page
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        welcomeView.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + welcomeView.getPackageName())));
    }
}
