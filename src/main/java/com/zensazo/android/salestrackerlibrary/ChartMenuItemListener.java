/*
 * Hands the item picked in a chart's popup menu to handleMenuItem. The popup lists the menu
 * entries in order from index 0, while the menu codes start at 1.
 */
package com.zensazo.android.salestrackerlibrary;

import com.zensazo.common.library.ui.popup.ItemSelectListener;

final class ChartMenuItemListener implements ItemSelectListener {

    ChartMenuItemListener(final SalesTrackerChart chart) {
        this.chart = chart;
    }

    public final void onItemSelected(final int index) {
        this.chart.handleMenuItem(index + 1);
    }

    // SalesTrackerChart object.
    final SalesTrackerChart chart;
}
