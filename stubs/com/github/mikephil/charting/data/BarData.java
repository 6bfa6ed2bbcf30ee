/*
 * Stand-in for the chart library's bar data (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
