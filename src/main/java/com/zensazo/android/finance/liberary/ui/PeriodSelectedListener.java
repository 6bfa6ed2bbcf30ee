/*
 * Records the selected period position in ExportDataDateRangeDialog's static timePeriodType, then
 * sets which date rows are visible for that position.
 */
package com.zensazo.android.finance.liberary.ui;

import android.view.View;
import android.widget.AdapterView;

final class PeriodSelectedListener implements AdapterView.OnItemSelectedListener {

	PeriodSelectedListener (ExportDataDateRangeDialog export) {
		dialog = export;
	}

	final ExportDataDateRangeDialog dialog;

	@Override
	public final void onItemSelected(AdapterView adapterview, View view,
			int selectedItemPosition, long l) {

		ExportDataDateRangeDialog.timePeriodType = selectedItemPosition;
		// Position 1 shows the first and second rows, position 2 shows only the third row, and
		// positions 0 and 3 to 8 hide all three. Any other position leaves the rows as they were.
		switch (selectedItemPosition) {
			case 1 :
				dialog.firstDateLayout.setVisibility(View.VISIBLE);
				dialog.secondDateLayout.setVisibility(View.VISIBLE);
				dialog.thirdDateLayout.setVisibility(View.GONE);
				break;

			case 0 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
				dialog.firstDateLayout.setVisibility(View.GONE);
				dialog.secondDateLayout.setVisibility(View.GONE);
				dialog.thirdDateLayout.setVisibility(View.GONE);
				break;

			case 2 :
				dialog.firstDateLayout.setVisibility(View.GONE);
				dialog.secondDateLayout.setVisibility(View.GONE);
				dialog.thirdDateLayout.setVisibility(View.VISIBLE);
				break;

		}

	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
