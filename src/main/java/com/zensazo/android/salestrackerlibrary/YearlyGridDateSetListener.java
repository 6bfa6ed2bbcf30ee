/*
 * Takes only the year from a date picked in a date picker, sets it as the yearly grid's year and
 * filter, and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * YearlyGridDateSetListener extends OnDateSetListener using specified year to
 * show list.
 * 
 */
final class YearlyGridDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Init SalesTrackerGridBillsYearly object with year.
     */
    YearlyGridDateSetListener(final SalesTrackerGridBillsYearly yearlyGrid) {
        this.yearlyGrid = yearlyGrid;
    }

    /**
     * show the list for the picked year.
     */
    public final void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
            final int selectedDay) {
        // selectedMonth and selectedDay are ignored; only the year reaches the grid.
        this.yearlyGrid.year = selectedYear;
        // The filter is the bare year as text, matching the previous-year and next-year listeners.
        this.yearlyGrid.dateFilter = "" + this.yearlyGrid.year;
        // Reload happens after both fields are set.
        this.yearlyGrid.reloadData();
    }

    // SalesTrackerGridBillsYearly object.
    final SalesTrackerGridBillsYearly yearlyGrid;
}
