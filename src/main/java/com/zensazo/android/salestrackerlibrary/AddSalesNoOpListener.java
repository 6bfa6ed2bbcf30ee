/*
 * Dialog button handler that does nothing when clicked, so the dialog just closes; it only keeps a
 * reference to its owning add-sales screen.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class AddSalesNoOpListener implements DialogInterface.OnClickListener {
	
	final SalesTrackerAddSales addSales;

	AddSalesNoOpListener(SalesTrackerAddSales owner)
	{
		addSales = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{

	}

}
