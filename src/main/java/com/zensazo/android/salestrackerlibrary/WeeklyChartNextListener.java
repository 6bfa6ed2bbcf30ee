/*
 * Moves the weekly chart forward by one week on each click, recomputes the week dates from the
 * moved date and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class WeeklyChartNextListener implements View.OnClickListener {

    WeeklyChartNextListener(final SalesTrackerChartWeekly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        this.chart.shiftWeek(false);
        this.chart.computeWeekDates();
        this.chart.reload();
    }

    // SalesTrackerChartWeekly object.
    final SalesTrackerChartWeekly chart;
}
