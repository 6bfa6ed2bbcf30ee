/*
 * Gives layout resource ids readable names. billsGrid and gridBills share one layout, as do
 * billsRow and gridBillsRow.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

	/**
	 * Used for the date range dialog layout.
	 */
	public static final int DATE_RANGE_DIALOG = R.layout.date_range_dialog;

	public static final int billsGrid = R.layout.bills_grid;

	public static final int billsRow = R.layout.bills_row;

	public static final int gridBills = R.layout.bills_grid;

	public static final int gridBillsRow = R.layout.bills_row;

	public static final int help = R.layout.help;

	public static final int preferences = R.layout.preferences;
}
