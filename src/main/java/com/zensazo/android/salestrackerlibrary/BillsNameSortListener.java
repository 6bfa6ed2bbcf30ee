/*
 * Steps the grid's sort code through pairs on each click: 2 and 6 swap, 3 and 7 swap, and
 * any other mode goes to 6. The list is then refreshed.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * BillsNameSortListener extends OnClickListener to cycle mode.
 * 
 */
final class BillsNameSortListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBills object for cycle mode.
     */
    BillsNameSortListener(final SalesTrackerGridBills weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * switch mode 2 and 6, and mode 3 and 7; any other mode becomes 6.
     */
    public final void onClick(final View v) {
        // Mode 2 is handled in the outer else. Traces: 2 to 6, 6 to 2, 3 to 7, 7 to 3, and e.g. 0
        // or 8 to 6.
        if (this.weeklyGrid.sortCode != 2) {
            if (this.weeklyGrid.sortCode == 6) {
                this.weeklyGrid.sortCode = 2;
            } else if (this.weeklyGrid.sortCode == 3) {
                this.weeklyGrid.sortCode = 7;
            } else if (this.weeklyGrid.sortCode == 7) {
                this.weeklyGrid.sortCode = 3;
            } else {
                this.weeklyGrid.sortCode = 6;
            }
        } else {
            this.weeklyGrid.sortCode = 6;
        }

        // The refresh comes after the new mode is stored.
        this.weeklyGrid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills weeklyGrid;
}
