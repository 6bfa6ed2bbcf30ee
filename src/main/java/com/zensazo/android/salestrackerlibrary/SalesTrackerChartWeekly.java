/*
 * Weekly version of the sales chart: it shows seven daily totals from weekDates and moves the
 * current date one week at a time.
 */
package com.zensazo.android.salestrackerlibrary;

import android.os.Bundle;
import android.widget.Button;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class SalesTrackerChartWeekly extends SalesTrackerChart {

	/**
	 * Steps currentDay by seven, carrying into the previous or next month and year. Backward from
	 * day 3 of a month that follows a 28-day month gives 28 + 3 - 7 = 24; forward from day 28 of a
	 * 30-day month gives 28 + 7 - 30 = 5 of the next month.
	 */
	public final void shiftWeek(boolean backward) {
		if (backward) {
			if (currentDay < 8) {
				if (currentMonth == 1) {
					currentMonth = 12;
					--currentYear;
				} else {
					--currentMonth;
				}
				currentDay = AppUtils.getDaysInMonth(currentMonth, currentYear) + currentDay - 7;
			} else {
				currentDay -= 7;
			}
		} else {
			int maxDaysInMonth = AppUtils.getDaysInMonth(currentMonth, currentYear);
			if (currentDay + 7 > maxDaysInMonth) {
				if (currentMonth == 12) {
					currentMonth = 1;
					++currentYear;
				} else {
					++currentMonth;
				}
				currentDay = currentDay + 7 - maxDaysInMonth;
			} else {
				currentDay += 7;
			}
		}
	}

	@Override
	protected final void reload() {
		loadData(MODE_WEEKLY);
		updateTitle();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.sales_chart);

		prevButton = (Button) findViewById(ViewIds.prev_button);
		nextButton = (Button) findViewById(ViewIds.next_button);

		toggleButton = (Button) findViewById(ViewIds.toggle_button);
		toggleButton.setText(getResources().getString(Strings.weekly_toggle));

		// initChart sets today's date and the first-day-of-week setting that computeWeekDates
		// needs, so it must run first.
		initChart();
		computeWeekDates();
		setupPopupMenu();

		toggleButton.setOnClickListener(new WeeklyChartRefreshListener(this));
		prevButton.setOnClickListener(new WeeklyChartPrevListener(this));
		nextButton.setOnClickListener(new WeeklyChartNextListener(this));

		reload();
	}
}
