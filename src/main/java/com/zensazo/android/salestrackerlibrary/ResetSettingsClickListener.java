/*
 * Asks for confirmation before resetting all saved options when the reset preference is tapped;
 * confirming goes to ResetConfirmListener and declining to ResetCancelListener.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.AlertDialog;
import android.preference.Preference;

final class ResetSettingsClickListener implements Preference.OnPreferenceClickListener {
	
	final SalesTrackerPreferences preferences;

	ResetSettingsClickListener(SalesTrackerPreferences owner) {
		preferences = owner;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		 // The dialog is built on the tapped preference's context rather than on the stored
		 // preferences screen.
		 new AlertDialog.Builder(preference.getContext())
	    .setTitle(StringIds.resetDialogTitle)
	    .setMessage("All the saved options will be reset to default values. Do you really want to do it?")
	    .setIcon(DrawableIds.appIcon)
	    .setPositiveButton(StringIds.confirmLabel, new ResetConfirmListener(this))
	    .setNegativeButton(StringIds.declineLabel, new ResetCancelListener(this))
	    .show();
		// Returning true tells the preference framework the click was handled.
		return true;
	}
};
