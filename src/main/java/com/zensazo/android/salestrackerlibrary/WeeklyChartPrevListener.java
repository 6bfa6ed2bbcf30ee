/*
 * Moves the weekly chart back by one week on each click, recomputes the week dates from the moved
 * date and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class WeeklyChartPrevListener implements View.OnClickListener {

    WeeklyChartPrevListener(final SalesTrackerChartWeekly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        this.chart.shiftWeek(true);
        this.chart.computeWeekDates();
        this.chart.reload();
    }

    // SalesTrackerChartWeekly object.
    final SalesTrackerChartWeekly chart;
}
