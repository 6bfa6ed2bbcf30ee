/*
 * Gives drawable resource ids the names the rest of the library uses. Several names point at the
 * same drawable, so swapping the resource behind one name leaves its alias unchanged.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	/**
	 * ALERT_ICON is the same drawable as Drawables.ic_warning.
	 */
	public static final int ALERT_ICON = R.drawable.warning;

	/**
	 * LIST_BACKGROUND and background both point at list_background.
	 */
	public static final int LIST_BACKGROUND = R.drawable.list_background;

	/**
	 * Same drawable as Drawables.ic_popup_all_sales.
	 */
	public static final int allAccountsIcon = R.drawable.popup_all;

	/**
	 * appIcon and icon share one drawable, and icon is the one SdCardOpenDialogListener puts on
	 * its toasts.
	 */
	public static final int appIcon = R.drawable.icon;

	public static final int background = R.drawable.list_background;

	public static final int categoriesIcon = R.drawable.popup_category;

	public static final int deleteIcon = R.drawable.popup_delete;

	public static final int exitIcon = R.drawable.popup_exit;

	public static final int exportIcon = R.drawable.popup_export;

	/**
	 * Same drawable as Drawables.ic_popup_tips.
	 */
	public static final int helpIcon = R.drawable.popup_help;

	public static final int helpLogo = R.drawable.sales_tracker;

	public static final int icon = R.drawable.icon;

	public static final int tabAll = R.drawable.tab_all;

	public static final int tabDaily = R.drawable.tab_daily;

	public static final int tabMonthly = R.drawable.tab_monthly;

	public static final int tabWeekly = R.drawable.tab_weekly;

	public static final int tabYearly = R.drawable.tab_yearly;
}
