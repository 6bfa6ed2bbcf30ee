/*
 * Opens the All grid's options menu from its menu button, shown where there is no popup menu.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class BillsAllMenuListener implements View.OnClickListener {

    BillsAllMenuListener(final SalesTrackerGridBillsAll allGrid) {
        this.allGrid = allGrid;
    }

    public final void onClick(final View v) {
        this.allGrid.openOptionsMenu();
    }

    // SalesTrackerGridBillsAll object.
    final SalesTrackerGridBillsAll allGrid;
}
