/*
 * Shows the bill list for one week inside the detail tab host, filtered by the static mode and ids
 * held on SalesTrackerViewDetailAccount. onCreate reads preferences, sets year, month and day to
 * today, builds weekDates from them and then calls refreshList. refreshList queries CategoryStore
 * with weekDates, swaps the cursor into the adapter and updates the total and title. Menu choices
 * and results from launched activities change the shared mode or ids and call refreshList again.
 * The queries and totals read only weekDates, so it must be computed before any refresh and again
 * whenever year, month or day change.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerGridBillsWeekly extends SalesTrackerGridBills {
	/**
	 * Date callback handed to the picker in showDatePicker; it is built with a reference to this
	 * activity.
	 */
	protected DatePickerDialog.OnDateSetListener weeklyDateListener = new WeeklyGridDateSetListener(
			this);
	/**
	 * Seven year-MM-dd strings filled by computeWeekDates; null until the first call, so
	 * refreshList and updateTotal must not run before it.
	 */
	String weekDates[];

	/**
	 * Moves the day, month and year fields by seven days, with month kept in 1-12, rolling across
	 * month and year edges. Going back from day 3 when the previous month has 28 days gives 28 + 3
	 * - 7 = 24 in that month. Going forward from day 27 of a 30-day month gives 27 + 7 - 30 = 4 in
	 * the next month. Only the fields change, so callers must recompute weekDates before
	 * refreshing.
	 */
	public final void shiftWeek(boolean backward) {
		if (backward) {
			// Days 1 to 7 would reach zero or below, so the step borrows from the previous month.
			if (day < 8) {
				if (month == 1) {
					month = 12;
					year--;
				} else {
					month--;
				}
				// getDaysInMonth runs after month and year were stepped back, so it measures the
				// previous month, the one the new day lands in.
				day = AppUtils.getDaysInMonth(month,
						year) + day-7;
			} else {
				day -= 7;
			}
		} else {
			// Length of the current month, read before month changes, because the overflow is
			// measured against it.
			int currentMonthDays = AppUtils.getDaysInMonth(month,
					year);
			if (day+7 > currentMonthDays) {
				// December rolls over to January of the next year.
				if (month == 12){
					month = 1;
					year ++;
				} else {
					month ++;
				}
				day = day +7 -  currentMonthDays;
			} else {
				day += 7;
			}
		}
	}

	@Override
	protected final void showDatePicker() {
		// DatePickerDialog counts months from 0 while the field holds 1-12, hence month - 1.
		DatePickerDialog dialog = new DatePickerDialog(this,
				weeklyDateListener, year, month - 1, day);
		dialog.show();
	}
	@Override
	protected final void updateTotal(){
		totalView = (TextView)findViewById(ViewIds.totalText);
		// Picks the total text by the shared view mode. Modes 2 and 3 need no id and pass 0. Modes
		// 4, 5 and 6 pass the matching account, category or payer id. Any other mode falls back to
		// mode 0 with id 0.
		switch (SalesTrackerViewDetailAccount.viewMode){
		case 2://expense
		case 3://income
			totalView.setText(CategoryStore.getTotalText(weekDates, SalesTrackerViewDetailAccount.viewMode,
					0));
			break;
		case 4://account type
			totalView.setText(CategoryStore.getTotalText(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.accountId));
			break;

		case 5://category
			totalView.setText(CategoryStore.getTotalText(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.categoryId));
			break;
		case 6://payee/payer
			totalView.setText(CategoryStore.getTotalText(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.payerId));
			break;
		default:
			totalView.setText(CategoryStore.getTotalText(weekDates,
					0,0));
			break;
		}
	}
	public final void computeWeekDates() {

		weekDates = new String[7];

		// The week's last day depends on AppSettings.firstDayOfWeek, which onCreate loads from
		// preferences before the first call; the loop counts back from it.
		Calendar calendar = AppUtils.getWeekStartDate(
				AppSettings.firstDayOfWeek, year, month, day);

		for (int i = 0; i < 7; i++) {
			int entryYear = calendar.get(Calendar.YEAR);
			int entryMonth = calendar.get(Calendar.MONTH) + 1;
			int entryDay = calendar.get(Calendar.DATE);
			// Each entry is the year, a two-digit month and a two-digit day joined by dashes, so
			// month 3 and day 5 become 03 and 05.
			weekDates[i] = entryYear + "-" + AppUtils.formatTwoDigits(entryMonth) + "-"
					+ AppUtils.formatTwoDigits(entryDay);
			calendar.add(Calendar.DATE, -1);
		}

	}
	protected final void refreshList() {
		// Uses the same mode dispatch as updateTotal, but the fallback calls queryBills with no
		// mode or id. sortCode, dateFormat and use24Hour go unchanged to every query.
		switch (SalesTrackerViewDetailAccount.viewMode){
		case 2://expense
		case 3://income
			cursor = CategoryStore.queryBillsByMode(weekDates,
					SalesTrackerViewDetailAccount.viewMode, 0, sortCode, dateFormat, use24Hour);
			break;
		case 4://account type
			cursor = CategoryStore.queryBillsByMode(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.accountId,sortCode, dateFormat, use24Hour);
			break;

		case 5://category
			cursor = CategoryStore.queryBillsByMode(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.categoryId,sortCode, dateFormat, use24Hour);
			break;
		case 6://payee/payer
			cursor = CategoryStore.queryBillsByMode(weekDates,
					SalesTrackerViewDetailAccount.viewMode,
					SalesTrackerViewDetailAccount.payerId,sortCode, dateFormat, use24Hour);
			break;
		default:
			cursor = CategoryStore.queryBills(weekDates,
					sortCode, dateFormat, use24Hour);
			break;
		}
		// changeCursor puts the new cursor in the adapter and closes the one it replaces, so only
		// cursor stays open for the list.
		adapter.changeCursor(cursor);
		adapter.notifyDataSetChanged();
		// Total and title are updated after the list, so all three reflect the same weekDates and
		// mode.
		updateTotal();
		updateTitle();
	}
	@Override
	protected void reloadData() {
		refreshList();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Request 3 refreshes and then resets the pending add-data state on SalesTrackerAddData,
		// whatever the result code.
		if (requestCode == 3) {
			refreshList();
			SalesTrackerAddData.showPopup = false;
			SalesTrackerAddData.pendingRowId = -1;

		}else if (requestCode == 0){
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_OK) {
					// Request 0 comes from the category list opened by the menu. data must be
					// non-null and carry an "id" extra that is a String holding an integer, or the
					// cast or parseInt throws.
					SalesTrackerViewDetailAccount.viewMode = 5;
					SalesTrackerViewDetailAccount.categoryId = Integer.parseInt((String)data
							.getCharSequenceExtra("id"));
					refreshList();
				}
			}  
		} else if (requestCode == 50){
			// Request 50 pairs with the menu's export entry. On RESULT_OK the export settings are read from
			// static fields of SalesTrackerExportDateRangeFileTypeDialog; file type 0 selects CSV
			// and any other value selects HTML.
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_OK) {	
					// export data
					if (SalesTrackerExportDateRangeFileTypeDialog.selectedFileType == 0){
						SalesTrackerPreferences.exportCsv(this, SalesTrackerExportDateRangeFileTypeDialog.toEmail, SalesTrackerExportDateRangeFileTypeDialog.timePeriodType, 
								SalesTrackerExportDateRangeFileTypeDialog.firstDateText, SalesTrackerExportDateRangeFileTypeDialog.secondDateText, SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
					} else {
						SalesTrackerPreferences.exportHtml(this,SalesTrackerExportDateRangeFileTypeDialog.toEmail, SalesTrackerExportDateRangeFileTypeDialog.timePeriodType, 
								SalesTrackerExportDateRangeFileTypeDialog.firstDateText, SalesTrackerExportDateRangeFileTypeDialog.secondDateText, SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
						}
				} 
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gridBills);
		parentActivity = getParent();
		
		prevButton = (Button) findViewById(ViewIds.prevButton);
		nextButton = (Button) findViewById(ViewIds.nextButton);
		setupOptions();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = prefs.getString("list_currency", "USD($)");
		AppSettings.autoTips = prefs.getBoolean("checkbox_autotips", true);
		showNote = prefs.getBoolean("checkbox_shownote", true);
		// The first day of the week is stored as a string and parsed here, and a non-numeric value
		// throws NumberFormatException. It has to be in AppSettings before computeWeekDates runs
		// below.
		AppSettings.firstDayOfWeek = Integer.parseInt(prefs.getString("list_firstdayofweek", "1"));
		TextView currencyHeader = (TextView) findViewById(ViewIds.feeColumn);
		if (currencyHeader != null) {
			currencyHeader.setText("Value " + AppSettings.currencySymbol);
		}

		// create the table column header.
		headerIdView = (TextView) findViewById(ViewIds.idColumn);
		headerNameView = (TextView) findViewById(ViewIds.nameColumn);
		headerFeeView = (TextView) findViewById(ViewIds.feeColumn);
		headerDateView = (TextView) findViewById(ViewIds.dateColumn);
		headerDescView = (TextView) findViewById(ViewIds.descColumn);
		headerIdView.setOnClickListener(new BillsIdSortListener(this));
		headerNameView.setOnClickListener(new BillsNameSortListener(this));
		headerFeeView.setOnClickListener(new BillsFeeSortListener(this));
		headerDateView.setOnClickListener(new BillsDateSortListener(this));
		headerDescView.setOnClickListener(new BillsDescSortListener(this));

		database = CategoryStore.open(this
				.getBaseContext());

		// create the view.
		listView = (ListView) findViewById(ViewIds.billList);

		// Today in the default time zone seeds year, month and day.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

		// _month [1-12].
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// dateFilter holds today as year-MM-dd.
		dateFilter = year + "-" + AppUtils.formatTwoDigits(month)
				+ "-" + AppUtils.formatTwoDigits(day);
		computeWeekDates();
		// SimpleCursorAdapter binds columns and viewIds pairwise, so both must keep the same
		// length and order. With notes off, desc is dropped from both and its header is hidden.
		if (showNote) {
			columns = new String[] { "rowid", "name", "fee", "sdate", "desc" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn,
					ViewIds.dateColumn, ViewIds.descColumn };
		} else {
			columns = new String[] { "rowid", "name", "fee", "sdate" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn,
					ViewIds.dateColumn };
			TextView descHeader = (TextView) findViewById(ViewIds.descColumn);
			descHeader.setVisibility(View.GONE);
		}
		// cursor may still be null at this point; refreshList just below gives the adapter
		// its real cursor.
		adapter = new SimpleCursorAdapter(this, LayoutIds.gridBillsRow,
				cursor, columns, viewIds);
		listView.setAdapter(adapter);
		
		refreshList();

		periodButton = (Button) findViewById(ViewIds.periodButton);
		periodButton.setText(getResources().getString(StringIds.weeklyButtonLabel));
		periodButton.setOnClickListener(new WeeklyGridRefreshClickListener(this));
		prevButton.setOnClickListener(new WeeklyGridPreviousWeekListener(this));
		nextButton.setOnClickListener(new WeeklyGridNextWeekListener(this));

		listView.setOnItemLongClickListener(SalesTrackerGridBillsWeekly.this);
		listView.setOnItemClickListener(SalesTrackerGridBillsWeekly.this);
	}
}
