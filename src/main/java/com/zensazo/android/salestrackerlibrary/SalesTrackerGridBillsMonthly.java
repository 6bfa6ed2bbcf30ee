package com.zensazo.android.salestrackerlibrary;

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

public class SalesTrackerGridBillsMonthly extends SalesTrackerGridBills {

	public void onCreate(Bundle localBundle) {
		super.onCreate(localBundle);
		setContentView(LayoutIds.billsGrid);
		this.parentActivity = getParent();
		setupOptions();
		daily = false;
		SharedPreferences appPreferences_t = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = appPreferences_t.getString(
				"list_currency", "USD($)");
		AppSettings.autoTips = appPreferences_t.getBoolean(
				"checkbox_autotips", true);
		showNote = appPreferences_t.getBoolean("checkbox_shownote", true);

		TextView valView = (TextView) findViewById(ViewIds.feeColumn);
		if (valView != null)
			valView.setText("Value " + AppSettings.currencySymbol);


		underlineHeaders();
		database = CategoryStore.getInstance(getBaseContext());
		listView = (ListView) findViewById(ViewIds.billList);
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		year = localCalendar.get(Calendar.YEAR);
		month = localCalendar.get(Calendar.MONTH) + 1;
		day = localCalendar.get(Calendar.DAY_OF_MONTH);
		dateFilter = year + "-" + AppUtils.formatTwoDigits(month);
		if (showNote)
		{
			columns = new String[] { "rowid", "name", "fee", "sdate", "desc" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn, ViewIds.descColumn };
		}
		else
		{
			columns = new String[] { "rowid", "name", "fee", "sdate" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn };
			TextView bills_desc = (TextView) findViewById(ViewIds.descColumn);
			bills_desc.setVisibility(View.GONE);
		}
		adapter = new SimpleCursorAdapter(this, LayoutIds.billsRow, cursor, columns, viewIds);
		listView.setAdapter(adapter);

		reloadData();
		exportButton = (Button) findViewById(ViewIds.exportButton);
		exportButton.setOnClickListener(new MonthlyGridRefreshClickListener(this));

		prevButton = (Button) findViewById(ViewIds.prevButton);
		prevButton.setOnClickListener(new MonthlyGridPreviousMonthListener(this));
		nextButton = (Button) findViewById(ViewIds.nextButton);
		nextButton.setOnClickListener(new MonthlyGridNextMonthListener(this));
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	}


}
