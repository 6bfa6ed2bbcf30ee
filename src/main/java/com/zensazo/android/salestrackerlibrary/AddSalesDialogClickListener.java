/*
 * Dialog button handler that saves the current item on SalesTrackerAddSales whichever button is
 * pressed; the button index is ignored.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class AddSalesDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final SalesTrackerAddSales addSales;

    AddSalesDialogClickListener(SalesTrackerAddSales addSales)
    {
        this.addSales = addSales;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        addSales.saveItem();
    }
}
