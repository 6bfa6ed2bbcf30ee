package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FileTypeEndDateListener implements DatePickerDialog.OnDateSetListener {

	FileTypeEndDateListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		dialog.secondYear = i;
		dialog.secondMonth = j + 1;
		dialog.secondDay = k;
		dialog.updateDateLabels();
	}
}
