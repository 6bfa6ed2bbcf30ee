/*
 * Steps the monthly grid back one month on each click, wrapping January to December of the year
 * before. It then rebuilds the grid's year-month filter and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * MonthlyGridPreviousMonthListener go back to the previous month.
 */
final class MonthlyGridPreviousMonthListener implements View.OnClickListener {
    /**
     * init the MonthlyGridPreviousMonthListener with the monthly object.
     */
    MonthlyGridPreviousMonthListener(final SalesTrackerGridBillsMonthly monthlyGrid) {
        this.monthlyGrid = monthlyGrid;
    }

    /**
     * Go back to the previous month.
     */
    public final void onClick(final View v) {
        // Month is 1-based here: month 1 becomes month 12 and the year drops by one; any other
        // month just drops by one, e.g. 5 to 4.
        if (this.monthlyGrid.month == 1) {
            this.monthlyGrid.year--;
            this.monthlyGrid.month = 12;
        } else {
            this.monthlyGrid.month--;
        }

        // The monthly filter has only year and month, with no day part.
        this.monthlyGrid.dateFilter = this.monthlyGrid.year + "-" + AppUtils.formatTwoDigits(this.monthlyGrid.month);
        this.monthlyGrid.reloadData();
    }

    // The SalesTrackerGridBillsMonthly object.
    final SalesTrackerGridBillsMonthly monthlyGrid;
}
