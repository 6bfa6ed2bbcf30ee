package com.zensazo.android.salestrackerlibrary;

/**
 * Layout resource ids of the add sales and chart screens.
 */
public final class Layouts {

	public static final int add_sales = R.layout.add_sales;

	public static final int sales_chart = R.layout.sales_chart;
}
