/*
 * Stand-in for the chart library's bar entry (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. One bar's value at one x index.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
