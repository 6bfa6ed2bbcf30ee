/*
 * Stores the time period picked in the delete date range dialog's spinner and shows the date rows
 * that period needs.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;
import android.widget.AdapterView;

final class DeleteRangeDialogSpinnerListener implements AdapterView.OnItemSelectedListener {

    DeleteRangeDialogSpinnerListener(final SalesTrackerDeleteDateRangeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        SalesTrackerDeleteDateRangeDialog.applyTimePeriodType(this.dialog, position);
    }

    public final void onNothingSelected(final AdapterView<?> parent) {
    }

    // SalesTrackerDeleteDateRangeDialog object.
    final SalesTrackerDeleteDateRangeDialog dialog;
}
