/*
 * Runs the action picked in a bill row's long-tap dialog: 0 edits the row, 1 duplicates it with
 * the current date and time, 2 duplicates it and opens the copy for editing.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.DialogInterface;

final class BillsItemActionListener implements DialogInterface.OnClickListener {

    BillsItemActionListener(final Context context, final long rowId, final SalesTrackerGridBills grid) {
        this.rowId = rowId;
        this.grid = grid;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
        case 0:
            this.grid.editBill(this.rowId);
            break;
        case 1:
            this.grid.duplicateBill(this.rowId, false);
            break;
        case 2:
            this.grid.duplicateBill(this.rowId, true);
            break;
        }
    }

    // The row the dialog was opened for.
    final long rowId;
    // SalesTrackerGridBills object.
    final SalesTrackerGridBills grid;
}
