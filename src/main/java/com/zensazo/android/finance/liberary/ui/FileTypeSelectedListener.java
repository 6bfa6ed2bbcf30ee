/*
 * Copies the chosen file-type position into the file-type export dialog's static fileType, which
 * onClick does not reset.
 */
package com.zensazo.android.finance.liberary.ui;

import android.view.View;
import android.widget.AdapterView;

final class FileTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	FileTypeSelectedListener (ExportDataDateRangeFileTypeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeFileTypeDialog dialog;

	@Override
	public final void onItemSelected(AdapterView adapterview, View view,
			int selectedItemPosition, long l) {

		// The value is stored as a raw spinner position, so it depends on the order of
		// StringIds.fileTypeEntries.
		ExportDataDateRangeFileTypeDialog.fileType = selectedItemPosition;

	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
