/*
 * Flips the grid's sort code between 10 and 11 on each click, then refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * BillsDescSortListener extends OnClickListener for toggle 10.
 * 
 */
final class BillsDescSortListener implements View.OnClickListener {
    /**
     * BillsDescSortListener init for the SalesTrackerGridBills
     * object.
     */
    BillsDescSortListener(final SalesTrackerGridBills weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Set toggle 10 or 11.
     */
    public final void onClick(final View v) {
        // Any mode but 10 becomes 10, so from mode 2 one click gives 10 and the next gives 11.
        if (this.weeklyGrid.sortCode == 10) {
            this.weeklyGrid.sortCode = 11;
        } else {
            this.weeklyGrid.sortCode = 10;
        }

        // Refreshed after the write, so the list reflects the new mode.
        this.weeklyGrid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills weeklyGrid;
}
