/*
 * Stand-in for the chart library's line data set (com.github.mikephil.charting, MPAndroidChart
 * 2.x), which is not served on any registry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}
}
