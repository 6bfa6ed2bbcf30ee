/*
 * Steps the monthly grid forward one month on each click, wrapping December to January of the next
 * year. It then rebuilds the year-month filter and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * MonthlyGridNextMonthListener extends OnClickListener to go to the next month.
 * 
 */
final class MonthlyGridNextMonthListener implements View.OnClickListener {
    /**
     * init SalesTrackerGridBillsMonthly class.
     */
    MonthlyGridNextMonthListener(final SalesTrackerGridBillsMonthly monthlyGrid) {
        this.monthlyGrid = monthlyGrid;
    }

    /**
     * go to next month.
     */
    public final void onClick(final View v) {
        // Month 12 becomes month 1 and the year rises by one; months 1 to 11 just rise by one,
        // e.g. 7 to 8.
        if (this.monthlyGrid.month == 12) {
            this.monthlyGrid.year++;
            this.monthlyGrid.month = 1;
        } else {
            this.monthlyGrid.month++;
        }

        // Rebuilt after the year may have changed, so a wrap yields the next year's first month.
        this.monthlyGrid.dateFilter = this.monthlyGrid.year + "-" + AppUtils.formatTwoDigits(this.monthlyGrid.month);
        this.monthlyGrid.reloadData();
    }

    // SalesTrackerGridBillsMonthly object.
    final SalesTrackerGridBillsMonthly monthlyGrid;
}
