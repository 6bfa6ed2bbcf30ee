/*
 * Moves the yearly grid forward one year on each click, sets the filter to that year alone, and
 * reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * YearlyGridNextYearListener extends OnClickListener to show to next year.
 * 
 */
final class YearlyGridNextYearListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBillsYearly object with year.
     */
    YearlyGridNextYearListener(final SalesTrackerGridBillsYearly yearlyGrid) {
        this.yearlyGrid = yearlyGrid;
    }

    /**
     * show list for next year.
     */
    public final void onClick(final View v) {
        this.yearlyGrid.year++;
        // The leading "" turns the int into text; the yearly filter has no month or day part.
        this.yearlyGrid.dateFilter = "" + this.yearlyGrid.year;
        // Reload happens after the filter is set.
        this.yearlyGrid.reloadData();
    }

    // SalesTrackerGridBillsYearly object.
    final SalesTrackerGridBillsYearly yearlyGrid;
}
