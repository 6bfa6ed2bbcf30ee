/*
 * Handles the date popup's OK button: it closes the popup, sets the shared static date and time
 * fields to the current moment in the default time zone, and shows them formatted with the owner's
 * date format and 24-hour setting.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

final class NowButtonClickListener implements View.OnClickListener {
	
	final DatePopupClickListener parentListener;

	NowButtonClickListener(DatePopupClickListener owner) {
		parentListener = owner;
	}

	@Override
	public final void onClick(View v) {
		parentListener.addData.popupWindow.dismiss();
		Calendar now = Calendar.getInstance(TimeZone.getDefault());
		SalesTrackerAddData.year = now.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added to match the 1-based month that
		// DateSetListener also stores.
		SalesTrackerAddData.month = now.get(Calendar.MONTH) + 1;
		SalesTrackerAddData.day = now.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY runs 0 to 23, so 3 PM is stored as 15; the 12- or 24-hour form is chosen
		// only when formatting.
		SalesTrackerAddData.hour = now.get(Calendar.HOUR_OF_DAY);
		SalesTrackerAddData.minute = now.get(Calendar.MINUTE);
		parentListener.addData.dateText.setText(AppUtils
				.formatDate(SalesTrackerAddData.year, SalesTrackerAddData.month,
						SalesTrackerAddData.day, parentListener.addData.dateFormat));
		parentListener.addData.timeText.setText(AppUtils
				.formatTime(SalesTrackerAddData.hour, SalesTrackerAddData.minute,
						parentListener.addData.is24Hour));

	}

}
