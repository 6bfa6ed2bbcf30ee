/*
 * Gives the R.id view ids of the sales tracker screens constant names in one class, so listeners
 * and activities can refer to a view without naming R directly. Each constant holds the id of the
 * resource it is named after, with whatever value the resource build assigns.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * View resource ids.
 */
public final class ViewIds {

	/**
	 * Constants up to TIME_PERIOD_SPINNER use upper-case names for lower-case resource names, and
	 * the ones after keep the resource's own spelling.
	 */
	public static final int CANCEL_BUTTON = R.id.cancel_button;

	public static final int FILE_TYPE_SPINNER = R.id.file_type_spinner;

	public static final int FIRST_DATE_BUTTON = R.id.first_date_button;

	public static final int FIRST_DATE_TEXT = R.id.first_date_text;

	public static final int HIDDEN_ROW = R.id.hidden_row;

	public static final int OK_BUTTON = R.id.ok_button;

	public static final int RANGE_END_ROW = R.id.range_end_row;

	public static final int RANGE_START_ROW = R.id.range_start_row;

	public static final int SECOND_DATE_BUTTON = R.id.second_date_button;

	public static final int SECOND_DATE_TEXT = R.id.second_date_text;

	public static final int SINGLE_DATE_ROW = R.id.single_date_row;

	public static final int THIRD_DATE_BUTTON = R.id.third_date_button;

	public static final int THIRD_DATE_TEXT = R.id.third_date_text;

	public static final int TIME_PERIOD_SPINNER = R.id.time_period_spinner;

	public static final int actionButton = R.id.actionButton;

	public static final int bar_chart = R.id.bar_chart;

	public static final int billList = R.id.billList;

	public static final int dateColumn = R.id.dateColumn;

	public static final int descColumn = R.id.descColumn;

	public static final int doneButton = R.id.doneButton;


	/**
	 * extra_cost and extra_cost_label are separate ids, as are unit_price and unit_price_label, so
	 * a label and its input are looked up independently.
	 */
	public static final int extra_cost = R.id.extra_cost;

	public static final int extra_cost_label = R.id.extra_cost_label;

	public static final int feeColumn = R.id.feeColumn;

	public static final int helpLayout = R.id.helpLayout;

	public static final int homeButton = R.id.homeButton;

	public static final int idColumn = R.id.idColumn;

	public static final int line_chart = R.id.line_chart;

	public static final int menu_button = R.id.menu_button;

	public static final int nameColumn = R.id.nameColumn;

	public static final int nextButton = R.id.nextButton;

	/**
	 * nextButton and next_button are two distinct resources, as are prevButton and prev_button, so
	 * use the spelling that the target layout declares.
	 */
	public static final int next_button = R.id.next_button;

	public static final int periodButton = R.id.periodButton;

	public static final int prevButton = R.id.prevButton;

	public static final int prev_button = R.id.prev_button;

	public static final int processing_cost_rate = R.id.processing_cost_rate;

	public static final int quantity = R.id.quantity;

	public static final int rateButton = R.id.rateButton;

	public static final int shareButton = R.id.shareButton;

	public static final int toggle_button = R.id.toggle_button;

	public static final int totalText = R.id.totalText;

	public static final int unit_price = R.id.unit_price;

	public static final int unit_price_label = R.id.unit_price_label;
}
