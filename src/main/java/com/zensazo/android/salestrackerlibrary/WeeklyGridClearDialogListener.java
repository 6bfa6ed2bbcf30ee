/*
 * On a dialog button click, ends the detail state kept in static fields of
 * SalesTrackerViewDetailAccount and sets its viewMode to 4. It then refreshes the weekly list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

/**
 * WeeklyGridClearDialogListener extends OnClickListener to clear the detail
 * state.
 * 
 */
final class WeeklyGridClearDialogListener implements DialogInterface.OnClickListener {
    /**
     * init SalesTrackerGridBillsWeekly object for clear dialog.
     */
    WeeklyGridClearDialogListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * clear the detail state, need to refresh list.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only the flag is cleared; accountId is left as it is.
        if (SalesTrackerViewDetailAccount.detailActive) {
            SalesTrackerViewDetailAccount.detailActive = false;
        }

        // Set whether or not detail was active, and before the refresh runs.
        SalesTrackerViewDetailAccount.viewMode = 4;
        this.weeklyGrid.refreshList();
    }

    // SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
