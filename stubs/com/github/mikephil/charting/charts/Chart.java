/*
 * Stand-in for the chart library's chart view base (com.github.mikephil.charting, MPAndroidChart
 * 2.x), which is not served on any registry. A plain view that keeps the data it is given and
 * draws the value range on the axes, the x labels, the values, the legend and the description;
 * subclasses draw the data sets themselves.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

	/** The colour the data sets are drawn in. */
	protected static final int DATA_COLOR = Color.rgb(51, 181, 229);

	private T data;
	private String description = "";
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();
	private final Legend legend = new Legend();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// The plot area and value range of the last onDraw, for xFor and yFor
	private float left, right, top, bottom, min, max;
	private int count;

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public Legend getLegend() {
		return legend;
	}

	/** Draws one data set's entries with the paint set to DATA_COLOR. */
	protected abstract void drawEntries(Canvas canvas, List<? extends Entry> entries);

	/** The x of the middle of the slot of an x index. */
	protected final float xFor(int xIndex) {
		return left + (right - left) * (xIndex + 0.5f) / count;
	}

	/** The y of a value. */
	protected final float yFor(float value) {
		return bottom - (bottom - top) * (value - min) / (max - min);
	}

	/** The width of one x slot. */
	protected final float slotWidth() {
		return (right - left) / count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		List<String> xVals = data.getXVals();
		count = Math.max(xVals.size(), 1);
		min = 0;
		max = 0;
		for (DataSet<? extends Entry> set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (max == min) {
			max = min + 1;
		}
		float textSize = 12 * getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		left = textSize * 4;
		right = getWidth() - textSize * 4;
		top = textSize * 2;
		bottom = getHeight() - textSize * 3;

		paint.setColor(axisLeft.getTextColor());
		canvas.drawText(format(max), 0, top, paint);
		canvas.drawText(format(min), 0, bottom, paint);
		paint.setColor(axisRight.getTextColor());
		canvas.drawText(format(max), right + textSize / 2, top, paint);
		canvas.drawText(format(min), right + textSize / 2, bottom, paint);
		canvas.drawLine(left, yFor(0), right, yFor(0), paint);

		paint.setColor(xAxis.getTextColor());
		for (int i = 0; i < xVals.size(); i++) {
			canvas.drawText(xVals.get(i), xFor(i) - paint.measureText(xVals.get(i)) / 2, bottom + textSize * 1.2f, paint);
		}

		float legendY = getHeight() - textSize / 2;
		for (DataSet<? extends Entry> set : data.getDataSets()) {
			paint.setColor(DATA_COLOR);
			drawEntries(canvas, set.getYVals());
			paint.setColor(data.getValueTextColor());
			for (Entry e : set.getYVals()) {
				String text = format(e.getVal());
				canvas.drawText(text, xFor(e.getXIndex()) - paint.measureText(text) / 2, yFor(Math.max(e.getVal(), 0)) - textSize / 3, paint);
			}
			paint.setColor(DATA_COLOR);
			canvas.drawRect(left, legendY - textSize * 0.8f, left + textSize * 0.8f, legendY, paint);
			paint.setColor(legend.getTextColor());
			canvas.drawText(set.getLabel(), left + textSize * 1.2f, legendY, paint);
		}

		paint.setColor(Color.BLACK);
		canvas.drawText(description, right - paint.measureText(description), textSize, paint);
	}

	private static String format(float value) {
		return (value == (long) value) ? Long.toString((long) value) : String.format("%.2f", value);
	}
}
