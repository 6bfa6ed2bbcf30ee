/*
 * Flips the grid's shared sort code between 8 and 9 on each click, then refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * BillsIdSortListener extends OnClickListener for toggle 8.
 * 
 */
final class BillsIdSortListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBills object to get the toggle 8.
     */
    BillsIdSortListener(final SalesTrackerGridBills weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Set toggle 8 or 9.
     */
    public final void onClick(final View v) {
        // Any mode other than 8, such as 4 set by another toggle, becomes 8; only a second click
        // gives 9.
        if (this.weeklyGrid.sortCode == 8) {
            this.weeklyGrid.sortCode = 9;
        } else {
            this.weeklyGrid.sortCode = 8;
        }

        // reloadData runs after sortCode is written, so it sees the new mode.
        this.weeklyGrid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills weeklyGrid;
}
