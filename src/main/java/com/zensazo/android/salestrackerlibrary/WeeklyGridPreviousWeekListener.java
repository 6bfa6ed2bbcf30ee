/*
 * On click, moves the weekly grid's date with shiftWeek(true) and rebuilds the year-month-day
 * filter from the moved fields. It then recomputes the week dates and refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * WeeklyGridPreviousWeekListener extends OnClickListener to shift the week with
 * true.
 * 
 */
final class WeeklyGridPreviousWeekListener implements View.OnClickListener {
    /**
     * init a SalesTrackerGridBillsWeekly for the previous week.
     */
    WeeklyGridPreviousWeekListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Shift the week, update the date filter and refresh the list.
     */
    public final void onClick(final View v) {
        // shiftWeek must run first, because the filter below reads the year, month and day it
        // leaves behind.
        this.weeklyGrid.shiftWeek(true);
        this.weeklyGrid.dateFilter = this.weeklyGrid.year + "-" + AppUtils.formatTwoDigits(this.weeklyGrid.month) + "-"
                + AppUtils.formatTwoDigits(this.weeklyGrid.day);
        // Recomputed once the shifted date and filter are in place.
        this.weeklyGrid.computeWeekDates();
        // The refresh runs last, after the filter and week dates are both updated.
        this.weeklyGrid.refreshList();
    }

    // The SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
