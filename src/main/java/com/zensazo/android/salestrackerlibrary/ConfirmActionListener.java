/*
 * Clears stored sales records for a chosen range, but first exports a backup of the database. The
 * range type fixed at construction selects CategoryStore.deleteAll or one deleteBetween call, with
 * bounds from the constructor or from today's date. The outcome is shown as a success or failure
 * toast.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.DialogInterface;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Confirm listener that clears the sales data of the chosen date range.
 * 
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener {
    /**
     * init ConfirmActionListener with context.
     * 
     */
    ConfirmActionListener(final Context context, final int rangeType, final String startDate,
            final String endDate, final String latestDate) {
        this.context = context;
        // Range types: 0 all, 1 the given start and end, 2 everything up to latestDate, 3 last
        // month, 4 last year; other values delete nothing.
        this.rangeType = rangeType;
        this.startDate = startDate;
        this.endDate = endDate;
        // latestDate is used only as the upper bound for range type 2.
        this.latestDate = latestDate;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // Stays false unless a delete runs and reports success, so a failed export or an unknown
        // range type shows the failure toast.
        boolean result = false;

        // The export runs before any delete; only a non-empty returned path lets deletion go
        // ahead.
        final String backupfile = SalesTrackerPreferences.exportDatabase(context, 1);
        if (backupfile.length() != 0) {
            // The store is opened only after the backup has been made.
            CategoryStore.open(context);

            // All bounds below are computed in the default time zone.
            final Calendar dateValue = Calendar.getInstance(TimeZone.getDefault());
            // Calendar.MONTH counts from 0, so +1 passes the 1-based month.
            final String previousMonthDate = AppUtils.getPreviousDate(dateValue.get(Calendar.YEAR),
                    dateValue.get(Calendar.MONTH) + 1, 1);
            // The subtraction runs before the string join, so year Y gives (Y-1)-12-31, the last
            // day of the previous year.
            String yearLastDay = dateValue.get(Calendar.YEAR) - 1 + "-12-31";
            String yearFirstDay = dateValue.get(Calendar.YEAR) - 1 + "-01-01";
            String monthFirstDay = AppUtils.getPreviousMonthStart(dateValue.get(Calendar.YEAR),
                    dateValue.get(Calendar.MONTH) + 1);

            // Now is to clear all based on the range type.
            switch (rangeType) {
            case 0:// Clear all data.
                result = CategoryStore.deleteAll();
                break;

            case 1:// clear specific range data.
                result = CategoryStore.deleteBetween(startDate, endDate);
                break;

            case 2:// clear all before date.
                // Type 2 replaces the previous-year bounds with a fixed early start and
                // latestDate.
                yearFirstDay = "1900-01-01";
                yearLastDay = latestDate;
                result = CategoryStore.deleteBetween(yearFirstDay, yearLastDay);
                break;

            case 3:// clear last month.

                // Deletes from AppUtils.getPreviousMonthStart up to getPreviousDate of day 1 of
                // the current month.
                result = CategoryStore.deleteBetween(monthFirstDay, previousMonthDate);
                break;

            case 4:// Clear last year.
                // Deletes the whole previous calendar year, using the bounds built above.
                result = CategoryStore.deleteBetween(yearFirstDay, yearLastDay);
                break;
            }

        }

        if (result) {
            AppUtils.showIconToast(context, context.getString(StringIds.clearSucceeded), DrawableIds.icon);
        } else {
            AppUtils.showIconToast(context, context.getString(StringIds.clearFailed), DrawableIds.icon);
        }
    }

    // The context passed to.
    final Context context;

    // the date range types.
    final int rangeType;

    // The startDate.
    final String startDate;

    // The endDate.
    final String endDate;

    // The latestDate.
    final String latestDate;
}
