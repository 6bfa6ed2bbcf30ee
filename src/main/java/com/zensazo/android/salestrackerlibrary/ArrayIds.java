/*
 * Exposes five R.array ids as constants, reaching the period, file type, account type and item
 * action lists through one class.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * Array resource ids.
 */
public final class ArrayIds {

	public static final int DELETE_TIME_PERIOD_ENTRIES = R.array.delete_time_periods;

	public static final int FILE_TYPE_ENTRIES = R.array.file_types;

	public static final int TIME_PERIOD_ENTRIES = R.array.time_periods;

	public static final int accountTypes = R.array.account_types;

	public static final int itemActions = R.array.item_actions;
}
