/*
 * Copies a date picked in a date picker into the weekly grid's year, month and day. It then
 * rebuilds the year-month-day filter, recomputes the week dates and refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * WeeklyGridDateSetListener extends OnDateSetListener to show the weekly data
 * for the picked date.
 * 
 */
final class WeeklyGridDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * init SalesTrackerGridBillsWeekly object.
     */
    WeeklyGridDateSetListener(final SalesTrackerGridBillsWeekly weeklyGrid) {
        this.weeklyGrid = weeklyGrid;
    }

    /**
     * Set the date.
     */
    public final void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
            final int selectedDay) {
        this.weeklyGrid.year = selectedYear;
        // Picker months start at 0, so December arrives as 11 and is stored as 12.
        this.weeklyGrid.month = selectedMonth + 1;
        this.weeklyGrid.day = selectedDay;

        // Uses the same hyphen-joined format the other weekly listeners build, with month and day
        // passed through AppUtils.formatTwoDigits.
        this.weeklyGrid.dateFilter = this.weeklyGrid.year + "-" + AppUtils.formatTwoDigits(this.weeklyGrid.month) + "-"
                + AppUtils.formatTwoDigits(this.weeklyGrid.day);
        // Runs after year, month and day are all set, so the week follows the new date.
        this.weeklyGrid.computeWeekDates();
        // The refresh comes last, once the filter and week dates agree.
        this.weeklyGrid.refreshList();
    }

    // The SalesTrackerGridBillsWeekly object.
    final SalesTrackerGridBillsWeekly weeklyGrid;
}
