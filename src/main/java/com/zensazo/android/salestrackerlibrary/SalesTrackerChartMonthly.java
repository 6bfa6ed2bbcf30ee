/*
 * Monthly version of the sales chart. It shows seven month totals ending at currentMonth, built
 * from monthKeys, and lets the user move that window or pick a date.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;

public class SalesTrackerChartMonthly extends SalesTrackerChart {
	
	/**
	 * Moves the date by seven months, one full chart window. Going backward from month 3 gives 12
	 * + 3 - 7 = 8 of the previous year; going forward from month 9 gives 9 + 7 - 12 = 4 of the
	 * next year.
	 */
	public final void shiftMonth(boolean backward) {
		if(backward){
			if (currentMonth < 8){
				currentMonth = 12 + currentMonth - 7;
				currentYear --;
			}else{
				currentMonth = currentMonth - 7;
			}
		}else{
			if (currentMonth + 7 > 12){
				currentMonth = currentMonth + 7 -12;
				currentYear ++;
			}else{
				currentMonth = currentMonth + 7;
			}
		}
	}

	@Override
	protected final void showDatePicker() {
		DatePickerDialog dialog = new DatePickerDialog(this, monthlyDateSetListener, currentYear, currentMonth - 1, currentDay);
    	dialog.show();
	}

	protected DatePickerDialog.OnDateSetListener monthlyDateSetListener = new ChartDateSetListener(this);
	
	@Override
	protected final void reload() {
		loadData(MODE_MONTHLY);
		updateTitle();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.sales_chart);
		
		prevButton = (Button)findViewById(ViewIds.prev_button);
		nextButton = (Button)findViewById(ViewIds.next_button);
		toggleButton = (Button)findViewById(ViewIds.toggle_button);

		toggleButton.setText(getResources().getString(Strings.monthly_toggle));

        // initChart must run first because it sets the date that computeMonthKeys counts back
        // from; reload comes last, once the charts and keys exist.
        initChart();
        computeMonthKeys();
        setupPopupMenu();

        toggleButton.setOnClickListener(new MonthlyChartRefreshListener(this));
        prevButton.setOnClickListener(new MonthlyChartPrevListener(this));
        nextButton.setOnClickListener(new MonthlyChartNextListener(this));

        reload();
	}
}
