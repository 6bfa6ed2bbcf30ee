/*
 * Hosts the chart screens as two tabs, monthly and weekly, and holds the chart filter in static
 * fields. onCreate resets the filter to mode 1 with all ids at 0 and sets chartActive before
 * adding the tabs, so every new chart host starts unfiltered. The monthly tab is shown first, and
 * a tip toast appears when autoTips is on.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TabHost;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class SalesTrackerViewChart extends TabActivity {
	public static int viewMode = 1;//VIEW_ALL;
	public static int accountId = 0;
	public static int categoryId = 0;
	public static int payerId = 0;
	public static boolean chartActive = false;

	 /**
	  * Maps viewMode 1 to 6 to a label; any other value falls through and keeps the initial
	  * "Total".
	  */
	 public static String getViewModeLabel(){
		 String label = "Total";
		switch (viewMode){
		case 1: //VIEW_ALL
			label = "Total";
			break;
		case 2: //VIEW_FILTERED_EXPENSE_ONLY:
			label = "Expense Only";
			break;
		case 3://VIEW_FILTERED_INCOME_ONLY:
			label = "Income Only";
			break;
		case 4://VIEW_FILTERED_BY_ACOUNT_TYPE:
			label = "Account Type";
			break;
		case 5://VIEW_FILTERED_BY_CATEGORY:
			label = "Category";
			break;
		case 6://VIEW_FILTERED_BY_PAYEE:
			label = "Payer/Payee";
			break;
		}
		return label;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		viewMode = 1;//VIEW_ALL;
		accountId = 0;
		categoryId = 0;
		payerId = 0;
		chartActive = true;
		
		TabHost tabHost = getTabHost();

		TabHost.TabSpec spec;
		Intent intent;  

		intent = new Intent(this, SalesTrackerChartMonthly.class);
		Drawable drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabMonthly);
		spec = tabHost.newTabSpec("Monthly").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, SalesTrackerChartWeekly.class);
		drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabWeekly);
		spec = tabHost.newTabSpec("Weekly").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);

		// Index 0 is the monthly tab, the first one added.
		tabHost.setCurrentTab(0);
		if (AppSettings.autoTips){
			AppUtils.showIconToast(this, 
					SalesTrackerChart.tipsMessage,
					DrawableIds.appIcon);
		}
	}
}
