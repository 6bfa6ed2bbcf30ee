/*
 * Checks the monthly and weekly chart tabs against sales stored in the category store: the x-axis
 * keys, the totals per bucket, the line chart's summary label, the host title, and moving through
 * time with previous, next and the date picker. storeSales seeds four sales relative to the
 * current month, so expected values come from the running clock through day rather than from fixed
 * dates. tab builds a fresh host activity and attaches the chart to it as a child, and most
 * assertions read through keys, values and label. The last test follows the main menu's progress
 * dialog until a chart has loaded.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Issue 7: the monthly and weekly sales charts of SalesTrackerViewChart. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
	/**
	 * Host of the most recent tab; title assertions read from it, and each tab call replaces it.
	 */
	private SalesTrackerViewChart host;
	private long goods;
	private long service;

	@Before
	public void storeSales() {
		// The store is opened and seeded before any insert; addCategory returns the new row's id,
		// which sale narrows to int.
		CategoryStore.open(RuntimeEnvironment.getApplication());
		CategoryStore.initDefaults();
		goods = CategoryStore.addCategory(1, "Tea");
		service = CategoryStore.addCategory(2, "Repair");
		// Two sales in the current month total 1750 cents, one two months back is 300, and one
		// eight months back is 9900, which falls outside the default seven-month window.
		sale(goods, 1250, 0);
		sale(service, 500, 0);
		sale(goods, 300, -2);
		sale(goods, 9900, -8);
	}

	/**
	 * Formats today moved by monthsBack calendar months, where a negative value goes back; the US
	 * locale keeps digits and separators fixed.
	 */
	private static String day(int monthsBack, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, monthsBack);
		return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
	}

	private static void sale(long category, int cents, int monthsBack) {
		// The amount is passed in cents and repeated as the sixth argument; the fixed values
		// between the two are the same for every sale in these tests.
		CategoryStore.insertSale((int) category, cents, 1, 0, 0, cents, day(monthsBack, "yyyy-MM-dd"), "10:00", "");
	}

	private <T extends SalesTrackerChart> T tab(Class<T> type) {
		host = Robolectric.buildActivity(SalesTrackerViewChart.class).setup().get();
		// The chart is built with its own intent and given the host as parent before setup, so its
		// lifecycle already runs with getParent returning the host whose title is asserted.
		ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(host, type));
		Shadows.shadowOf(controller.get()).setParent(host);
		return controller.setup().get();
	}

	private static List<String> keys(SalesTrackerChart chart) {
		// The bar chart's x-axis labels, used as the bucket keys.
		return chart.barChart.getData().getXVals();
	}

	private static List<Float> values(ChartData<?> data) {
		List<Float> values = new ArrayList<>();
		// Only the first data set is read, since each chart here is checked through one set.
		for (Entry e : data.getDataSets().get(0).getYVals()) values.add(e.getVal());
		return values;
	}

	private static String label(SalesTrackerChart chart) {
		return chart.lineChart.getData().getDataSets().get(0).getLabel();
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * month0 is zero-based as in Calendar, so 2 is the third month; the positive button applies
	 * the date, and idle lets the chart redraw.
	 */
	private static void pick(int year, int month0, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month0, day);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void monthlyChartShowsSevenMonthTotalsOldestFirst() {
		SalesTrackerChartMonthly chart = tab(SalesTrackerChartMonthly.class);
		List<String> months = new ArrayList<>();
		// Seven keys from six months back through the current month, oldest first.
		for (int i = -6; i <= 0; i++) months.add(day(i, "yyyy-MM"));
		assertEquals(months, keys(chart));
		// The current month's 1750 cents show as 17.5 at index 6, and the 300 cents from two
		// months back show as 3 at index 4.
		assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 3f, 0f, 17.5f), values(chart.barChart.getData()));
		assertEquals(values(chart.barChart.getData()), values(chart.lineChart.getData()));
		// 17.5 plus 3 gives the window total of 20.5.
		assertEquals("From " + months.get(0) + " To " + months.get(6) + ": 20.5  (USD)", label(chart));
		assertEquals("Sales Charts -Total", host.getTitle().toString());
	}

	@Test
	public void weeklyChartShowsTheWeekOfTodayFromTheFirstDaySet() {
		// The first day of the week is stored as the string form of the Calendar constant, which
		// is "2" for Monday.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("list_firstdayofweek", String.valueOf(Calendar.MONDAY)).commit();
		SalesTrackerChartWeekly chart = tab(SalesTrackerChartWeekly.class);
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; adding 5 and taking mod 7 maps
		// Monday to 0 and Sunday to 6, so going back that many days reaches the week's Monday.
		int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
		c.add(Calendar.DATE, -today);
		List<String> days = new ArrayList<>();
		for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) days.add(new SimpleDateFormat("MM-dd", Locale.US).format(c.getTime()));
		assertEquals(days, keys(chart));
		// Only the two sales dated today fall in this week, so today's bucket and the week total
		// are both 17.5.
		assertEquals(17.5f, values(chart.barChart.getData()).get(today), 0.001);
		assertTrue(label(chart).endsWith(": 17.5  (USD)"));
	}

	@Test
	public void prevNextAndDatePickerMoveTheWindow() {
		SalesTrackerChartMonthly monthly = tab(SalesTrackerChartMonthly.class);
		// prev moves the window back one month, so the last key is month -7 and index 5 is month
		// -8, whose 9900-cent sale shows as 99.
		monthly.findViewById(ViewIds.prev_button).performClick();
		assertEquals(day(-7, "yyyy-MM"), keys(monthly).get(6));
		assertEquals(9900 / 100f, values(monthly.barChart.getData()).get(5), 0.001); // month -8
		// next moves forward again, to the window ending in the current month.
		monthly.findViewById(ViewIds.next_button).performClick();
		assertEquals(day(0, "yyyy-MM"), keys(monthly).get(6));
		// The toggle opens a date picker; the monthly window then ends at the picked month and
		// also spans the six months before it.
		monthly.findViewById(ViewIds.toggle_button).performClick();
		pick(2020, 2, 15);
		assertEquals(Arrays.asList("2019-09", "2019-10", "2019-11", "2019-12", "2020-01", "2020-02", "2020-03"), keys(monthly));

		SalesTrackerChartWeekly weekly = tab(SalesTrackerChartWeekly.class);
		weekly.findViewById(ViewIds.toggle_button).performClick();
		pick(2024, 0, 3); // a Wednesday; the week starts on Sunday by default
		// With the default Sunday start, the week shown starts on the Sunday before the picked
		// Wednesday and runs seven days, crossing the year end.
		assertEquals(Arrays.asList("12-31", "01-01", "01-02", "01-03", "01-04", "01-05", "01-06"), keys(weekly));
		// next and prev each move the weekly window by seven days, so two prevs after one next
		// land one week before the picked week.
		weekly.findViewById(ViewIds.next_button).performClick();
		assertEquals("01-07", keys(weekly).get(0));
		weekly.findViewById(ViewIds.prev_button).performClick();
		weekly.findViewById(ViewIds.prev_button).performClick();
		assertEquals("12-24", keys(weekly).get(0));
	}

	@Test
	public void menuFiltersByCategoryShowsTipsAndExits() {
		SalesTrackerChartMonthly chart = tab(SalesTrackerChartMonthly.class);
		// The menu button shows a popup list of four entries; entry 1 starts the category picker.
		chart.findViewById(ViewIds.menu_button).performClick();
		PopupWindow popup = chart.popupMenu;
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(com.zensazo.common.resources.ViewIds.LIST);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent picker = Shadows.shadowOf(chart).getNextStartedActivity();
		assertEquals(SalesTrackerEditSalesCategory.class.getName(), picker.getComponent().getClassName());
		// Returning the service category's id as a string filters the chart to that category: the
		// current month now holds only its 500 cents, shown as 5, and the host title changes.
		Shadows.shadowOf(chart).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", String.valueOf(service)));
		assertEquals(5f, values(chart.barChart.getData()).get(6), 0.001);
		assertEquals("Sales Charts -Category", host.getTitle().toString());

		// The options menu is inflated into a RoboMenu so its items can be selected directly,
		// without a visible action bar.
		RoboMenu menu = new RoboMenu(chart);
		chart.onCreateOptionsMenu(menu);
		// All sales removes the category filter, which restores the 17.5 total and the title.
		chart.onOptionsItemSelected(menu.findItem(R.id.menu_all_sales));
		assertEquals(17.5f, values(chart.barChart.getData()).get(6), 0.001);
		assertEquals("Sales Charts -Total", host.getTitle().toString());
		chart.onOptionsItemSelected(menu.findItem(R.id.menu_tips));
		assertEquals(SalesTrackerChart.tipsMessage, ShadowToast.getTextOfLatestToast());
		chart.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
		assertTrue(chart.isFinishing());
	}

	@Test
	public void chartLoadDismissesMainSwitchSpinner() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		main.findViewById(R.id.imgbtnViewChart).performClick();
		// The chart button shows the progress dialog on the main screen before the chart screen
		// has started.
		assertTrue(main.progressDialog.isShowing());
		Intent started = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(SalesTrackerViewChart.class.getName(), started.getComponent().getClassName());
		// Building a chart tab and idling the looper is enough to dismiss the spinner held by the
		// main screen.
		tab(SalesTrackerChartMonthly.class);
		idle();
		assertFalse(main.progressDialog.isShowing());
	}
}
