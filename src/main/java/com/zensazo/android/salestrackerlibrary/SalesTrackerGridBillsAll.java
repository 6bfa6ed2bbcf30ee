package com.zensazo.android.salestrackerlibrary;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerGridBillsAll extends SalesTrackerGridBills {

	/* Paged display */
	static int pageIndex = 0;
	private static long recordCount = 0;

	public static int getPageIndex() {
		return SalesTrackerGridBillsAll.pageIndex;
	}

	public void onCreate(Bundle localBundle) {
		super.onCreate(localBundle);
		setContentView(LayoutIds.billsGrid);
		this.parentActivity = getParent();
		this.prevButton = (Button) findViewById(ViewIds.prevButton);
		this.nextButton = (Button) findViewById(ViewIds.nextButton);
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
		this.database = CategoryStore.getInstance(getBaseContext());

		listView = (ListView) findViewById(ViewIds.billList);

		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		this.year = localCalendar.get(Calendar.YEAR);
		this.month = localCalendar.get(Calendar.MONTH) + 1;
		this.day = localCalendar.get(Calendar.DAY_OF_MONTH);
		dateFilter = "all";
		if (showNote) {
			columns = new String[] { "rowid", "name", "fee", "sdate", "desc" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn, ViewIds.descColumn };
		} else {
			columns = new String[] { "rowid", "name", "fee", "sdate" };
			viewIds = new int[] { ViewIds.idColumn, ViewIds.nameColumn, ViewIds.feeColumn, ViewIds.dateColumn };
			TextView bills_desc = (TextView) findViewById(ViewIds.descColumn);
			bills_desc.setVisibility(View.GONE);

		}

		adapter = new SimpleCursorAdapter(this, LayoutIds.billsRow, this.cursor, columns, viewIds);
		this.listView.setAdapter(adapter);

		
		loadPage(true);

		this.prevButton.setOnClickListener(new BillsAllDecreaseListener(this));
		this.nextButton.setOnClickListener(new BillsAllIncreaseListener(this));

		this.exportButton = (Button) findViewById(ViewIds.exportButton);
		this.exportButton.setText(getString(StringIds.menuButtonLabel));
		this.exportButton.setOnClickListener(new BillsAllMenuListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.exportButton.setVisibility(View.GONE);
		}
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void updatePagerButtons() {
		if (recordCount <= 500) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else if (pageIndex == 0) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (pageIndex >= recordCount - 500) {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	protected final void loadPage(boolean forceReload) {
		if (forceReload) {
			reloadData();
		} else {
			super.reloadData();
			updatePagerButtons();
		}
	}

	@Override
	protected final void reloadData() {
		int activeAccountId = 0;
		switch (SalesTrackerViewDetailAccount.viewMode) {
		case 6:
			activeAccountId = SalesTrackerViewDetailAccount.payerId;
			break;
		case 5:
			activeAccountId = SalesTrackerViewDetailAccount.categoryId;
			break;
		case 3:
		case 2:
			activeAccountId = 0;
			break;
		case 4:
			activeAccountId = SalesTrackerViewDetailAccount.accountId;
			break;
		}
		recordCount = CategoryStore.countBills(SalesTrackerViewDetailAccount.viewMode, activeAccountId);
		pageIndex = 0;

		super.reloadData();
		updatePagerButtons();
	}
}
