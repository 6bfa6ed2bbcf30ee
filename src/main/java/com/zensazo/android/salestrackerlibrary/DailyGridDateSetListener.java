/*
 * Copies a date picked in a date picker dialog into the daily grid's shared year, month and day
 * fields. It then builds a year-month-day filter string from those fields and asks the grid to
 * reload.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.AppUtils;

/**
 * DailyGridDateSetListener is a listener for date set.
 */
final class DailyGridDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * init the DailyGridDateSetListener with SalesTrackerGridBillsDaily object.
     */
    DailyGridDateSetListener(final SalesTrackerGridBillsDaily dailyGrid) {
        this.dailyGrid = dailyGrid;
    }

    /**
     * Stores the picked date as the filter and reloads the data.
     */
    @Override
    public final void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
            final int selectedDay) {
        dailyGrid.year = selectedYear;
        // The picker counts months from 0, so January arrives as 0 and is stored as 1; the grid's
        // month field is 1-based.
        dailyGrid.month = selectedMonth + 1;
        dailyGrid.day = selectedDay;

        // Built only after all three fields are set. The parts are joined with hyphens, and month
        // and day go through AppUtils.formatTwoDigits.
        dailyGrid.dateFilter = dailyGrid.year + "-" + AppUtils.formatTwoDigits(dailyGrid.month) + "-"
                + AppUtils.formatTwoDigits(dailyGrid.day);
        // Reload comes last so it sees the new filter.
        dailyGrid.reloadData();
    }

    // The SalesTrackerGridBillsDaily object.
    final SalesTrackerGridBillsDaily dailyGrid;
}
