/*
 * Stores the index of the item picked in a dialog, shifted by one, as the static account id of
 * SalesTrackerViewDetailAccount.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * WeeklyGridSelectItemListener extends OnClickListener to select item in weekly
 * list.
 * 
 */
final class WeeklyGridSelectItemListener implements DialogInterface.OnClickListener {
    /**
     * init SalesTrackerGridBillsWeekly object for select function.
     */
    WeeklyGridSelectItemListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * select the item in dialog.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // which starts at 0, so the first item stores 1 and the third stores 3. Value 0 is left
        // for WeeklyGridResetDialogListener's reset.
        SalesTrackerViewDetailAccount.accountId = which + 1;
    }

    /**
     * SalesTrackerGridBillsWeekly object.
     */
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
