/*
 * Date picker callback for SalesTrackerChart. It stores the picked year, month and day on the
 * chart, converting the picker's 0-based month to 1-12, and builds currentDateKey as year-MM-dd.
 * It then recomputes the week dates and month keys and reloads data for the static chartType.
 */
package com.zensazo.android.salestrackerlibrary;

import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.AppUtils;

final class ChartDateSetListener implements android.app.DatePickerDialog.OnDateSetListener
{

    final SalesTrackerChart chart;

    ChartDateSetListener(SalesTrackerChart salestrackerchart)
    {
        chart = salestrackerchart;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        chart.currentYear = year;
        chart.currentMonth = monthOfYear + 1;
        chart.currentDay = dayOfMonth;
        // A picker month of 0 becomes 1, written as 01 in the key, and day 5 is written as 05.
        chart.currentDateKey = (new StringBuilder()).append(chart.currentYear).append("-").append(AppUtils.formatTwoDigits(chart.currentMonth)).append("-").append(AppUtils.formatTwoDigits(chart.currentDay)).toString();
        chart.computeWeekDates();
        chart.computeMonthKeys();
        chart.loadData(SalesTrackerChart.chartType);
    }
}
