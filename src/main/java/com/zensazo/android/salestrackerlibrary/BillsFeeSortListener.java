/*
 * Flips the grid's sort code between 4 and 5 on each click, then refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * BillsFeeSortListener extends OnClickListener for toggle 4.
 * 
 */
final class BillsFeeSortListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBills object to get toggle.
     * 
     */
    BillsFeeSortListener(final SalesTrackerGridBills weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Set toggle 4 or 5.
     */
    public final void onClick(final View v) {
        // Any mode but 4 becomes 4, so from mode 9 one click gives 4 and the next gives 5.
        if (this.weeklyGrid.sortCode == 4) {
            this.weeklyGrid.sortCode = 5;
        } else {
            this.weeklyGrid.sortCode = 4;
        }

        // Refreshed after the write, so the list reflects the new mode.
        this.weeklyGrid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills weeklyGrid;
}
