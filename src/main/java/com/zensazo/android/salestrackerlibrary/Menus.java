/*
 * Holds the one menu resource id, the chart menu.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * Menu resource ids.
 */
public final class Menus {

	public static final int resourceId = R.menu.chart_menu;
}
