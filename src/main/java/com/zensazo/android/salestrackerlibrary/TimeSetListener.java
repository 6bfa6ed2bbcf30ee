/*
 * Copies a time picked in the dialog, hour in 0 to 23, into the add-data screen's static time
 * fields and refreshes the displayed date and time.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.TimePickerDialog;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SalesTrackerAddData addData;

	TimeSetListener(SalesTrackerAddData owner) {
		addData = owner;
	}

	@Override
	public final void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
		SalesTrackerAddData.hour = hourOfDay;
		SalesTrackerAddData.minute = minute;
		addData.updateDateTimeText();
	}

}
