/*
 * On a preference click, opens the export dialog in file mode. It differs from
 * EmailDatabaseClickListener only in the toEmail value.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Intent;
import android.preference.Preference;

final class ExportCsvClickListener implements Preference.OnPreferenceClickListener {
	final SalesTrackerPreferences preferences;

	ExportCsvClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		// Resets the static flag so that an earlier email export does not carry over.
		SalesTrackerExportDateRangeFileTypeDialog.toEmail = false;
		Intent intent = new Intent(preferences, SalesTrackerExportDateRangeFileTypeDialog.class); 
		preferences.startActivityForResult(intent, 50);
		// Returning true marks the click as handled.
		return true;
	}
};
