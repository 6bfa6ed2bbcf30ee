package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportThirdDateListener implements DatePickerDialog.OnDateSetListener {

	ExportThirdDateListener (ExportDataDateRangeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeDialog dialog;

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		dialog.thirdYear = i;
		dialog.thirdMonth = j + 1;
		dialog.thirdDay = k;
		dialog.updateDateLabels();
	}
}
