/*
 * Settings read from the preferences by the screens that use them, shared as static fields.
 */
package com.zensazo.android.salestrackerlibrary;

public final class AppSettings {
	/** list_currency, e.g. USD($): the code before the parenthesis, the symbol in it. */
	public static String currencySymbol = "USD($)";
	/** checkbox_autodefault: an add keeps the category and amounts for the next sale. */
	public static boolean autoDefault = true;
	/** checkbox_autotips: tip toasts are shown. */
	public static boolean autoTips = true;
	/** list_firstdayofweek of the lists (Calendar day, 1 Sunday). */
	public static int firstDayOfWeek = 1;
	/** list_firstdayofweek of the charts. */
	public static int chartFirstDayOfWeek = 1;

	private AppSettings() {
	}
}
