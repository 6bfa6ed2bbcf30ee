/*
 * Moves the daily grid forward one day on each click, across month and year edges. It then
 * rebuilds the year-month-day filter and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;

final class DailyBillsNextDayListener implements View.OnClickListener {

    DailyBillsNextDayListener(final SalesTrackerGridBillsDaily dailyGrid) {
        this.dailyGrid = dailyGrid;
    }

    public final void onClick(final View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.dailyGrid.year, this.dailyGrid.month - 1, this.dailyGrid.day);
        calendar.add(Calendar.DATE, 1);
        this.dailyGrid.year = calendar.get(Calendar.YEAR);
        this.dailyGrid.month = calendar.get(Calendar.MONTH) + 1;
        this.dailyGrid.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.dailyGrid.dateFilter = this.dailyGrid.year + "-" + AppUtils.formatTwoDigits(this.dailyGrid.month) + "-"
                + AppUtils.formatTwoDigits(this.dailyGrid.day);
        this.dailyGrid.reloadData();
    }

    // SalesTrackerGridBillsDaily object.
    final SalesTrackerGridBillsDaily dailyGrid;
}
