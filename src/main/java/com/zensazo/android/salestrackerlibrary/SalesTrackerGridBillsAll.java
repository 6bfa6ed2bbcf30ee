/*
 * Lists every record under the "all" filter and tracks a static record count and page offset that
 * decide whether the previous and next buttons are visible. Its reloadData override counts the
 * bills for the current view mode, resets the offset to zero, then runs the base query and updates
 * the buttons. loadPage(true) goes through that override, while loadPage(false) runs only the base
 * query, keeping the current count and offset. The offset is exposed through getPageOffset.
 */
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
	static int pageOffset = 0;
	/**
	 * Static and shared; set only when reloadData recounts the bills.
	 */
	private static long recordCount = 0;

	public static int getPageOffset() {
		return SalesTrackerGridBillsAll.pageOffset;
	}

	/**
	 * The adapter starts with no cursor; loadPage(true) then counts the rows, runs the first query
	 * and sets the pager buttons.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.billsGrid);
		this.parentActivity = getParent();
		this.prevButton = (Button) findViewById(ViewIds.prevButton);
		this.nextButton = (Button) findViewById(ViewIds.nextButton);
		setupOptions();
		daily = false;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = prefs.getString(
				"list_currency", "USD($)");
		AppSettings.autoTips = prefs.getBoolean(
				"checkbox_autotips", true);
		showNote = prefs.getBoolean("checkbox_shownote", true);

		// The fee header becomes, for example, "Value USD($)"; underlineHeaders runs afterwards,
		// so the new text is underlined.
		TextView valView = (TextView) findViewById(ViewIds.feeColumn);
		if (valView != null)
			valView.setText("Value " + AppSettings.currencySymbol);

		underlineHeaders();
		this.database = CategoryStore.getInstance(getBaseContext());

		listView = (ListView) findViewById(ViewIds.billList);

		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		dateFilter = "all";
		// Without notes the desc column is left out of the mapping and its header is hidden.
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

		this.periodButton = (Button) findViewById(ViewIds.periodButton);
		this.periodButton.setText(getString(StringIds.menuButtonLabel));
		this.periodButton.setOnClickListener(new BillsAllMenuListener(this));
		// From Honeycomb on, the action button's popup menu is used instead, so the period button
		// is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.periodButton.setVisibility(View.GONE);
		}
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Pages hold 500 rows. With 1200 records, offset 0 shows only next, offset 700 or more (1200 -
	 * 500) shows only prev, and offset 500 shows both. With 500 records or fewer, both buttons are
	 * hidden.
	 */
	private void updatePagerButtons() {
		if (recordCount <= 500) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else if (pageOffset == 0) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (pageOffset >= recordCount - 500) {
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
		// Same view-mode-to-id mapping as the base queries; other modes count with id 0.
		int modeId = 0;
		switch (SalesTrackerViewDetailAccount.viewMode) {
		case 6:
			modeId = SalesTrackerViewDetailAccount.payerId;
			break;
		case 5:
			modeId = SalesTrackerViewDetailAccount.categoryId;
			break;
		case 3:
		case 2:
			modeId = 0;
			break;
		case 4:
			modeId = SalesTrackerViewDetailAccount.accountId;
			break;
		}
		recordCount = CategoryStore.countBills(SalesTrackerViewDetailAccount.viewMode, modeId);
		// Every full reload returns to the first page.
		pageOffset = 0;

		super.reloadData();
		updatePagerButtons();
	}
}
