/*
 * Base screen that lists sales records in a SimpleCursorAdapter and lets the user edit, duplicate,
 * sort, export or delete them. Subclasses must set dateFilter, columns, viewIds and adapter in
 * onCreate before the first reloadData, because reloadData swaps a fresh cursor into adapter and
 * then recomputes the total and the parent's title. Which rows are queried depends on the static
 * SalesTrackerViewDetailAccount.viewMode together with its payerId, categoryId or accountId, so
 * changing those fields elsewhere changes what this screen shows on its next reload. Child screens
 * report back through onActivityResult by request code: 0 category pick, 3 edit, 50 export, 51
 * delete. The export and delete dialogs hand their choices back through their own static fields,
 * while the category pick arrives as an Intent extra.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;
import com.zensazo.common.library.ui.popup.ItemPopupWindow;
import com.zensazo.common.library.ui.popup.PopupItem;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerGridBills extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	protected int unusedCount;
	protected int pageSizeA = 10;
	protected int pageSizeB = 10;
	protected CategoryStore database;
	protected ListView listView;
	protected GridView gridView = null;
	protected TextView totalView;
	protected Button periodButton = null;
	protected Button prevButton = null;
	protected Button nextButton = null;
	protected int year;
	protected int month;
	protected int day;
	/**
	 * Sort order passed to every bill query in reloadData.
	 */
	protected int sortCode = 0;
	/**
	 * Period string handed to the queries, the total and the title: "all", "yyyy-MM" or
	 * "yyyy-MM-dd" depending on the subclass.
	 */
	protected String dateFilter;
	protected String[] columns;
	protected int[] viewIds;
	protected SimpleCursorAdapter adapter;
	protected Cursor cursor;
	/**
	 * Read from the "list_dateformat" preference in setupOptions and passed through to the
	 * queries.
	 */
	protected int dateFormat = 1;
	protected boolean use24Hour = false;
	protected Button actionButton = null;
	protected ItemPopupWindow actionMenu;
	/**
	 * Static, so it is shared by every grid; each subclass's onCreate overwrites it before its
	 * first reload.
	 */
	public static boolean daily = false;
	protected TextView headerFeeView;
	protected TextView headerDateView;
	protected TextView headerDescView;
	protected TextView headerNameView;
	protected TextView headerIdView;
	/**
	 * Static, loaded from the "checkbox_shownote" preference; decides whether the desc column is
	 * bound and its header shown.
	 */
	public static boolean showNote = true;
	/**
	 * Set from getParent() by the subclasses; updateTitle writes to it, so these screens expect to
	 * run embedded in a parent activity.
	 */
	protected Activity parentActivity;
	protected DatePickerDialog.OnDateSetListener dateSetListener = new BillsDatePickedListener(this);

	public final void showHelp() {
		AppUtils.showIconToast(this, getString(StringIds.helpText), DrawableIds.appIcon);
	}

	/**
	 * The row id reaches the editor through static fields of SalesTrackerAddData, not the Intent;
	 * request code 3 makes onActivityResult reload the list when the editor returns.
	 */
	public final void editBill(long rowId) {
		SalesTrackerAddData.showPopup = true;
		SalesTrackerAddData.pendingRowId = (int) rowId;
		Intent intent = new Intent(this, SalesTrackerAddSales.class);
		SalesTrackerGridBills.this
				.startActivityForResult(intent, 3);
	}

	/**
	 * Copies a record's category, price, quantity, fee, extra cost, total and description, read by
	 * column position 1 to 6 and 9, into a new record stamped with the current date and time.
	 */
	public final void duplicateBill(long rowId, boolean editAfterDuplicate) {
		
		Cursor billCursor = CategoryStore.queryBill((int) rowId);
		if (billCursor != null) {
			if (billCursor.getCount() > 0) {
				billCursor.moveToFirst();
				int categoryId = billCursor.getInt(1);
				int unitPrice = billCursor.getInt(2);
				int quantity = billCursor.getInt(3);
				int feeRate = billCursor.getInt(4);
				int extraCost = billCursor.getInt(5);
				int total = billCursor.getInt(6);
				// Doubles each single quote before the text goes to insertBill, e.g. it's becomes
				// it''s.
				String desc = billCursor.getString(9).replace("'","''");
				// Closed here, before the insert, since every needed value has already been read
				// out.
				billCursor.close();
				// Calendar.MONTH is zero-based, hence the +1; month 3, day 7, hour 9, minute 5
				// give "<year>-03-07" and "09:05".
				Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
				int dateYear = calendar.get(Calendar.YEAR);
				int dateMonth = calendar.get(Calendar.MONTH) + 1;
				int dateDay = calendar.get(Calendar.DAY_OF_MONTH);
				String date = dateYear + "-" + AppUtils.formatTwoDigits(dateMonth) + "-"
						+ AppUtils.formatTwoDigits(dateDay);
				String time = AppUtils.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
				+ AppUtils.formatTwoDigits(calendar.get(Calendar.MINUTE));

				if (CategoryStore.insertBill(categoryId, unitPrice, quantity, feeRate, extraCost,
						total, date, time, desc)) {
					// Requeries the current cursor so the copy shows up under the same filter and
					// sort.
					refreshData();

					if (!editAfterDuplicate) {
						AppUtils
								.showAlertDialog(this,
										"Duplicate record created.",
										"A duplicate record is created based on the selected record. The new record uses current time as record creation time. Please edit the record if needed.");
					} else {
						// Opens the copy, not the source, by taking the id of the row just
						// inserted.
						editBill(CategoryStore.getLastInsertId());
					}

				} else {
					AppUtils
							.showTitleDialog(this,
									"Fail to duplicate record, please check the data or contact developer by email.");
				}
			} else {
				// An empty result is closed and reported the same way as a null cursor.
				billCursor.close();
				AppUtils
						.showTitleDialog(this,
								"Fail to duplicate record, please check the data or contact developer by email.");
			}
		} else {
			AppUtils
					.showTitleDialog(this,
							"Fail to duplicate record, please check the data or contact developer by email.");
		}

	}

	/**
	 * Dispatches on the menu item's order; codes 2 to 6 open categories, delete, export, help or
	 * exit, and any other code switches to view mode 1 and reloads, but only if that mode is not
	 * already active. Always returns false.
	 */
	public final boolean handleMenuAction(int menuId) {
		switch (menuId) {
		case 2:
			Intent categoryIntent = new Intent();
			categoryIntent.setClass(this, SalesTrackerEditSalesCategory.class);
			startActivityForResult(categoryIntent, 0);
			break;
		case 3: {
			Intent date_range_intent = new Intent(this,
					SalesTrackerDeleteDateRangeDialog.class);
			this.startActivityForResult(date_range_intent, 51);
			break;
		}
		case 4:
			// Static flag that onActivityResult passes on to the export call once the dialog
			// returns with request code 50.
			SalesTrackerExportDateRangeFileTypeDialog.toEmail = true;
			// the first dialog is choose CSV/HTML
			Intent choose_export_type_intent = new Intent(this,
					SalesTrackerExportDateRangeFileTypeDialog.class);
			this.startActivityForResult(
					choose_export_type_intent, 50);
			break;
		case 5:
			showHelp();
			break;
		case 6:
			// The cursor is closed before finish so it does not outlive the screen.
			if (cursor != null)
				cursor.close();
			finish();
			break;
		default:
			if (SalesTrackerViewDetailAccount.viewMode != 1) {
				SalesTrackerViewDetailAccount.viewMode = 1;
				reloadData();
			}
		}
		return false;
	}

	/**
	 * Loads the date-format and 24-hour preferences that reloadData passes to the queries, then
	 * builds the six-item popup action menu. Below Honeycomb the action button is hidden, and the
	 * options menu from onCreateOptionsMenu remains.
	 */
	public final void setupOptions() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		dateFormat = Integer.parseInt(prefs.getString(
				"list_dateformat", "1"));
		use24Hour = prefs.getBoolean("checkbox_use24hour", false);
		actionButton = (Button) findViewById(ViewIds.actionButton);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Ice Cream Sandwich and later use the byte-argument constructor; Honeycomb uses
				// the plain one followed by resetWindow.
				this.actionMenu = new ItemPopupWindow(this, (byte) 0);
			} else {
				this.actionMenu = new ItemPopupWindow(this);
				this.actionMenu.resetWindow();
			}
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.allAccountsLabel), DrawableIds.allAccountsIcon));
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.categoriesLabel), DrawableIds.categoriesIcon));
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.deleteLabel), DrawableIds.deleteIcon));
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.exportLabel), DrawableIds.exportIcon));
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.helpLabel), DrawableIds.helpIcon));
			this.actionMenu.addItem(new PopupItem(this, getString(StringIds.exitLabel), DrawableIds.exitIcon));
			this.actionMenu.setListener(new BillsActionMenuListener(this));
			actionButton.setOnClickListener(new BillsActionClickListener(this));
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Underlines the full text of each of the five column headers and gives each its own sort
	 * listener. It must run after setContentView, since it looks the headers up by id and stores
	 * them in the header fields.
	 */
	public final void underlineHeaders() {
		headerIdView = (TextView) findViewById(ViewIds.idColumn);
		SpannableString idString = new SpannableString(headerIdView.getText());
		idString.setSpan(new UnderlineSpan(), 0, idString.length(), 0);
		headerIdView.setText(idString);
		headerNameView = (TextView) findViewById(ViewIds.nameColumn);
		SpannableString nameString = new SpannableString(headerNameView.getText());
		nameString.setSpan(new UnderlineSpan(), 0, nameString.length(), 0);
		headerNameView.setText(nameString);
		headerFeeView = (TextView) findViewById(ViewIds.feeColumn);
		SpannableString feeString = new SpannableString(headerFeeView.getText());
		feeString.setSpan(new UnderlineSpan(), 0, feeString.length(), 0);
		headerFeeView.setText(feeString);
		headerDateView = (TextView) findViewById(ViewIds.dateColumn);
		SpannableString dateString = new SpannableString(headerDateView.getText());
		dateString.setSpan(new UnderlineSpan(), 0, dateString.length(), 0);
		headerDateView.setText(dateString);
		headerDescView = (TextView) findViewById(ViewIds.descColumn);
		SpannableString descString = new SpannableString(headerDescView.getText());
		descString.setSpan(new UnderlineSpan(), 0, descString.length(), 0);
		headerDescView.setText(descString);
		headerIdView.setOnClickListener(new BillsIdSortListener(this));
		headerNameView.setOnClickListener(new BillsNameSortListener(this));
		headerFeeView.setOnClickListener(new BillsFeeSortListener(this));
		headerDateView.setOnClickListener(new BillsDateSortListener(this));
		headerDescView.setOnClickListener(new BillsDescSortListener(this));
	}

	protected void showDatePicker() {
		// month is kept 1-based while DatePickerDialog expects zero-based months, so March is
		// stored as 3 and passed as 2.
		new DatePickerDialog(this, this.dateSetListener, this.year, this.month - 1, this.day).show();
	}

	/**
	 * Chooses the id argument by view mode exactly as reloadData does: 6 payer, 5 category, 4
	 * account, 2 and 3 zero, anything else mode 0 with id 0. The currency symbol is appended, e.g.
	 * "125" with "USD($)" shows "125 USD($)".
	 */
	protected void updateTotal() {
		
		totalView = (TextView) findViewById(ViewIds.totalText);
		String total;
		switch (SalesTrackerViewDetailAccount.viewMode) {
		case 6:
			total = CategoryStore.getTotal(this.dateFilter, daily,
					SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.payerId);
			break;
		case 5:
			total = CategoryStore.getTotal(this.dateFilter, daily,
					SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.categoryId);
			break;
		case 3:
		case 2:
			total = CategoryStore.getTotal(this.dateFilter, daily,
					SalesTrackerViewDetailAccount.viewMode, 0);
			break;
		case 4:
			total = CategoryStore.getTotal(this.dateFilter, daily,
					SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.accountId);
			break;
		default:
			total = CategoryStore.getTotal(this.dateFilter, daily, 0, 0);
		}
		this.totalView.setText(total + " " + AppSettings.currencySymbol);
	}

	/**
	 * The mode-to-id mapping here must stay in step with updateTotal. The default case uses
	 * queryAllBills, which takes no mode or id.
	 */
	protected void reloadData() {
		switch (SalesTrackerViewDetailAccount.viewMode) {
		case 6:
			cursor = CategoryStore.queryBills(this.dateFilter,
					daily, SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.payerId, this.sortCode,
							this.dateFormat, this.use24Hour);
			break;
		case 5:
			cursor = CategoryStore.queryBills(this.dateFilter,
					daily, SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.categoryId, this.sortCode,
							this.dateFormat, this.use24Hour);
			break;
		case 3:
		case 2:
			cursor = CategoryStore.queryBills(this.dateFilter,
					daily, SalesTrackerViewDetailAccount.viewMode, 0, this.sortCode, this.dateFormat,
					this.use24Hour);
			break;
		case 4:
			cursor = CategoryStore.queryBills(this.dateFilter,
					daily, SalesTrackerViewDetailAccount.viewMode, SalesTrackerViewDetailAccount.accountId, this.sortCode, this.dateFormat,
							this.use24Hour);
			break;
		default:
			cursor = CategoryStore.queryAllBills(this.dateFilter,
					daily, this.sortCode, this.dateFormat, this.use24Hour);
		}
		// changeCursor closes the previous cursor, so no cursor from an earlier query stays open.
		adapter.changeCursor(cursor);
		adapter.notifyDataSetChanged();
		updateTotal();
		updateTitle();
		return;
	}

	protected final void updateTitle() {
		// With dateFilter "all" the title reads "Detail Account(all) " followed by the view-mode
		// label.
		this.parentActivity.setTitle("Detail Account(" + this.dateFilter + ") " + SalesTrackerViewDetailAccount.getViewModeLabel());
	}
	
	/**
	 * Reruns the existing query, keeping its filter and sort, so it needs a cursor already set by
	 * reloadData. Unlike reloadData it leaves the title alone and raises MainSwitch.dataChanged.
	 */
	public final void refreshData() {
		cursor.requery();
		adapter.changeCursor(cursor);
		adapter.notifyDataSetChanged();
		updateTotal();
		MainSwitch.dataChanged = true;
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Each reply is handled only on RESULT_OK; the paired checks reduce to resultCode ==
		// RESULT_OK.
		if (requestCode == 3) {
			reloadData();
		} else if (requestCode == 0) {
			if (resultCode != Activity.RESULT_CANCELED
					&& resultCode == Activity.RESULT_OK) {
				SalesTrackerViewDetailAccount.viewMode = 5;
				// The chosen category id arrives as a string extra named "id", and switching to
				// view mode 5 filters the list by it.
				SalesTrackerViewDetailAccount.categoryId = Integer.parseInt((String) data
						.getCharSequenceExtra("id"));
				reloadData();
			}
		} else if (requestCode == 50) {
			if (resultCode != Activity.RESULT_CANCELED
					&& resultCode == Activity.RESULT_OK) {
				// File type 0 exports CSV; any other value exports HTML.
				if (SalesTrackerExportDateRangeFileTypeDialog.selectedFileType == 0) {
					SalesTrackerPreferences.exportCsv(this,
							SalesTrackerExportDateRangeFileTypeDialog.toEmail,
							SalesTrackerExportDateRangeFileTypeDialog.timePeriodType,
							SalesTrackerExportDateRangeFileTypeDialog.firstDateText,
							SalesTrackerExportDateRangeFileTypeDialog.secondDateText,
							SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
				} else {
					SalesTrackerPreferences.exportHtml(this,
							SalesTrackerExportDateRangeFileTypeDialog.toEmail,
							SalesTrackerExportDateRangeFileTypeDialog.timePeriodType,
							SalesTrackerExportDateRangeFileTypeDialog.firstDateText,
							SalesTrackerExportDateRangeFileTypeDialog.secondDateText,
							SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
				}
			}
		} else if (requestCode == 51) {
			if (resultCode != Activity.RESULT_CANCELED
					&& resultCode == Activity.RESULT_OK) {
				// Only asks for confirmation here; the list is not reloaded in this branch.
				SalesTrackerPreferences.showConfirmDialog(this,
						SalesTrackerDeleteDateRangeDialog.timePeriodType,
						SalesTrackerDeleteDateRangeDialog.firstDateText,
						SalesTrackerDeleteDateRangeDialog.secondDateText,
						SalesTrackerDeleteDateRangeDialog.thirdDateText);
			}
		}
		return;
	}

	/**
	 * Only calls super; each subclass sets the layout and state.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		return;
	}
 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(ResourceIdHolderA.resourceId, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens the editor for the tapped row's adapter id.
	 */
	public void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
		editBill(rowId);
	}
	
	/**
	 * Shows the item-action list for the pressed row; returning true consumes the long press so
	 * onItemClick does not also fire.
	 */
	public boolean onItemLongClick(AdapterView adapterView, View view, int position, final long rowId) {
		new AlertDialog.Builder(this).setIcon(DrawableIds.appIcon).setTitle(StringIds.itemActionsTitle)
				.setItems(ArrayIds.itemActions,
						new BillsItemActionListener(this,
								rowId,
								this)).create().show();
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Dispatches on the item's order rather than its id.
		return handleMenuAction(item.getOrder());
	}
}
