/*
 * Copies a date picked in the monthly grid's date picker into the grid's year, month and day. It
 * then builds the year-month filter from them and reloads.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.AppUtils;

final class BillsDatePickedListener implements DatePickerDialog.OnDateSetListener {

    BillsDatePickedListener(final SalesTrackerGridBills grid) {
        this.grid = grid;
    }

    public final void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
            final int selectedDay) {
        this.grid.year = selectedYear;
        // Picker months start at 0; the grid's month is 1-based.
        this.grid.month = selectedMonth + 1;
        this.grid.day = selectedDay;
        this.grid.dateFilter = this.grid.year + "-" + AppUtils.formatTwoDigits(this.grid.month);
        this.grid.reloadData();
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills grid;
}
