/*
 * Handles the confirm button of the negative unit price warning. It stores
 * show_negative_unitprice_warning as false in the default preferences, clears the matching flag on
 * the activity and then saves the item.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class NegativeUnitPriceWarningListener implements android.content.DialogInterface.OnClickListener
{

    final SalesTrackerAddSales addSales;

    NegativeUnitPriceWarningListener(SalesTrackerAddSales addSales)
    {
        this.addSales = addSales;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
		android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(addSales).edit();
		editor.putBoolean("show_negative_unitprice_warning", false);
		// commit writes synchronously, so the preference is stored before saveItem runs.
		editor.commit();
		addSales.showNegativeWarning = false;
		addSales.saveItem();
    }
}
