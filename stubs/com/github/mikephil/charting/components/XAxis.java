/*
 * Stand-in for the chart library's label axis (com.github.mikephil.charting, MPAndroidChart 2.x),
 * which is not served on any registry.
 */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
