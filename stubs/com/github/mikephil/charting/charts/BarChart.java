/*
 * Stand-in for the chart library's bar chart (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. Draws each entry as a bar from zero to its value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends Chart<BarData> {

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawEntries(Canvas canvas, List<? extends Entry> entries) {
		float half = slotWidth() * 0.35f;
		for (Entry e : entries) {
			float x = xFor(e.getXIndex());
			canvas.drawRect(x - half, yFor(Math.max(e.getVal(), 0)), x + half, yFor(Math.min(e.getVal(), 0)), paint);
		}
	}
}
