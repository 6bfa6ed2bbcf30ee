/*
 * Stand-in for the chart library's line chart (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. Draws a line through the entries with a dot on each.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends Chart<LineData> {

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawEntries(Canvas canvas, List<? extends Entry> entries) {
		paint.setStrokeWidth(3);
		Entry previous = null;
		for (Entry e : entries) {
			if (previous != null) {
				canvas.drawLine(xFor(previous.getXIndex()), yFor(previous.getVal()), xFor(e.getXIndex()), yFor(e.getVal()), paint);
			}
			canvas.drawCircle(xFor(e.getXIndex()), yFor(e.getVal()), 5, paint);
			previous = e;
		}
		paint.setStrokeWidth(0);
	}
}
