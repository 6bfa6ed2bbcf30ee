/*
 * Opens the weekly chart's date picker; ChartDateSetListener then reloads in the weekly mode.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class WeeklyChartRefreshListener implements View.OnClickListener {

    WeeklyChartRefreshListener(final SalesTrackerChartWeekly chart) {
        this.chart = chart;
    }

    public final void onClick(final View v) {
        // Both chart tabs share the static chartType, so the tab opening the picker sets it.
        SalesTrackerChart.chartType = SalesTrackerChart.MODE_WEEKLY;
        this.chart.showDatePicker();
    }

    // SalesTrackerChartWeekly object.
    final SalesTrackerChartWeekly chart;
}
