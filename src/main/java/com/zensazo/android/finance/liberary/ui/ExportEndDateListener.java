package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportEndDateListener implements DatePickerDialog.OnDateSetListener {

	ExportEndDateListener (ExportDataDateRangeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeDialog dialog;

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		dialog.secondYear = i;
		dialog.secondMonth = j + 1;
		dialog.secondDay = k;
		dialog.updateDateLabels();
	}
}
