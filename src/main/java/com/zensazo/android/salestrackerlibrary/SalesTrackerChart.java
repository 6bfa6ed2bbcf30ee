/*
 * Shared base for the weekly and monthly sales chart activities. A subclass builds its screen,
 * calls initChart to read preferences and today's date, fills weekDates or monthKeys, then calls
 * reload, which it overrides to call loadData with its mode. loadData asks CategoryStore
 * for one total per key, choosing the query from the static filter state in SalesTrackerViewChart,
 * and draws the same seven values as both a bar chart and a line chart. The popup or options menu
 * changes that filter state and reloads; a category picked in SalesTrackerEditSalesCategory comes
 * back through onActivityResult.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.zensazo.android.finance.liberary.util.AppUtils;
import com.zensazo.common.library.ui.popup.ItemPopupWindow;
import com.zensazo.common.library.ui.popup.PopupItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is intended for managing weekly or monthly chart operation. <br>
 * For complete example implementation, please refer to SalesTrackerChartWeekly
 * class.
 */
public class SalesTrackerChart extends Activity {
	/**
	 * Modes passed to loadData by the subclasses' reload methods.
	 */
	protected static int MODE_WEEKLY = 1;
	protected static int MODE_MONTHLY = 2;
	/**
	 * The mode ChartDateSetListener reloads with; set by the tab whose date picker is opened.
	 */
	protected static int chartType = MODE_MONTHLY;

	/**
	 * Overwritten with each key in turn while loadData loops.
	 */
	protected String currentDateKey = "";
	protected String currencyCode = "USD";
	/**
	 * The date the chart is built around; currentMonth is 1-based, unlike Calendar and DatePicker
	 * months.
	 */
	protected int currentYear;
	protected int currentMonth;
	protected int currentDay;
	/**
	 * Seven keys each: index 0 is the current period, and higher indexes go back in time.
	 */
	protected String[] weekDates;
	protected String[] monthKeys;

	/**
	 * The hosting parent activity, whose title updateTitle sets.
	 */
	protected Activity parentActivity;
	protected BarChart barChart;
	protected LineChart lineChart;

	protected Button toggleButton = null;
	protected Button prevButton = null;
	protected Button nextButton = null;
	protected boolean initialized = false;

	protected int screenWidth = 480;
	protected int screenHeight = 854;

	protected ItemPopupWindow popupMenu;
	protected Button menuButton = null;

	/**
	 * Tips to suggest use to press menu button
	 */
	public static String tipsMessage = "Tips: Press the MENU button on the phone to select filter for changing data types.";

	protected final void loadData(int mode) {
		// Called only for its side effect; the returned instance is not kept, and the queries
		// below are static.
		CategoryStore.getInstance(getBaseContext());
		ArrayList<BarEntry> barEntries = new ArrayList<>();
		ArrayList<Entry> lineEntries = new ArrayList<>();
		ArrayList<String> xValues = new ArrayList<>();
		String[] dateKeys;
		if (MODE_WEEKLY == mode) {
			currentDateKey = currentYear + "-"
					+ AppUtils.formatTwoDigits(currentMonth)
					+ "-" + AppUtils.formatTwoDigits(currentDay);
			dateKeys = weekDates;
		} else if (MODE_MONTHLY == mode) {
			currentDateKey = currentYear + "-"
					+ AppUtils.formatTwoDigits(currentMonth);
			dateKeys = monthKeys;
		} else {
			dateKeys = new String[7];
		}

		double totalAmount = 0;
		// The loop runs from the oldest key (index 6) to the newest (index 0) and gives each the x
		// position 6 - ii, so the chart reads left to right in time; weekDates[6] lands at x 0.
		for (int ii = 6; ii >= 0; ii--) {
			currentDateKey = dateKeys[ii];

			float amount = 0;
			// viewMode 2 and 3 use their own unfiltered totals. Modes 4, 5 and 6 filter by
			// account, category or payer, but only when that id is set. Anything else, including a
			// mode whose filter id is unset, uses the plain period total. The boolean tells the
			// query whether the key is a day or a month.
			if (SalesTrackerViewChart.viewMode == 2) {
				amount = Float.parseFloat(CategoryStore.getPeriodTotalForModeTwo(currentDateKey, MODE_WEEKLY == mode));
			} else if (SalesTrackerViewChart.viewMode == 3) {
				amount = Float.parseFloat(CategoryStore.getPeriodTotalForModeThree(currentDateKey, MODE_WEEKLY == mode));
			} else if (SalesTrackerViewChart.viewMode == 4 && SalesTrackerViewChart.accountId != -1) {
				amount = Float.parseFloat(CategoryStore.getFilteredPeriodTotal(currentDateKey, MODE_WEEKLY == mode, SalesTrackerViewChart.viewMode, SalesTrackerViewChart.accountId));
			} else if (SalesTrackerViewChart.viewMode == 5 && SalesTrackerViewChart.categoryId != 0) {
				amount = Float.parseFloat(CategoryStore.getFilteredPeriodTotal(currentDateKey, MODE_WEEKLY == mode, SalesTrackerViewChart.viewMode, SalesTrackerViewChart.categoryId));
			} else if (SalesTrackerViewChart.viewMode == 6 && SalesTrackerViewChart.payerId != 0) {
				amount = Float.parseFloat(CategoryStore.getFilteredPeriodTotal(currentDateKey, MODE_WEEKLY == mode, SalesTrackerViewChart.viewMode, SalesTrackerViewChart.payerId));
			} else {
				amount = Float.parseFloat(CategoryStore.getPeriodTotal(currentDateKey, MODE_WEEKLY == mode));
			}
			totalAmount += amount;

			if (MODE_WEEKLY == mode) {
				// Weekly labels drop the leading year and dash, so a yyyy-MM-dd key shows as
				// MM-dd.
				xValues.add(currentDateKey.substring(5, currentDateKey.length()));
			} else {
				xValues.add(currentDateKey);
			}

			Entry lineEntry = new Entry(amount, 6 - ii);
			BarEntry barEntry = new BarEntry(amount, 6 - ii);

			barEntries.add(barEntry);
			lineEntries.add(lineEntry);

		}

		// The sum is shown only above 0.01. It is formatted to at most two decimals with US
		// symbols, so the separator is a dot, then parsed back to a Double: 7 prints as 7.0 and
		// 1234.5 as 1234.5.
		String totalAmountWithCurrency = (totalAmount > 0.01) 
				? ": " + Double.valueOf(
						new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(totalAmount)) 
				+ " " : "";
		// Index 6 holds the earliest key and index 0 the latest, so the label runs from the oldest
		// period to the newest.
		String labelString = "From " + dateKeys[6] + " To " + dateKeys[0] + totalAmountWithCurrency + " (" + currencyCode + ")";
		
		LineDataSet lineDataSet = new LineDataSet(lineEntries, labelString);
		lineDataSet.setAxisDependency(AxisDependency.LEFT);
		BarDataSet barDataSet = new BarDataSet(barEntries, labelString);
		barDataSet.setAxisDependency(AxisDependency.LEFT);

		ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
		lineDataSets.add(lineDataSet);
		ArrayList<BarDataSet> barDataSets = new ArrayList<>();
		barDataSets.add(barDataSet);
	
		// Both charts share the same x labels and values; only the chart type differs.
		LineData lineData = new LineData(xValues, lineDataSets);
		BarData barData = new BarData(xValues, barDataSets);

		lineChart.setData(lineData);
		barChart.setData(barData);
		lineChart.setDescription("");
		barChart.setDescription("");
		barChart.getAxisLeft().setTextColor(Color.WHITE);
		barChart.getAxisRight().setTextColor(Color.WHITE);
		lineChart.getAxisLeft().setTextColor(Color.WHITE);
		lineChart.getAxisRight().setTextColor(Color.WHITE);
		barChart.getXAxis().setTextColor(Color.WHITE);
		lineChart.getXAxis().setTextColor(Color.WHITE);
		barChart.getData().setValueTextColor(Color.WHITE);
		lineChart.getData().setValueTextColor(Color.WHITE);
		barChart.getLegend().setTextColor(Color.WHITE);
		lineChart.getLegend().setTextColor(Color.WHITE);

		// refresh the chart and re-paint
		lineChart.invalidate();
		barChart.invalidate();

		// Announces that a chart load has finished.
		Intent intent = new Intent(MainSwitch.BG_THREAD_FINISH);
		sendBroadcast(intent);
	}

	/**
	 * DatePicker months are 0-based, so the chosen month is shifted to the 1-based currentMonth
	 * and the keys are recomputed before reload; showDatePicker shifts it back.
	 */
	protected DatePickerDialog.OnDateSetListener mDateSetListener = new ChartDateSetListener(this);

    protected void showDatePicker() {
    	DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, currentYear, currentMonth - 1, currentDay);
    	dialog.show();
    }
    
    /**
     * Empty here; each subclass overrides it to redraw in its own mode.
     */
    protected void reload() {
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the category picker started from handleMenuItem; a chosen category
		// switches the chart to the category filter, viewMode 5.
		if (requestCode != 0 || resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			SalesTrackerViewChart.viewMode = 5;
			SalesTrackerViewChart.categoryId = Integer.parseInt((String) data
					.getCharSequenceExtra("id"));
			reload();
		}
	}

    public final void setupPopupMenu() {
    	this.menuButton = (Button)findViewById(ViewIds.menu_button);
    	// The popup menu is built only on Honeycomb and later; older devices hide the menu button
    	// and use the options menu.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
    		// Ice Cream Sandwich and later use the byte-argument constructor; Honeycomb uses the
    		// plain one followed by resetWindow.
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    			popupMenu = new ItemPopupWindow(this, (byte) 0);
    		}else{
    			popupMenu = new ItemPopupWindow(this);
    			popupMenu.resetWindow();
    		}
	        popupMenu.addItem(new PopupItem(this, this.getString(Strings.popup_all_sales),Drawables.ic_popup_all_sales));
	        popupMenu.addItem(new PopupItem(this, this.getString(Strings.popup_category),Drawables.ic_popup_category));
	        popupMenu.addItem(new PopupItem(this, this.getString(Strings.popup_tips),Drawables.ic_popup_tips));
	        popupMenu.addItem(new PopupItem(this, this.getString(Strings.popup_exit),Drawables.ic_popup_exit));

	        popupMenu.setListener(new ChartMenuItemListener(this));
	        menuButton.setOnClickListener(new ChartButtonClickListener(this));
    	}else{
    		this.menuButton.setVisibility(View.GONE);
    	}
    }

    /**
     * menuOrder is the item's order: 2 opens the category picker, 3 shows tipsMessage and 4 closes
     * the activity. Any other value returns to viewMode 1, reloading only when the mode actually
     * changes. The method always returns false.
     */
    public final boolean handleMenuItem(int menuOrder) {
		switch (menuOrder) {
			default:
				if (SalesTrackerViewChart.viewMode != 1) {
					SalesTrackerViewChart.viewMode = 1;
					reload();
				}
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(this, SalesTrackerEditSalesCategory.class);
				startActivityForResult(intent, 0);
				break;
			case 3:
				AppUtils.showIconToast(this, tipsMessage, Drawables.ic_notice);
				break;
			case 4:
				finish();
				break;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(Menus.resourceId, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item's order, not its id, selects the action.
		return handleMenuItem(item.getOrder());
	}
	
	/**
	 * initialize the chart base UI components.
	 */
	protected final void initChart() {
		barChart = (BarChart) findViewById(ViewIds.bar_chart);
		lineChart = (LineChart) findViewById(ViewIds.line_chart);

		// updateTitle writes to this parent, so the chart must be hosted inside a parent activity.
		parentActivity = this.getParent();

		updateTitle();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		AppSettings.currencySymbol = prefs.getString("list_currency", "USD($)");
		// The currency code is the text before the parenthesis, so the default USD($) gives USD.
		currencyCode = AppSettings.currencySymbol.substring(0, AppSettings.currencySymbol.indexOf("("));
		// chartFirstDayOfWeek decides where computeWeekDates starts.
		AppSettings.chartFirstDayOfWeek = Integer.parseInt(prefs.getString("list_firstdayofweek", "1"));

		// Charts open on today's date, with the Calendar month converted to 1-based.
		Calendar today = Calendar.getInstance(TimeZone.getDefault());
		currentYear = today.get(Calendar.YEAR);
		currentMonth = today.get(Calendar.MONTH) + 1;
		currentDay = today.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Computes the seven dates of the week, counting back from its last day.
	 */
	protected final void computeWeekDates() {
		weekDates = new String[7];

		// getWeekStartDate gives the week's last day; stepping back a day each time puts it at index 0
		// and the week's first day at index 6.
		Calendar dateCalendar = AppUtils.getWeekStartDate(AppSettings.chartFirstDayOfWeek, currentYear, currentMonth, currentDay);
		for (int ii = 0; ii < 7; ii++) {
			int year = dateCalendar.get(Calendar.YEAR);
			int month = dateCalendar.get(Calendar.MONTH) + 1;
			int day = dateCalendar.get(Calendar.DAY_OF_MONTH);

			weekDates[ii] = year + "-" + AppUtils.formatTwoDigits(month) + "-"
					+ AppUtils.formatTwoDigits(day);

			dateCalendar.add(Calendar.DATE, -1);
		}
	}

	/**
	 * Computes the year-month keys of the current month and the six months before it.
	 */
	protected final void computeMonthKeys() {
		int month = currentMonth;
		int year = currentYear;
		monthKeys = new String[7];
		// Example: for month 3 the keys are months 3, 2 and 1, then 12, 11, 10 and 9 of the
		// previous year.
		for (int ii = 0; ii < 7; ii++) {
			monthKeys[ii] = year + "-" + AppUtils.formatTwoDigits(month);
			if (month == 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
		}
	}

	public final void updateTitle() {
		// The title shows the current filter label, so the subclasses refresh it after every
		// reload.
		parentActivity.setTitle("Sales Charts -" + SalesTrackerViewChart.getViewModeLabel());
	}
}
