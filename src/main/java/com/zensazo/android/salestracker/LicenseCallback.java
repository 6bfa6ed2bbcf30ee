/*
 * Receives the license checker's verdict, which can arrive off the UI thread, and forwards each
 * outcome as a message to WelcomeView.licenseHandler. That handler acts on the message on the
 * thread that created it. The message codes here are the ones LicenseHandler compares against
 * message.what. Each callback does nothing once the activity is finishing.
 */
package com.zensazo.android.salestracker;

import android.os.Message;

import com.android.vending.licensing.ApplicationErrorCode;
import com.android.vending.licensing.LicenseCheckerCallback;

final class LicenseCallback implements LicenseCheckerCallback {
	
		/**
		 * Dialog ids for WelcomeView.showDialog and onCreateDialog. They are a separate space from
		 * the message codes below.
		 */
		static final int DIALOG_LICENSE_PROGRESS = 2;
		static final int DIALOG_LICENSE_NOT_OK = 1;
		static final int APPLICATION_ERROR = 0x3DB;
		static final int NOT_LICENSED = 0x21F;
		static final int LICENSED = 0x2E6;

		final WelcomeView welcomeView;

	LicenseCallback(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}

   
    @Override
    // For the application error case
    public final void applicationError(ApplicationErrorCode errorCode)
    {
    	if (!welcomeView.isFinishing()) {
            // So we switch to the UI thread
            Message message = welcomeView.licenseHandler.obtainMessage(APPLICATION_ERROR, errorCode);
            welcomeView.licenseHandler.sendMessage(message);
        }
    }

    @Override
    // For the 'not licensed' case
    public final void dontAllow()
    {
        if (!welcomeView.isFinishing()) {
            // Switch to main UI thread
            welcomeView.licenseHandler.sendEmptyMessage(NOT_LICENSED);
        }
    }

	@Override
	public final void allow() {
		   if (!welcomeView.isFinishing()) {
			   welcomeView.licenseHandler.sendEmptyMessage(LICENSED);
	        }
	}
}
