package com.zensazo.android.salestracker;

final class SplashRunnable implements Runnable {
   	final WelcomeView welcomeView;

	SplashRunnable(WelcomeView welcomeview) {
		welcomeView = welcomeview;
	}
	public final void run() {
				
		while (welcomeView.splashState < 2)
		{ // run until termination
			try {
				// sleep, depending on the state
				if (welcomeView.splashState == 0)
				{
					Thread.sleep(1000);	// sleep a bit
					if (welcomeView.splashState == 0)
						welcomeView.splashState = 1;
				}
				else 
					Thread.sleep(60);	// then sleep briefly
				
				if (welcomeView.splashState < 2)
					welcomeView.tickSplash();	// tick the splash, unless the screen is gone

			} catch (InterruptedException e) {
				e.printStackTrace();
			}   	
		}
	}
}
