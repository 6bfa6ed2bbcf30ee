/*
 * Stand-in for the chart library's data set (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. Entries under one label, read against one axis.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

	private final List<T> yVals;
	private final String label;
	private AxisDependency axisDependency = AxisDependency.LEFT;

	public DataSet(List<T> yVals, String label) {
		this.yVals = new ArrayList<T>(yVals);
		this.label = label;
	}

	public List<T> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public void setAxisDependency(AxisDependency dependency) {
		axisDependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return axisDependency;
	}
}
