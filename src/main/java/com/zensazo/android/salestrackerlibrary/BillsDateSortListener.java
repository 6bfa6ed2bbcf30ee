/*
 * Flips the grid's sort code between 0 and 1 on each click, then refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * BillsDateSortListener extends OnClickListener to handle toggle 0 view.
 * 
 */
final class BillsDateSortListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBills object for toggle 0.
     */
    BillsDateSortListener(final SalesTrackerGridBills weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Toggle mode 1 or 0, do a refresh of list.
     */
    public final void onClick(final View v) {
        // Any mode but 0 becomes 0, so from mode 6 one click gives 0 and the next gives 1.
        if (this.weeklyGrid.sortCode == 0) {
            this.weeklyGrid.sortCode = 1;
        } else {
            this.weeklyGrid.sortCode = 0;
        }

        // Refreshed after the write, so the list reflects the new mode.
        this.weeklyGrid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills weeklyGrid;
}
