package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FileTypeThirdDateListener implements DatePickerDialog.OnDateSetListener {

	FileTypeThirdDateListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}
	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		dialog.thirdYear = i;
		dialog.thirdMonth = j + 1;
		dialog.thirdDay = k;
		dialog.updateDateLabels();
	}
}
