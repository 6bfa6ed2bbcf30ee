/*
 * Stand-in for the chart library's component base (com.github.mikephil.charting, MPAndroidChart
 * 2.x), which is not served on any registry. A part of a chart drawn with its own text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

	private int textColor = Color.BLACK;

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
