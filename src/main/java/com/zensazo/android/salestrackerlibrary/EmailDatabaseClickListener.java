/*
 * On a preference click, opens the export dialog in email mode. It differs from
 * ExportCsvClickListener only in the toEmail value it sets.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Intent;
import android.preference.Preference;

final class EmailDatabaseClickListener implements Preference.OnPreferenceClickListener {
	final SalesTrackerPreferences preferences;

	EmailDatabaseClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		// toEmail is static, so it must be set before the activity starts.
		SalesTrackerExportDateRangeFileTypeDialog.toEmail = true;
		Intent intent = new Intent(preferences, SalesTrackerExportDateRangeFileTypeDialog.class); 
		// Request code 50 matches the CSV listener's.
		preferences.startActivityForResult(intent, 50);
		return true;
	}
};
