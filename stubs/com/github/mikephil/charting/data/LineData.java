/*
 * Stand-in for the chart library's line data (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
