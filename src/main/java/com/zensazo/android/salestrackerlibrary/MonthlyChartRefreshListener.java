/*
 * Opens the monthly chart's date picker; ChartDateSetListener then reloads in the monthly mode.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class MonthlyChartRefreshListener implements View.OnClickListener {

    MonthlyChartRefreshListener(final SalesTrackerChartMonthly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        // Both chart tabs share the static chartType, so the tab opening the picker sets it.
        SalesTrackerChart.chartType = SalesTrackerChart.MODE_MONTHLY;
        this.chart.showDatePicker();
    }

    // SalesTrackerChartMonthly object.
    final SalesTrackerChartMonthly chart;
}
