package com.zensazo.android.salestrackerlibrary;

/**
 * Drawable resource ids of the add sales and chart screens.
 */
public final class Drawables {

	public static final int ic_notice = R.drawable.notice;

	public static final int ic_popup_all_sales = R.drawable.popup_all;

	public static final int ic_popup_category = R.drawable.popup_category;

	public static final int ic_popup_exit = R.drawable.popup_exit;

	public static final int ic_popup_tips = R.drawable.popup_help;

	public static final int ic_warning = R.drawable.warning;
}
