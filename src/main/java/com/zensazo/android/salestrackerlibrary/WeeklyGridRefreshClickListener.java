/*
 * Forwards a click on the attached view to the weekly grid's showDatePicker. The year, month, day
 * and filter fields are left as they are.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * WeeklyGridRefreshClickListener extends OnClickListener to show the date
 * picker.
 * 
 */
final class WeeklyGridRefreshClickListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBillsWeekly object for refresh click.
     */
    WeeklyGridRefreshClickListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Show date picker when click on refresh button.
     */
    public final void onClick(final View view) {
        // No list refresh happens here; only the picker is shown.
        this.weeklyGrid.showDatePicker();
    }

    // SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;

}
