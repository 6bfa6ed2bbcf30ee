/*
 * Stand-in for the chart library's chart data (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. The x labels and the data sets shown over them.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

	private final List<String> xVals;
	private final List<T> dataSets;
	private int valueTextColor = Color.BLACK;

	public ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = new ArrayList<String>(xVals);
		this.dataSets = new ArrayList<T>(dataSets);
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<T> getDataSets() {
		return dataSets;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
