/*
 * Stand-in for the chart library's value axis (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

	/** The side whose axis a data set is read against. */
	public enum AxisDependency {
		LEFT, RIGHT
	}
}
