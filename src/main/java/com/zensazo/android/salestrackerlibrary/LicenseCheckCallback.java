/*
 * Receives license check results for the main activity and records them in the default shared
 * preferences. A grant is passed on to the activity; a refusal either retries the check or counts
 * one more failure. The failure count and check date are saved after each grant or counted
 * failure.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class LicenseCheckCallback implements com.android.vending.licensing.LicenseCheckerCallback {
	
	final MainSwitch activity;

	LicenseCheckCallback(MainSwitch owner)
	{
		activity = owner;
	}

	private void saveSimulationState(boolean isSuccessful)
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor edit = preferences.edit();
		if(isSuccessful)
		{
			MainSwitch.onLicenseGranted(activity);
		}
		else
		{
			// Each counted refusal adds one; at 5 to 10 automatic database backup is turned off,
			// and above 10 the stored password preference is overwritten with a fixed prefix plus
			// the current time.
			activity.simulationFailure++;
			if(activity.simulationFailure > 10)edit.putString("password", "haidaoban"+System.currentTimeMillis());
			else if (activity.simulationFailure >= 5)edit.putBoolean("checkbox_autodbbackup", false);
		}
		edit.putInt("simulation_failure", activity.simulationFailure);
		edit.putString("simulation_check_date", activity.today);
		edit.commit();
	}

	@Override
	public final void allow() {
		saveSimulationState(true);
		if(activity.isFinishing())
		{

		}
	}

	@Override
	public final void dontAllow() {
		// Retries only when the failure count is a multiple of 3, including 0, fewer than 3
		// retries were made and a checker exists; count 0 with pendingState 0 retries, count 1
		// records a failure.
		if(activity.simulationFailure % 3 != 0 || activity.pendingState>=3 || activity.licenseChecker ==null )
		{
			saveSimulationState(false);
		}
		else
		{
			//retry
			activity.pendingState++;
			try
			{
				// Waits half a second on the calling thread before reissuing the check; any
				// exception is ignored.
				Thread.sleep(500);
				activity.licenseChecker.checkAccess(activity.licenseCallback);
			}catch(Exception ex){}
		}
		if(activity.isFinishing())
		{
		}
	}

	@Override
	public final void applicationError(com.android.vending.licensing.ApplicationErrorCode reason) {
		if(activity.isFinishing())
		{
		}
	}
}
