/*
 * Writes the date picked for the second row into ExportDataDateRangeDialog's second date fields
 * and redraws its labels.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportEndDateListener implements DatePickerDialog.OnDateSetListener {

	ExportEndDateListener (ExportDataDateRangeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeDialog dialog;

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dialog.secondYear = year;
		// DatePicker months are 0-based, so 0 is stored as 1 to match the dialog's 1-based fields.
		dialog.secondMonth = monthOfYear + 1;
		dialog.secondDay = dayOfMonth;
		dialog.updateDateLabels();
	}
}
