/*
 * Stores the file type picked in the export dialog's spinner: 0 CSV, 1 HTML.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to the file type spinner of SalesTrackerExportDateRangeFileTypeDialog.
 */
final class ExportFileTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

    ExportFileTypeSpinnerListener(final SalesTrackerExportDateRangeFileTypeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position is stored in a static field, so the spinner entries must stay in the order
        // CSV, then HTML; a new entry at index 0 would shift both codes.
        SalesTrackerExportDateRangeFileTypeDialog.selectedFileType = position;
    }

    /**
     * An empty selection leaves the last stored file type in place.
     */
    public final void onNothingSelected(final AdapterView<?> parent) {
    }

    // SalesTrackerExportDateRangeFileTypeDialog object.
    final SalesTrackerExportDateRangeFileTypeDialog dialog;
}
