/*
 * Stand-in for the chart library's legend (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry. Shows the data sets' labels.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
