/*
 * Handles EULA acceptance. It records eula.accepted in the "eula" preferences passed in and resets
 * simulation_failure there. It then calls startFlow, asking for a license check unless the default
 * preferences already hold license_granted as true.
 */
package com.zensazo.android.salestracker;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener {

	EulaAcceptListener(WelcomeView welcomeview, SharedPreferences sharedpreferences) {
		welcomeView = welcomeview;
		preferences = sharedpreferences;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    	{
			        preferences.edit().putBoolean("eula.accepted", true).commit();
			        preferences.edit().putInt("simulation_failure", 0).commit(); // reset simulation failures
			        // The license flag lives in WelcomeView's default preferences, not in the
			        // "eula" file written above.
			        welcomeView.startFlow(!welcomeView.prefs.getBoolean("license_granted",false));
    	}
    
   	final WelcomeView welcomeView;
   	final SharedPreferences preferences;
}
