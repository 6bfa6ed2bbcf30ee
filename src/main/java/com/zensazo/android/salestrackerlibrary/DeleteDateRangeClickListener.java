/*
 * Opens the delete-by-date-range dialog activity when its preference is tapped, and reports the
 * tap as handled.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Intent;
import android.preference.Preference;

final class DeleteDateRangeClickListener implements Preference.OnPreferenceClickListener {
	
	final SalesTrackerPreferences preferences;

	DeleteDateRangeClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		Intent intent = new Intent(preferences, SalesTrackerDeleteDateRangeDialog.class); 
		// The activity's result comes back to the preferences screen tagged with request code 51.
		preferences.startActivityForResult(intent, 51);
		return true;
	}
};
