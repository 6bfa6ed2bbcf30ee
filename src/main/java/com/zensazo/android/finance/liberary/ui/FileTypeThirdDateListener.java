/*
 * Writes the date picked for the third row into ExportDataDateRangeFileTypeDialog's third date
 * fields and redraws its labels.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FileTypeThirdDateListener implements DatePickerDialog.OnDateSetListener {

	FileTypeThirdDateListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}
	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dialog.thirdYear = year;
		// DatePicker months are 0-based, so 5 is stored as 6 to match the dialog's 1-based fields.
		dialog.thirdMonth = monthOfYear + 1;
		dialog.thirdDay = dayOfMonth;
		dialog.updateDateLabels();
	}
}
