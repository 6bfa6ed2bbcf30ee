/*
 * Moves the monthly chart forward by seven months on each click, recomputes the month keys from
 * the moved date and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class MonthlyChartNextListener implements View.OnClickListener {

    MonthlyChartNextListener(final SalesTrackerChartMonthly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        this.chart.shiftMonth(false);
        this.chart.computeMonthKeys();
        this.chart.reload();
    }

    // SalesTrackerChartMonthly object.
    final SalesTrackerChartMonthly chart;
}
