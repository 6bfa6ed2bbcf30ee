/*
 * Moves the yearly grid back one year on each click, sets the filter to that year alone, and
 * reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * YearlyGridPreviousYearListener extends OnClickListener to go to previous
 * year.
 * 
 */
final class YearlyGridPreviousYearListener implements View.OnClickListener {
    /**
     * init the SalesTrackerGridBillsYearly class.
     */
    YearlyGridPreviousYearListener(final SalesTrackerGridBillsYearly yearlyGrid) {
        this.yearlyGrid = yearlyGrid;
    }

    /**
     * go back 1 year.
     */
    public final void onClick(final View v) {
        this.yearlyGrid.year--;
        // The leading "" turns the int into text; the yearly filter has no month or day part.
        this.yearlyGrid.dateFilter = "" + this.yearlyGrid.year;
        // Reload happens after the filter is set.
        this.yearlyGrid.reloadData();
    }

    // SalesTrackerGridBillsYearly object.
    final SalesTrackerGridBillsYearly yearlyGrid;
}
