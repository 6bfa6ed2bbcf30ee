/*
 * Hosts the five bill list tabs (all, yearly, monthly, weekly and daily) and owns the static
 * filter they share: viewMode, accountId, categoryId and payerId. The weekly list reads these
 * fields to pick its query and writes them from its menu and its activity results. onCreate resets
 * them to mode 1 with ids at 0 and sets detailActive, so a new detail host always starts with no
 * filter. Every tab intent carries FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TabHost;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class SalesTrackerViewDetailAccount extends TabActivity {
	public static int viewMode = 1;//VIEW_ALL;
	public static int accountId = 0;
	public static int categoryId = 0;
	public static int payerId = 0;
	public static boolean detailActive = false;

	 /**
	  * Returns the label for viewMode 1 to 6; values outside that range fall through and return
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
	
		// The reset happens before the tabs are added, so the first list created already sees the
		// cleared filter.
		viewMode = 1;//VIEW_ALL;
		accountId = 0;
		categoryId = 0;
		payerId = 0;
		detailActive = true;
		
		TabHost tabHost = getTabHost();

		TabHost.TabSpec spec;
		Intent intent;  

		intent = new Intent(this, SalesTrackerGridBillsAll.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Drawable drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabAll);
		spec = tabHost.newTabSpec("All").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, SalesTrackerGridBillsYearly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		drawable = ContextCompat.getDrawable(this, DrawableIds.tabYearly);
		spec = tabHost.newTabSpec("Yearly").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent(this, SalesTrackerGridBillsMonthly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabMonthly);
		spec = tabHost.newTabSpec("Monthly").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, SalesTrackerGridBillsWeekly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabWeekly);
		spec = tabHost.newTabSpec("Weekly").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent(this, SalesTrackerGridBillsDaily.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		drawable = ContextCompat.getDrawable(this,
				DrawableIds.tabDaily);
		spec = tabHost.newTabSpec("Daily").setIndicator("", drawable).setContent(intent);
		tabHost.addTab(spec);
		
		// Tabs are indexed in the order added, so index 2 opens the monthly tab rather than the
		// all tab.
		tabHost.setCurrentTab(2);
		if (AppSettings.autoTips){
			AppUtils.showIconToast(this, 
					getString(StringIds.detailTip),
					DrawableIds.appIcon);
		}
	}
}
