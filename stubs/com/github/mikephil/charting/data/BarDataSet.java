/*
 * Stand-in for the chart library's bar data set (com.github.mikephil.charting, MPAndroidChart
 * 2.x), which is not served on any registry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}
}
