/*
 * Forwards a click on the attached view to the yearly grid's showDatePicker; no grid field changes
 * here.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class YearlyGridRefreshClickListener implements android.view.View.OnClickListener {

    YearlyGridRefreshClickListener(SalesTrackerGridBillsYearly salestrackergridbillsyearly) {
        yearlyGrid = salestrackergridbillsyearly;
    }

    public final void onClick(View view) {
        yearlyGrid.showDatePicker();
    }

    final SalesTrackerGridBillsYearly yearlyGrid;
}
