/*
 * Moves the monthly chart back by seven months on each click, recomputes the month keys from the
 * moved date and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class MonthlyChartPrevListener implements View.OnClickListener {

    MonthlyChartPrevListener(final SalesTrackerChartMonthly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        this.chart.shiftMonth(true);
        this.chart.computeMonthKeys();
        this.chart.reload();
    }

    // SalesTrackerChartMonthly object.
    final SalesTrackerChartMonthly chart;
}
