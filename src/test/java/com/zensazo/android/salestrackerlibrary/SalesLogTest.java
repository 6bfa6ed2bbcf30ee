/*
 * Checks the sales log that the main menu's view-book button opens: one host
 * SalesTrackerViewDetailAccount and five tabs (all, yearly, monthly, weekly, daily), each listing
 * the sales of one period with a total and setting the host's title. Every tab is built as a child
 * of that host, so titles are read from host. Display preferences for date format, clock, note
 * column and first day of the week are written to the default SharedPreferences, and the tab is
 * reopened to show them. The tests cover period navigation, paging in the all tab, header sorting,
 * menu and popup actions, and taps and long taps that edit or copy a sale.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesLogTest {
	/**
	 * The order matches the periods array and the expected counts in the first test, where index 0
	 * is the all tab.
	 */
	private static final List<Class<? extends SalesTrackerGridBills>> TABS = Arrays.asList(SalesTrackerGridBillsAll.class,
			SalesTrackerGridBillsYearly.class, SalesTrackerGridBillsMonthly.class, SalesTrackerGridBillsWeekly.class,
			SalesTrackerGridBillsDaily.class);
	/**
	 * Built once per test on the first open() and shared by every tab opened after it.
	 */
	private SalesTrackerViewDetailAccount host;
	/**
	 * Zero-padded year-month-day; Calendar months start at 0, hence the +1.
	 */
	private String today;

	@Before
	public void storeCategories() {
		CategoryStore.open(RuntimeEnvironment.getApplication());
		CategoryStore.initDefaults();
		// Static paging position, reset so a page moved in an earlier test does not carry over.
		SalesTrackerGridBillsAll.pageOffset = 0;
		Calendar c = Calendar.getInstance();
		today = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Amounts are in cents: 1250 is shown as 12.50.
	 */
	private static void sale(int category, int cents, String date, String time, String note) {
		assertTrue(CategoryStore.insertSale(category, cents, 1, 0, 0, cents, date, time, note));
	}

	/**
	 * Booleans use putBoolean and anything else is cast to String, so another type would throw
	 * ClassCastException; commit writes at once.
	 */
	private static void pref(String key, Object value) {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		(value instanceof Boolean ? e.putBoolean(key, (Boolean) value) : e.putString(key, (String) value)).commit();
	}

	/** Opens the sales log from the main menu's button and starts a tab inside it. */
	private <T extends SalesTrackerGridBills> T open(Class<T> tab) {
		// The first call goes through the main menu so the host gets the intent the app really
		// sends.
		if (host == null) {
			MainSwitch menu = Robolectric.buildActivity(MainSwitch.class).setup().get();
			menu.findViewById(R.id.imgbtnViewBook).performClick();
			Intent next = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
			host = Robolectric.buildActivity(SalesTrackerViewDetailAccount.class, next).setup().get();
		}
		ActivityController<T> controller = Robolectric.buildActivity(tab, new Intent(host, tab));
		// The parent is set before setup so the tab sees the host while it is being created.
		Shadows.shadowOf(controller.get()).setParent(host);
		return controller.setup().get();
	}

	/** The rows as shown: id|name|value|date|note. */
	private static List<String> rows(SalesTrackerGridBills grid) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < grid.listView.getAdapter().getCount(); i++) {
			// Builds each row view from the adapter with no recycled view; every child is taken to
			// be a TextView.
			ViewGroup row = (ViewGroup) grid.listView.getAdapter().getView(i, null, grid.listView);
			String text = "";
			for (int j = 0; j < row.getChildCount(); j++) {
				text += (j == 0 ? "" : "|") + ((TextView) row.getChildAt(j)).getText();
			}
			rows.add(text);
		}
		return rows;
	}

	/**
	 * Keeps the text before the first '|' of each row, separated by spaces; an empty list gives
	 * "".
	 */
	private static String ids(SalesTrackerGridBills grid) {
		String ids = "";
		for (String row : rows(grid)) {
			ids += row.substring(0, row.indexOf('|')) + " ";
		}
		return ids.trim();
	}

	private String total(SalesTrackerGridBills grid) {
		return ((TextView) grid.findViewById(ViewIds.totalText)).getText().toString();
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(SalesTrackerGridBills grid, int id) {
		grid.findViewById(id).performClick();
		idle();
	}

	/**
	 * Opens the picker from the period button; month is 1-based and converted for the picker.
	 */
	private static void pickDate(SalesTrackerGridBills grid, int year, int month, int day) {
		click(grid, ViewIds.periodButton);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void eachTabListsTheSalesOfItsPeriodWithTotalAndTitle() {
		sale(1, 1250, today, "09:05", "morning");
		sale(2, 750, today, "13:30", "it's");
		int year = Integer.parseInt(today.substring(0, 4));
		// A sale from the previous year appears only in the all tab: three rows there, two
		// elsewhere.
		sale(1, 10000, (year - 1) + "-01-15", "10:00", "");
		String[] periods = { "all", "" + year, today.substring(0, 7), today, today };
		for (int t = 0; t < TABS.size(); t++) {
			SalesTrackerGridBills grid = open(TABS.get(t));
			List<String> rows = rows(grid);
			assertEquals(TABS.get(t).getSimpleName(), t == 0 ? 3 : 2, rows.size());
			assertEquals("2|General Service|7.50|" + today + " 1:30  PM|it's", rows.get(0));
			assertEquals("1|General Goods|12.50|" + today + " 09:05  AM|morning", rows.get(1));
			// 12.50 plus 7.50 gives 20, and adding the older 100.00 gives 120 in the all tab.
			assertEquals(t == 0 ? "120 USD($)" : "20 USD($)", total(grid));
			assertEquals("Detail Account(" + periods[t] + ") Total", host.getTitle().toString());
		}
	}

	@Test
	public void twelveAndTwentyFourHourClockDateFormatAndHiddenNoteFollowThePreferences() {
		sale(1, 100, "2024-03-06", "00:15", "a");
		sale(1, 200, "2024-03-06", "12:40", "b");
		SalesTrackerGridBillsDaily daily = open(SalesTrackerGridBillsDaily.class);
		pickDate(daily, 2024, 3, 6);
		// Newest first; in 12-hour form 00:15 is shown as 12:15 AM and 12:40 as 12:40 PM.
		assertEquals(Arrays.asList("2|General Goods|2.00|2024-03-06 12:40  PM|b", "1|General Goods|1.00|2024-03-06 12:15  AM|a"),
				rows(daily));
		// Date format "3" shows day/month/year, the clock turns to 24 hours and the note text is
		// emptied with its column hidden.
		pref("list_dateformat", "3");
		pref("checkbox_use24hour", true);
		pref("checkbox_shownote", false);
		daily = open(SalesTrackerGridBillsDaily.class);
		pickDate(daily, 2024, 3, 6);
		assertEquals("2|General Goods|2.00|06/03/2024 12:40|", rows(daily).get(0));
		assertEquals(View.GONE, daily.findViewById(ViewIds.descColumn).getVisibility());
	}

	@Test
	public void previousNextAndDatePickerMoveThePeriodOfEachTab() {
		sale(1, 100, "2023-12-31", "10:00", "");
		sale(1, 100, "2024-01-01", "10:00", "");
		sale(1, 100, "2024-02-29", "10:00", "");
		sale(1, 100, "2024-03-01", "10:00", "");
		SalesTrackerGridBills grid = open(SalesTrackerGridBillsDaily.class);
		pickDate(grid, 2024, 1, 1);
		// Daily moves by one day: the previous day shows sale 1, and two steps forward land on a
		// day with no sales.
		assertEquals("2", ids(grid));
		click(grid, ViewIds.prevButton);
		assertEquals("1", ids(grid));
		assertEquals("Detail Account(2023-12-31) Total", host.getTitle().toString());
		click(grid, ViewIds.nextButton);
		click(grid, ViewIds.nextButton);
		assertEquals("", ids(grid));
		grid = open(SalesTrackerGridBillsWeekly.class);
		pickDate(grid, 2024, 2, 28);
		assertEquals("4 3", ids(grid));
		click(grid, ViewIds.nextButton);
		assertEquals("", ids(grid));
		click(grid, ViewIds.prevButton);
		click(grid, ViewIds.prevButton);
		// The title keeps the picked day moved by whole weeks: picked on day 28, one step forward
		// and two back give day 21.
		assertEquals("Detail Account(2024-02-21) Total", host.getTitle().toString());
		grid = open(SalesTrackerGridBillsMonthly.class);
		pickDate(grid, 2024, 2, 15);
		assertEquals("3", ids(grid));
		click(grid, ViewIds.nextButton);
		assertEquals("4", ids(grid));
		click(grid, ViewIds.prevButton);
		click(grid, ViewIds.prevButton);
		// Monthly shows February's sale, then March's, then two steps back reach January.
		assertEquals("2", ids(grid));
		grid = open(SalesTrackerGridBillsYearly.class);
		pickDate(grid, 2024, 6, 1);
		assertEquals("4 3 2", ids(grid));
		click(grid, ViewIds.prevButton);
		assertEquals("1", ids(grid));
		click(grid, ViewIds.nextButton);
		click(grid, ViewIds.nextButton);
		// Yearly moves from the picked year back one and forward two, and the title shows the year
		// alone.
		assertEquals("Detail Account(2025) Total", host.getTitle().toString());
	}

	@Test
	public void allTabShowsFiveHundredSalesAPageWithPreviousAndNext() {
		for (int i = 0; i < 501; i++) {
			// Each sale gets its own minute (i / 60 hours, i % 60 minutes), so newest-first order
			// is fixed: page one holds 501 down to 2 and page two holds only 1.
			sale(1, 100, "2024-01-01", String.format("%02d:%02d", i / 60, i % 60), "");
		}
		SalesTrackerGridBills all = open(SalesTrackerGridBillsAll.class);
		assertEquals(500, rows(all).size());
		// The previous button is hidden on the first page and the next button on the last.
		assertEquals(View.INVISIBLE, all.prevButton.getVisibility());
		click(all, ViewIds.nextButton);
		assertEquals("1", ids(all));
		assertEquals(View.INVISIBLE, all.nextButton.getVisibility());
		click(all, ViewIds.prevButton);
		assertEquals(500, rows(all).size());
		assertEquals("501", ids(all).split(" ")[0]);
	}

	@Test
	public void weekRunsSevenDaysFromTheChosenFirstDay() {
		for (String date : new String[] { "2024-03-02", "2024-03-03", "2024-03-04", "2024-03-10", "2024-03-11" }) {
			sale(1, 100, date, "10:00", "");
		}
		SalesTrackerGridBills weekly = open(SalesTrackerGridBillsWeekly.class);
		pickDate(weekly, 2024, 3, 10);
		assertEquals("5 4", ids(weekly)); // Sunday 10 starts the week 10..16
		pref("list_firstdayofweek", "2");
		weekly = open(SalesTrackerGridBillsWeekly.class);
		pickDate(weekly, 2024, 3, 10);
		assertEquals("4 3", ids(weekly)); // Monday 4..Sunday 10
		// Two sales of 100 cents total 2.
		assertEquals("2 USD($)", total(weekly));
		pref("list_firstdayofweek", "7");
		weekly = open(SalesTrackerGridBillsWeekly.class);
		pickDate(weekly, 2024, 3, 8);
		assertEquals("3 2 1", ids(weekly)); // Saturday 2..Friday 8
	}

	@Test
	public void columnHeaderTapSortsAndSecondTapReverses() {
		sale(2, 300, today, "08:00", "b");
		sale(1, 100, today, "09:00", "c");
		sale(1, 200, today, "07:00", "a");
		int[] headers = { ViewIds.idColumn, ViewIds.feeColumn, ViewIds.dateColumn, ViewIds.descColumn, ViewIds.nameColumn };
		// Each header is tapped twice (h / 2 picks it), the second tap reversing the first; for
		// example the fee header first gives 100, 200, 300, which is ids 2 3 1, then 1 3 2.
		String[] orders = { "1 2 3", "3 2 1", "2 3 1", "1 3 2", "2 1 3", "3 1 2", "3 1 2", "2 1 3", "1 2 3", "2 3 1" };
		for (Class<? extends SalesTrackerGridBills> tab : TABS) {
			SalesTrackerGridBills grid = open(tab);
			// Newest first by time: 09:00, 08:00, 07:00.
			assertEquals("2 1 3", ids(grid)); // newest first
			for (int h = 0; h < orders.length; h++) {
				click(grid, headers[h / 2]);
				assertEquals(tab.getSimpleName() + " tap " + h, orders[h], ids(grid));
			}
		}
	}

	/** Picks the menu entry of the given order (1 all sales .. 6 exit) from the options menu or the popup. */
	private static void select(SalesTrackerGridBills grid, int order, boolean popup) {
		if (popup) {
			click(grid, ViewIds.actionButton);
			assertTrue(grid.actionMenu.isShowing());
			ListView items = (ListView) grid.actionMenu.getContentView().findViewById(com.zensazo.common.resources.ViewIds.LIST);
			items.performItemClick(null, order - 1, order - 1);
		} else {
			Menu menu = new PopupMenu(grid, grid.listView).getMenu();
			grid.onCreateOptionsMenu(menu);
			grid.onOptionsItemSelected(menu.getItem(order - 1));
		}
		idle();
	}

	/**
	 * Consumes the next activity started for a result and checks its screen and request code.
	 */
	private static IntentForResult started(SalesTrackerGridBills grid, Class<?> screen, int request) {
		IntentForResult next = Shadows.shadowOf(grid).getNextStartedActivityForResult();
		assertTrue(grid.getClass().getSimpleName() + " started nothing", next != null);
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		assertEquals(request, next.requestCode);
		return next;
	}

	@Test
	public void menuOfEveryTabFiltersByCategoryShowsAllDeletesExportsHelpsAndExits() {
		sale(1, 100, today, "09:00", "");
		sale(2, 200, today, "10:00", "");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		for (Class<? extends SalesTrackerGridBills> tab : TABS) {
			for (boolean popup : new boolean[] { false, true }) {
				String name = tab.getSimpleName() + (popup ? " popup" : " menu");
				SalesTrackerGridBills grid = open(tab);
				select(grid, 2, popup);
				IntentForResult list = started(grid, SalesTrackerEditSalesCategory.class, 0);
				// The category list answers with id "2" as a CharSequence, which filters the tab
				// to the category-2 sale.
				Shadows.shadowOf(grid).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("id", (CharSequence) "2"));
				assertEquals(name, "2", ids(grid));
				assertEquals(name, "2 USD($)", total(grid));
				assertTrue(name, host.getTitle().toString().endsWith(") Category"));
				select(grid, 1, popup);
				assertEquals(name, "2 1", ids(grid));
				assertTrue(name, host.getTitle().toString().endsWith(") Total"));
				select(grid, 3, popup);
				IntentForResult range = started(grid, SalesTrackerDeleteDateRangeDialog.class, 51);
				// A RESULT_OK with no data from the range dialog leads to the delete confirmation,
				// which is dismissed so nothing is deleted.
				Shadows.shadowOf(grid).receiveResult(range.intent, Activity.RESULT_OK, null);
				assertTrue(name, ShadowDialog.getLatestDialog().isShowing()); // the delete confirmation
				ShadowDialog.getLatestDialog().dismiss();
				select(grid, 4, popup);
				IntentForResult export = started(grid, SalesTrackerExportDateRangeFileTypeDialog.class, 50);
				// The export result carries no data, so the chosen file type is read from this
				// static field: 0 gives a CSV subject, 1 an HTML one.
				SalesTrackerExportDateRangeFileTypeDialog.selectedFileType = popup ? 1 : 0; // the dialog's answer
				Shadows.shadowOf(grid).receiveResult(export.intent, Activity.RESULT_OK, null);
				Intent mail = Shadows.shadowOf(grid).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(name, popup ? "Sales Tracker report HTML file" : "Sales Tracker report CSV file", mail.getStringExtra(Intent.EXTRA_SUBJECT));
				select(grid, 5, popup);
				assertEquals(name, grid.getString(StringIds.helpText), ShadowToast.getTextOfLatestToast());
				select(grid, 6, popup);
				assertTrue(name, grid.isFinishing());
			}
		}
	}

	@Test
	public void tappingARowEditsTheSaleAndTheListShowsTheChangeOnReturn() {
		sale(1, 1250, today, "09:05", "old note");
		for (Class<? extends SalesTrackerGridBills> tab : TABS) {
			SalesTrackerGridBills grid = open(tab);
			grid.listView.performItemClick(null, 0, grid.listView.getItemIdAtPosition(0));
			// Row taps open the editor with request code 3, and the row's note must match the
			// editor's field before the change.
			IntentForResult edit = started(grid, SalesTrackerAddSales.class, 3);
			SalesTrackerAddSales screen = Robolectric.buildActivity(SalesTrackerAddSales.class, edit.intent).setup().get();
			assertTrue(rows(grid).get(0).endsWith("|" + screen.salesNoteEdit.getText()));
			screen.salesNoteEdit.setText("note of " + tab.getSimpleName());
			screen.saveButton.performClick();
			idle();
			// Passing the editor's result code back refreshes the list with the new note.
			Shadows.shadowOf(grid).receiveResult(edit.intent, Shadows.shadowOf(screen).getResultCode(), null);
			assertEquals("1|General Goods|12.50|" + today + " 09:05  AM|note of " + tab.getSimpleName(), rows(grid).get(0));
		}
	}

	@Test
	public void longTapOffersEditDuplicateAndDuplicateAndEdit() {
		sale(2, 750, today, "00:30", "copy me");
		for (Class<? extends SalesTrackerGridBills> tab : TABS) {
			SalesTrackerGridBills grid = open(tab);
			click(grid, ViewIds.idColumn); // the sale first, its copies after it
			for (int action = 0; action < 3; action++) {
				int count = rows(grid).size();
				// Long-taps position 0, the original sale with id 1; the actions are edit,
				// duplicate, and duplicate and edit, in that order.
				grid.listView.getOnItemLongClickListener().onItemLongClick(grid.listView, null, 0, 1);
				AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("Duplicate", actions.getListView().getAdapter().getItem(1));
				Shadows.shadowOf(actions).clickOnItem(action);
				idle();
				// Edit works on the original id 1, while each copy gets the store's last insert
				// id.
				long copy = action == 0 ? 1 : CategoryStore.getLastInsertId();
				if (action > 0) {
					// A copy lands at the old row count, just after the existing rows, because the
					// list is sorted by id.
					String row = rows(grid).get(count);
					assertTrue(row, row.startsWith(copy + "|General Service|7.50|" + today + " ") && row.endsWith("|copy me"));
				}
				if (action == 1) {
					assertEquals("Duplicate record created.", Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle());
				} else {
					// Edit and duplicate-and-edit both open the editor with request code 3 on the
					// row in pendingRowId, which is the original for edit and the copy for
					// duplicate-and-edit.
					started(grid, SalesTrackerAddSales.class, 3);
					assertEquals(copy, SalesTrackerAddData.pendingRowId);
				}
			}
		}
	}
}
