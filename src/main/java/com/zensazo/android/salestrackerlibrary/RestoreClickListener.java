/*
 * Opens the restore-source dialog when the restore preference is tapped, wiring its list, OK and
 * Cancel buttons to listeners that share state through the owning preferences screen.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.AlertDialog;
import android.preference.Preference;

final class RestoreClickListener implements Preference.OnPreferenceClickListener {
	
	final SalesTrackerPreferences preferences;

	RestoreClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// Source 0 means none chosen yet, so it defaults to 1 and marks a restore in progress; the
		// list index is source minus 1, so source 1 preselects item 0.
		if(preferences.restoreSource==0)
		{
			preferences.restoreSource = 1;
			preferences.restoreInProgress = true;
		}
		new AlertDialog.Builder(preferences)
		.setIcon(DrawableIds.appIcon)
		.setTitle(StringIds.restoreDialogTitle)
		.setSingleChoiceItems(ChoiceItems.restoreChoices, preferences.restoreSource-1, new RestoreChoiceListener(this))
		.setPositiveButton("OK", new RestoreOkListener(this))
		.setNegativeButton("Cancel", new RestoreCancelListener(this))
		.show();
		return true;
	}
};
