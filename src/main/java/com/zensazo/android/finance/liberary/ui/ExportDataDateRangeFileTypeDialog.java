/*
 * Lets the user pick an export time period, a file type and up to three dates, then ends with
 * RESULT_OK or RESULT_CANCELED. Dates are held as year, month and day ints with a 1-based month,
 * and updateDateLabels shows them as text. The File-Type listener classes write picked dates back
 * into those ints and refresh the labels. FileTypePeriodListener and FileTypeSelectedListener
 * record the spinner positions in static fields. On OK the label texts go into static strings and
 * both spinner positions are saved to the default shared preferences, and onCreate restores them
 * from there.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import com.zensazo.android.finance.liberary.LayoutIds;
import com.zensazo.android.finance.liberary.StringIds;
import com.zensazo.android.finance.liberary.ViewIds;
import com.zensazo.android.finance.liberary.util.AppUtils;

public class ExportDataDateRangeFileTypeDialog extends Activity
		implements
			View.OnClickListener {

	/**
	 * These fields are static, so their values remain after finish() and every instance shares
	 * them. The spinner listeners write timePeriodType and fileType, and onClick fills the date
	 * strings only on OK.
	 */
	public static boolean selectionMade = false;
	public static int timePeriodType = 0;
	public static int fileType = 0;
	public static String firstDateValue = "";
	public static String secondDateValue = "";
	public static String thirdDateValue = "";

	// Define dialog boxes
	static final int START_DATE_DIALOG_ID = 2;
	static final int END_DATE_DIALOG_ID = 4;
	static final int THIRD_DATE_DIALOG_ID = 6;

	// Time dialog ids; onCreateDialog creates no dialog for them
	static final int START_TIME_DIALOG_ID = 1;
	static final int END_TIME_DIALOG_ID = 3;
	static final int THIRD_TIME_DIALOG_ID = 5;

	// Define dialog box buttons and text fields
	TextView firstDateView, secondDateView, thirdDateView;
	Spinner fileTypeSpinner, periodSpinner;
	Button firstDateButton, secondDateButton, thirdDateButton, cancelButton,
			okButton;

	LinearLayout firstDateLayout, secondDateLayout, thirdDateLayout;

	/**
	 * Months are 1-based (1 to 12) here, while Calendar and DatePicker count from 0. Each picker
	 * hand-off subtracts 1, and each listener adds 1 back.
	 */
	int firstYear, firstMonth, firstDay;
	int secondYear, secondMonth, secondDay;
	int thirdYear, thirdMonth, thirdDay;

	// Date set listeners
	private DatePickerDialog.OnDateSetListener firstDateListener = new FileTypeStartDateListener(
			ExportDataDateRangeFileTypeDialog.this);

	private DatePickerDialog.OnDateSetListener secondDateListener = new FileTypeEndDateListener(
			ExportDataDateRangeFileTypeDialog.this);

	private DatePickerDialog.OnDateSetListener thirdDateListener = new FileTypeThirdDateListener(
			ExportDataDateRangeFileTypeDialog.this);

	/**
	 * Joins year, month and day with hyphens, passing month and day through
	 * AppUtils.formatTwoDigits. OK stores these label texts, so this format is the format of the
	 * returned date strings.
	 */
	final void updateDateLabels() {

		firstDateView.setText(
				firstYear + "-" + AppUtils.formatTwoDigits(firstMonth) + "-"
						+ AppUtils.formatTwoDigits(firstDay));

		secondDateView.setText(
				secondYear + "-" + AppUtils.formatTwoDigits(secondMonth) + "-"
						+ AppUtils.formatTwoDigits(secondDay));

		thirdDateView.setText(
				thirdYear + "-" + AppUtils.formatTwoDigits(thirdMonth) + "-"
						+ AppUtils.formatTwoDigits(thirdDay));

	}

	/**
	 * Picks the branch by comparing the clicked view with each button; a view that matches none of
	 * them does nothing.
	 */
	@Override
	public void onClick(View eventOccuredOn) {

		if (eventOccuredOn.equals(firstDateButton)) {
			showDialog(START_DATE_DIALOG_ID);
		} else if (eventOccuredOn.equals(secondDateButton)) {
			showDialog(END_DATE_DIALOG_ID);
		}

		else if (eventOccuredOn.equals(thirdDateButton)) {
			showDialog(THIRD_DATE_DIALOG_ID);
		}

		else if (eventOccuredOn.equals(cancelButton)) {

			// Both buttons are disabled before finish() so that a second tap cannot run either
			// branch again.
			okButton.setEnabled(false);
			cancelButton.setText("Wait");
			cancelButton.setEnabled(false);
			setResult(RESULT_CANCELED, (new Intent()).setAction("Canceled!"));
			finish();

		} else if (eventOccuredOn.equals(okButton)) {

			// The dates come from the labels rather than the int fields, so all three are stored
			// even when their rows are hidden.
			firstDateValue = firstDateView.getText().toString();
			secondDateValue = secondDateView.getText().toString();
			thirdDateValue = thirdDateView.getText().toString();

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this
					.getBaseContext());
			SharedPreferences.Editor prefsEditor = prefs.edit();

			if (periodSpinner != null) {
				prefsEditor.putInt("last_used_timeperiodtype",
						periodSpinner.getSelectedItemPosition());
			}

			// Saves the file type under its own key, which onCreate reads on the next launch.
			if (fileTypeSpinner != null) {
				prefsEditor.putInt("last_used_filetype",
						fileTypeSpinner.getSelectedItemPosition());
			}

			// commit() writes synchronously, so both positions are stored before the activity
			// finishes.
			prefsEditor.commit();

			okButton.setText("Wait");
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);
			setResult(RESULT_OK, (new Intent()).setAction("Date Selected!"));
			finish();

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.exportSelect);

		firstDateLayout = (LinearLayout) findViewById(ViewIds.firstDateRow);
		secondDateLayout = (LinearLayout) findViewById(ViewIds.secondDateRow);
		thirdDateLayout = (LinearLayout) findViewById(ViewIds.thirdDateRow);
		firstDateButton = (Button) findViewById(ViewIds.firstDateButton);
		firstDateButton.setOnClickListener(this);

		secondDateButton = (Button) findViewById(ViewIds.secondDateButton);
		secondDateButton.setOnClickListener(this);

		thirdDateButton = (Button) findViewById(ViewIds.thirdDateButton);
		thirdDateButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(ViewIds.cancelButton);
		cancelButton.setOnClickListener(this);

		okButton = (Button) findViewById(ViewIds.okButton);
		okButton.setOnClickListener(this);

		firstDateView = (TextView) findViewById(ViewIds.firstDateText);
		secondDateView = (TextView) findViewById(ViewIds.secondDateText);
		thirdDateView = (TextView) findViewById(ViewIds.thirdDateText);

		// get the current date
		final Calendar c = Calendar.getInstance(TimeZone.getDefault());
		firstYear = c.get(Calendar.YEAR);
		firstMonth = c.get(Calendar.MONTH) + 1;
		firstDay = c.get(Calendar.DAY_OF_MONTH);

		secondYear = c.get(Calendar.YEAR);
		secondMonth = c.get(Calendar.MONTH) + 1;
		secondDay = c.get(Calendar.DAY_OF_MONTH);

		thirdYear = c.get(Calendar.YEAR);
		thirdMonth = c.get(Calendar.MONTH) + 1;
		thirdDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDateLabels();

		periodSpinner = (Spinner) findViewById(ViewIds.periodSpinner);
		ArrayAdapter periodAdapter = ArrayAdapter.createFromResource(this,
				StringIds.timePeriodEntries, android.R.layout.simple_spinner_item);
		periodAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner
				.setOnItemSelectedListener(new FileTypePeriodListener(this));

		// The file-type spinner takes its entries from StringIds.fileTypeEntries, and its listener
		// copies the chosen position into the static fileType.
		fileTypeSpinner = (Spinner) findViewById(ViewIds.fileTypeSpinner);
		ArrayAdapter fileTypeAdapter = ArrayAdapter.createFromResource(this,
				StringIds.fileTypeEntries, android.R.layout.simple_spinner_item);
		fileTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fileTypeSpinner.setAdapter(fileTypeAdapter);
		fileTypeSpinner
				.setOnItemSelectedListener(new FileTypeSelectedListener(this));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		// Both positions default to 0 when nothing is stored. ExportDataDateRangeDialog writes the
		// period key too and allows up to 8. A stored 7 or 8 fails the 0 to 6 check here, and the
		// spinner stays on its first entry.
		int lastUsedTimePeriodType = prefs.getInt("last_used_timeperiodtype",
				0);
		int lastUsedFileType = prefs.getInt("last_used_filetype", 0);

		if (lastUsedTimePeriodType >= 0 && lastUsedTimePeriodType <= 6) {

			periodSpinner.setSelection(lastUsedTimePeriodType);

		}

		// Only positions 0 and 1 are restored; any other stored value leaves the file type at the
		// first entry.
		if (lastUsedFileType >= 0 && lastUsedFileType <= 1) {

			fileTypeSpinner.setSelection(lastUsedFileType);

		}
	}

	/**
	 * showDialog calls this the first time each id is shown. The picker opens on the stored date
	 * with the month made 0-based again, so a stored 12 is passed as 11. Ids without a case,
	 * including the time ids, yield null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

			case START_DATE_DIALOG_ID :
				// launch datepicker dialog box
				dialog = new DatePickerDialog(this, firstDateListener,
						firstYear, (firstMonth - 1), firstDay);
				break;

			case END_DATE_DIALOG_ID :

				dialog = new DatePickerDialog(this, secondDateListener,
						secondYear, (secondMonth - 1), secondDay);
				break;

			case THIRD_DATE_DIALOG_ID :

				dialog = new DatePickerDialog(this, thirdDateListener,
						thirdYear, (thirdMonth - 1), thirdDay);
				break;

			default :
				dialog = null;
		}
		return dialog;
	}

	/**
	 * Runs before every showing, so a reused picker is reset to the date currently stored instead
	 * of the one it was created with.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {

			case START_TIME_DIALOG_ID :
				((TimePickerDialog) dialog).updateTime(0, 0);
				break;

			case START_DATE_DIALOG_ID :
				// reset date picker to the stored date
				((DatePickerDialog) dialog).updateDate(firstYear,
						(firstMonth - 1), firstDay);
				break;

			case END_TIME_DIALOG_ID :
				((TimePickerDialog) dialog).updateTime(0, 0);
				break;

			case END_DATE_DIALOG_ID :
				// reset date picker to the stored date
				((DatePickerDialog) dialog).updateDate(secondYear,
						(secondMonth - 1), secondDay);
				break;

			case THIRD_TIME_DIALOG_ID :
				((TimePickerDialog) dialog).updateTime(0, 0);
				break;

			case THIRD_DATE_DIALOG_ID :
				// reset date picker to the stored date
				((DatePickerDialog) dialog).updateDate(thirdYear,
						(thirdMonth - 1), thirdDay);
				break;

		}
	}
}
