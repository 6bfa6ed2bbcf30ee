/*
 * Forwards a click on the attached view to the monthly grid's showDatePicker; no grid field
 * changes here.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class MonthlyGridRefreshClickListener implements android.view.View.OnClickListener {

    MonthlyGridRefreshClickListener(SalesTrackerGridBillsMonthly salestrackergridbillsmonthly) {
        monthlyGrid = salestrackergridbillsmonthly;
    }

    public final void onClick(View view) {
        monthlyGrid.showDatePicker();
    }

    final SalesTrackerGridBillsMonthly monthlyGrid;
}
