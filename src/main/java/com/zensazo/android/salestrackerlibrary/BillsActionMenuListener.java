/*
 * Hands the item picked in a bill grid's popup menu to handleMenuAction. The popup lists the menu
 * entries in order from index 0, while the menu codes start at 1.
 */
package com.zensazo.android.salestrackerlibrary;

import com.zensazo.common.library.ui.popup.ItemSelectListener;

final class BillsActionMenuListener implements ItemSelectListener {

    BillsActionMenuListener(final SalesTrackerGridBills grid) {
        this.grid = grid;
    }

    public final void onItemSelected(final int index) {
        this.grid.handleMenuAction(index + 1);
    }

    // SalesTrackerGridBills object.
    final SalesTrackerGridBills grid;
}
