/*
 * Once a reset is confirmed, writes a default value for each listed option into the default shared
 * preferences, then closes the preferences screen with an OK result and shows a toast saying
 * defaults are in use.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zensazo.android.finance.liberary.util.AppUtils;

final class ResetConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final ResetSettingsClickListener parentListener;

	ResetConfirmListener(ResetSettingsClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(parentListener.preferences.getBaseContext());
		final SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("checkbox_autocheckupgrade", true);
		edit.putBoolean("checkbox_autotips", true);
		edit.putBoolean("checkbox_splashscreen", false);
		edit.putBoolean("checkbox_autostart", true);
		edit.putBoolean("checkbox_autodefault", true);
		edit.putBoolean("checkbox_autodbbackup", true);
		edit.putBoolean("checkbox_shownote", true);
		edit.putString("list_currency", "USD($)");
		edit.putString("list_firstdayofweek", "1");
		// Stored email and password are cleared along with the other options.
		edit.putString("email","");
		edit.putString("password", "");
		edit.putBoolean("checkbox_use24hour", false);
		edit.putString("list_dateformat", "1");
		edit.putBoolean("checkbox_autoonlinedbbackup", false);
		// commit writes synchronously, so the defaults are stored before the screen is finished
		// below.
		edit.commit();
		
		// The caller gets RESULT_OK with an intent whose action string marks an exit after
		// resetting to defaults.
		parentListener.preferences.setResult(Activity.RESULT_OK, (new Intent()).setAction("Quit with default setttings!")); 
		parentListener.preferences.finish();
		AppUtils.showIconToast(parentListener.preferences.getBaseContext(), "All options are using default parameters.", DrawableIds.appIcon);
	}

}
