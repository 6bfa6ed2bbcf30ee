package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FileTypeStartDateListener implements DatePickerDialog.OnDateSetListener {

	FileTypeStartDateListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		dialog.firstYear = i;
		dialog.firstMonth = j + 1;
		dialog.firstDay = k;
		dialog.updateDateLabels();
	}
}
