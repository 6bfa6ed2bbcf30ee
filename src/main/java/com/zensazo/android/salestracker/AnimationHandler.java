/*
 * Applies WelcomeView's current logoAlpha to both splash logos and redraws them. WelcomeView
 * creates this handler on the UI thread, so the background splash thread can post one message per
 * fade step through tickSplash.
 */
package com.zensazo.android.salestracker;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler{
   	final WelcomeView welcomeView;

	AnimationHandler(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}

	// update image view 
	public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				welcomeView.logoView.setAlpha(welcomeView.logoAlpha);
				welcomeView.logoView.invalidate(); 
				
				welcomeView.secondLogoView.setAlpha(welcomeView.logoAlpha);
				welcomeView.secondLogoView.invalidate(); 

				}
}
