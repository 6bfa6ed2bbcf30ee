/*
 * Acts on license outcomes on the UI thread, where WelcomeView creates it. It first hides the
 * title-bar spinner. LICENSED stores license_granted as true and continues with the splash or
 * login. NOT_LICENSED stores false and shows the not-licensed dialog. APPLICATION_ERROR shows a
 * toast and finishes the activity.
 */
package com.zensazo.android.salestracker;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.vending.licensing.ApplicationErrorCode;

final class LicenseHandler extends Handler {
   	final WelcomeView welcomeView;

	LicenseHandler(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}
   	
       public final void handleMessage(Message message) {
           
           welcomeView.setProgressBarIndeterminateVisibility(false);
           if (message.what == LicenseCallback.LICENSED) {	// licensed ok
           	// progressDialog is assigned when runLicenseCheck's showDialog builds it, so this
           	// relies on that call having come first.
           	welcomeView.progressDialog.dismiss(); 
      		welcomeView.prefsEditor.putBoolean("license_granted", true); 
      		welcomeView.prefsEditor.commit();

      		// With false, startFlow skips any further check and goes to the splash or Login.
      		welcomeView.startFlow(false);
           	} else if (message.what == LicenseCallback.NOT_LICENSED) { // licensed not ok
           	welcomeView.progressDialog.dismiss(); 
      		welcomeView.prefsEditor.putBoolean("license_granted", false); 
      		welcomeView.prefsEditor.commit();
           	welcomeView.showDialog(LicenseCallback.DIALOG_LICENSE_NOT_OK);
           } else if (message.what == LicenseCallback.APPLICATION_ERROR) { // app error
           	welcomeView.progressDialog.dismiss();
			ApplicationErrorCode errorCode = (ApplicationErrorCode) message.obj;
           	// The error code fills the placeholder in the application_error string.
           	String result = String.format(welcomeView.getString(R.string.application_error), errorCode);
			Toast.makeText(welcomeView, "Received application error :"+result, Toast.LENGTH_SHORT).show();
			welcomeView.finish();
           }
       }
}
