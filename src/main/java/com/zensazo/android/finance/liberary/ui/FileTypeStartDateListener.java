/*
 * Writes the date picked for the first row into ExportDataDateRangeFileTypeDialog's first date
 * fields and redraws its labels.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FileTypeStartDateListener implements DatePickerDialog.OnDateSetListener {

	FileTypeStartDateListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dialog.firstYear = year;
		// DatePicker months are 0-based, so 11 is stored as 12 to match the dialog's 1-based
		// fields.
		dialog.firstMonth = monthOfYear + 1;
		dialog.firstDay = dayOfMonth;
		dialog.updateDateLabels();
	}
}
