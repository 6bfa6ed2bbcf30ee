/*
 * Follows the same steps as WeeklyGridPreviousWeekListener, with shiftWeek(false) in place of true:
 * shift the date, rebuild the filter, recompute the week dates, refresh.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * WeeklyGridNextWeekListener extends OnClickListener to shift the week with
 * false.
 * 
 */
final class WeeklyGridNextWeekListener implements View.OnClickListener {
    WeeklyGridNextWeekListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Shift the week, update the date filter and refresh the list.
     */
    public final void onClick(final View v) {
        // The shift comes first; the filter reads the fields it updates.
        this.weeklyGrid.shiftWeek(false);
        this.weeklyGrid.dateFilter = this.weeklyGrid.year + "-" + AppUtils.formatTwoDigits(this.weeklyGrid.month) + "-"
                + AppUtils.formatTwoDigits(this.weeklyGrid.day);
        // Recomputed after the new date and filter are set.
        this.weeklyGrid.computeWeekDates();
        // The refresh runs last, once every field is current.
        this.weeklyGrid.refreshList();
    }

    /**
     * the SalesTrackerGridBillsWeekly object.
     */
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
