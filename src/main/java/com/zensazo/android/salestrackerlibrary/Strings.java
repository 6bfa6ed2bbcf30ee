/*
 * Names the string resource ids of the add sales and chart screens. Three of them share resources
 * with StringIds.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * String resource ids of the add sales and chart screens.
 */
public final class Strings {

	public static final int monthly_toggle = R.string.monthly_toggle;

	public static final int negative_price_message = R.string.negative_price_message;

	public static final int negative_price_title = R.string.negative_price_title;

	public static final int popup_all_sales = R.string.popup_all_sales;

	public static final int popup_category = R.string.popup_category;

	public static final int popup_exit = R.string.popup_exit;

	/**
	 * popup_tips is a separate resource from StringIds.helpLabel, which points at popup_help.
	 */
	public static final int popup_tips = R.string.popup_tips;

	public static final int weekly_toggle = R.string.weekly_toggle;
}
