/*
 * Steps the weekly grid's weekMode through pairs on each click: 2 and 6 swap, 3 and 7 swap, and
 * any other mode goes to 6. The list is then refreshed.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * WeeklyGridCycleModeListener extends OnClickListener to cycle mode.
 * 
 */
final class WeeklyGridCycleModeListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBillsWeekly object for cycle mode.
     */
    WeeklyGridCycleModeListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * switch mode 2 and 6, and mode 3 and 7; any other mode becomes 6.
     */
    public final void onClick(final View v) {
        // Mode 2 is handled in the outer else. Traces: 2 to 6, 6 to 2, 3 to 7, 7 to 3, and e.g. 0
        // or 8 to 6.
        if (this.weeklyGrid.weekMode != 2) {
            if (this.weeklyGrid.weekMode == 6) {
                this.weeklyGrid.weekMode = 2;
            } else if (this.weeklyGrid.weekMode == 3) {
                this.weeklyGrid.weekMode = 7;
            } else if (this.weeklyGrid.weekMode == 7) {
                this.weeklyGrid.weekMode = 3;
            } else {
                this.weeklyGrid.weekMode = 6;
            }
        } else {
            this.weeklyGrid.weekMode = 6;
        }

        // The refresh comes after the new mode is stored.
        this.weeklyGrid.refreshList();
    }

    // SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
