/*
 * Click handler that opens the chart's popupMenu, passing the clicked view to show.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class ChartButtonClickListener
    implements android.view.View.OnClickListener
{

    final SalesTrackerChart chart;

    ChartButtonClickListener(SalesTrackerChart salestrackerchart)
    {
        chart = salestrackerchart;
    }

    @Override
    public final void onClick(View v)
    {
        chart.popupMenu.showAt(v);
    }
}
