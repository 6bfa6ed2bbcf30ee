/*
 * Forwards a click on the attached view to the daily grid's showDatePicker; no grid field changes
 * here.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class DailyBillsRefreshListener implements View.OnClickListener {

    DailyBillsRefreshListener(final SalesTrackerGridBillsDaily dailyGrid) {
        this.dailyGrid = dailyGrid;
    }

    public final void onClick(final View v) {
        this.dailyGrid.showDatePicker();
    }

    // SalesTrackerGridBillsDaily object.
    final SalesTrackerGridBillsDaily dailyGrid;
}
