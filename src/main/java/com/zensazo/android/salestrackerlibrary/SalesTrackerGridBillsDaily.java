/*
 * Shows the records of a single day. onCreate sets dateFilter to today's "yyyy-MM-dd" and sets the
 * shared daily flag to true before the first reloadData, so the base queries and totals treat the
 * filter as a day. The period button is labelled as a refresh button, and the prev and next
 * buttons get day-stepping listeners that receive this activity. showDatePicker is overridden so a
 * picked date goes to the daily listener instead of the base one.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerGridBillsDaily extends SalesTrackerGridBills implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Built at construction time with this activity, so it exists before any date picker is shown.
	 */
	protected DatePickerDialog.OnDateSetListener dailyDateListener = new DailyGridDateSetListener(
			this);

	@Override
	protected final void showDatePicker() {
		// month is 1-based here and DatePickerDialog wants zero-based, hence month - 1.
		new DatePickerDialog(this, dailyDateListener, year, month - 1, day)
				.show();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.billsGrid);
		parentActivity = getParent();
		prevButton = (Button) findViewById(ViewIds.prevButton);
		nextButton = (Button) findViewById(ViewIds.nextButton);
		setupOptions();
		// Static and shared by every grid, and it must be set before reloadData, since the queries
		// and total read it.
		daily = true;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = prefs.getString(
				"list_currency", "USD($)");
		AppSettings.autoTips = prefs.getBoolean(
				"checkbox_autotips", true);
		showNote = prefs.getBoolean("checkbox_shownote", true);

		TextView valView = (TextView) findViewById(ViewIds.feeColumn);
		if (valView != null)
			valView.setText("Value " + AppSettings.currencySymbol);


		underlineHeaders();
		database = CategoryStore.getInstance(getBaseContext());
		listView = (ListView) findViewById(ViewIds.billList);
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month 3, day 7 give "<year>-03-07"; formatTwoDigits pads single digits.
		dateFilter = year + "-" + AppUtils.formatTwoDigits(month) + "-"
				+ AppUtils.formatTwoDigits(day);
		if (showNote) {
			columns = new String[] { "rowid", "name", "fee", "sdate", "desc" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn, ViewIds.descColumn };
		} else {
			columns = new String[] { "rowid", "name", "fee", "sdate" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn };
			TextView bills_desc = (TextView) findViewById(ViewIds.descColumn);
			bills_desc.setVisibility(View.GONE);

		}
		// cursor is still null here; reloadData installs the first one.
		adapter = new SimpleCursorAdapter(this, LayoutIds.billsRow, cursor, columns,
				viewIds);
		listView.setAdapter(adapter);

		// Runs only after the adapter exists, because reloadData hands its cursor to adapter.
		reloadData();
		periodButton = (Button) findViewById(ViewIds.periodButton);
		periodButton.setText(getResources().getString(StringIds.refreshButtonLabel));
		periodButton.setOnClickListener(new DailyBillsRefreshListener(this));

		prevButton.setOnClickListener(new DailyBillsPrevDayListener(this));

		nextButton.setOnClickListener(new DailyBillsNextDayListener(this));
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	}

}
