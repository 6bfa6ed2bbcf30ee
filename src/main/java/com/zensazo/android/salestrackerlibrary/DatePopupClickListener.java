/*
 * Toggles the owner's date popup below the clicked view; each time it opens, a new listener is
 * attached to the popup's OK button to fill in the current date and time.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

final class DatePopupClickListener implements View.OnClickListener {
	
	final SalesTrackerAddData addData;

	DatePopupClickListener(SalesTrackerAddData owner) {
		addData = owner;
	}

	@Override
	public final void onClick(View v) {
		if (addData.popupWindow.isShowing()) {
			addData.popupWindow.dismiss();
		} else {
			addData.popupWindow.showAsDropDown(v);
			addData.popupOkButton.setOnClickListener(new NowButtonClickListener(this));
		}
	}

}
