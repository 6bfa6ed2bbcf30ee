/*
 * Copies a date picked in the dialog into the static date fields of the add-data screen, then
 * refreshes its displayed date and time.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.DatePickerDialog;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final SalesTrackerAddData addData;

	DateSetListener(SalesTrackerAddData owner) {
		addData = owner;
	}

	@Override
	public final void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		SalesTrackerAddData.year = year;
		// The picker's month is 0-based and the stored month 1-based, so March arrives as 2 and is
		// saved as 3.
		SalesTrackerAddData.month = monthOfYear + 1;
		SalesTrackerAddData.day = dayOfMonth;
		addData.updateDateTimeText();
	}

}
