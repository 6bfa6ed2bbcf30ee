/*
 * Opens a bill grid's action popup menu below the clicked button.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class BillsActionClickListener implements View.OnClickListener {

    BillsActionClickListener(final SalesTrackerGridBills grid) {
        this.grid = grid;
    }

    public final void onClick(final View v) {
        this.grid.actionMenu.showAt(v);
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills grid;
}
