/*
 * On a dialog button click, clears the static account id held by SalesTrackerViewDetailAccount,
 * but only while its detail flag is set; nothing is refreshed here.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * WeeklyGridResetDialogListener extends OnClickListener to reset the account
 * when a button in the dialog is clicked.
 * 
 */
final class WeeklyGridResetDialogListener implements DialogInterface.OnClickListener {
    /**
     * init SalesTrackerGridBillsWeekly object.
     */
    WeeklyGridResetDialogListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * reset the account id while the detail view is active.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // When detailActive is false, the click leaves accountId as it was.
        if (SalesTrackerViewDetailAccount.detailActive) {
            // No list pick produces 0, since WeeklyGridSelectItemListener stores which + 1.
            SalesTrackerViewDetailAccount.accountId = 0;
        }
    }

    // SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
