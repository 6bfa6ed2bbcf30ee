/*
 * Stores the time period picked in the export dialog's spinner and shows the date rows that
 * period needs.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;
import android.widget.AdapterView;

final class ExportTimePeriodSpinnerListener implements AdapterView.OnItemSelectedListener {

    ExportTimePeriodSpinnerListener(final SalesTrackerExportDateRangeFileTypeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        SalesTrackerExportDateRangeFileTypeDialog.applyTimePeriodType(this.dialog, position);
    }

    public final void onNothingSelected(final AdapterView<?> parent) {
    }

    // SalesTrackerExportDateRangeFileTypeDialog object.
    final SalesTrackerExportDateRangeFileTypeDialog dialog;
}
