/*
 * Moves the All grid forward one page of 500 rows and reloads that page.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class BillsAllIncreaseListener implements View.OnClickListener {

    BillsAllIncreaseListener(final SalesTrackerGridBillsAll allGrid) {
        this.allGrid = allGrid;
    }

    public final void onClick(final View v) {
        SalesTrackerGridBillsAll.pageOffset += 500;
        this.allGrid.loadPage(false);
    }

    // SalesTrackerGridBillsAll object.
    final SalesTrackerGridBillsAll allGrid;
}
