/*
 * Shows the bill list for one year inside the detail tab host, reusing the layout and list
 * handling of SalesTrackerGridBills. onCreate reads preferences, sets year, month and day to
 * today, sets dateFilter to the year alone and daily to false. It then builds the adapter and
 * calls reloadData to fill it. The period, previous and next buttons and the date picker each get
 * their own yearly listener built with this activity.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerGridBillsYearly extends SalesTrackerGridBills {
	protected DatePickerDialog.OnDateSetListener yearlyDateListener = new YearlyGridDateSetListener(
			this);
	@Override
	protected final void showDatePicker() {
		// month - 1 because DatePickerDialog counts months from 0 while the field holds 1-12.
		DatePickerDialog dialog = new DatePickerDialog(this,
				yearlyDateListener, year, month - 1, day);
		dialog.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gridBills);
		parentActivity = getParent();

		prevButton = (Button) findViewById(ViewIds.prevButton);
		nextButton = (Button) findViewById(ViewIds.nextButton);
		
		periodButton = (Button) findViewById(ViewIds.periodButton);
		periodButton.setText(getResources().getString(StringIds.yearlyButtonLabel));
		setupOptions();
		daily = false;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = prefs.getString("list_currency", "USD($)");
		AppSettings.autoTips = prefs.getBoolean("checkbox_autotips", true);
		showNote = prefs.getBoolean("checkbox_shownote", true);

		TextView currencyHeader = (TextView) findViewById(ViewIds.feeColumn);
		if (currencyHeader != null) {
			currencyHeader.setText("Value " + AppSettings.currencySymbol);
		}

		// create the table column header.
		underlineHeaders();
		database = CategoryStore.open(this
				.getBaseContext());

		// create the view.
		listView = (ListView) findViewById(ViewIds.billList);
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The filter here is just the year, unlike the year-MM-dd filter of the weekly view.
		dateFilter = year + "";
		// columns and viewIds are bound pairwise, so desc leaves both together, and its header is
		// hidden to match.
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
		adapter = new SimpleCursorAdapter(this, LayoutIds.gridBillsRow,
				cursor, columns, viewIds);
		// reloadData is called only after the adapter is attached to the list.
		listView.setAdapter(adapter);
		reloadData();

		periodButton.setOnClickListener(new YearlyGridRefreshClickListener(this));
		prevButton.setOnClickListener(new YearlyGridPreviousYearListener(this));
		nextButton.setOnClickListener(new YearlyGridNextYearListener(this));

		listView.setOnItemLongClickListener(SalesTrackerGridBillsYearly.this);
		listView.setOnItemClickListener(SalesTrackerGridBillsYearly.this);
	}

}
