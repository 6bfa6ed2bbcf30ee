/*
 * Runs a screen for exporting records in which the user picks a time period type, a file type and,
 * for some types, calendar dates. The start date (firstDate), end date (secondDate) and single
 * date (thirdDate) each open a managed DatePickerDialog. The picker's listener stores the date and
 * rewrites all three labels. The two spinners report to ExportTimePeriodSpinnerListener and
 * ExportFileTypeSpinnerListener, and applyTimePeriodType shows just the date rows a type needs. On
 * OK the label texts go into public static fields and both spinner positions are saved to default
 * preferences, so the caller reads the statics once the activity returns.
 */
package com.zensazo.android.salestrackerlibrary;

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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerExportDateRangeFileTypeDialog extends Activity implements View.OnClickListener {
    public static boolean toEmail = false;
    /**
     * Read by the caller after finish(); the result intent holds only an action string, not the
     * selections.
     */
    public static int timePeriodType = 0;
    public static int selectedFileType = 0;
    public static String firstDateText = "";
    public static String secondDateText = "";
    public static String thirdDateText = "";

    TextView firstDateView;
    TextView secondDateView;
    TextView thirdDateView;
    Spinner timePeriodSpinner;
    Spinner fileTypeSpinner;
    Button firstDateButton;
    Button secondDateButton;
    Button thirdDateButton;
    Button cancelButton;
    Button okButton;

    LinearLayout rangeStartRow;
    LinearLayout rangeEndRow;
    LinearLayout singleDateRow;

    /**
     * Months in these fields are 1-based; conversion to and from the 0-based Calendar and
     * DatePicker months happens at each boundary.
     */
    int firstYear;
    int firstMonth;
    int firstDay;
    int secondYear;
    int secondMonth;
    int secondDay;
    int thirdYear;
    int thirdMonth;
    int thirdDay;

    private DatePickerDialog.OnDateSetListener firstDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker's month is 0-based, so choosing December gives monthOfYear 11,
                    // which is stored as 12.
                    firstYear = year;
                    firstMonth = monthOfYear + 1;
                    firstDay = dayOfMonth;
                    updateDateTexts();
                }
            };

    private DatePickerDialog.OnDateSetListener secondDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    secondYear = year;
                    secondMonth = monthOfYear + 1;
                    secondDay = dayOfMonth;
                    updateDateTexts();
                }
            };

    private DatePickerDialog.OnDateSetListener thirdDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    thirdYear = year;
                    thirdMonth = monthOfYear + 1;
                    thirdDay = dayOfMonth;
                    updateDateTexts();
                }
            };

    final void updateDateTexts() {
        // Every label is rebuilt on each change, so a listener only needs to update its own three
        // fields before calling this.
        firstDateView.setText(firstYear + "-" + AppUtils.formatTwoDigits(firstMonth) + "-" + AppUtils.formatTwoDigits(firstDay));
        secondDateView.setText(secondYear + "-" + AppUtils.formatTwoDigits(secondMonth) + "-" + AppUtils.formatTwoDigits(secondDay));
        thirdDateView.setText(thirdYear + "-" + AppUtils.formatTwoDigits(thirdMonth) + "-" + AppUtils.formatTwoDigits(thirdDay));
    }

    // stores the chosen time period type and shows only the date rows it needs
    static void applyTimePeriodType(SalesTrackerExportDateRangeFileTypeDialog dialog, int type) {
        timePeriodType = type;
        // Types 0 to 6 are handled; an unknown value updates timePeriodType but keeps the current
        // row visibility.
        switch (type) {
            // Types 0 and 3 to 6 need no explicit dates, so all date rows are hidden.
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
                dialog.rangeStartRow.setVisibility(View.GONE);
                dialog.rangeEndRow.setVisibility(View.GONE);
                dialog.singleDateRow.setVisibility(View.GONE);
                break;
            case 1:
                dialog.rangeStartRow.setVisibility(View.VISIBLE);
                dialog.rangeEndRow.setVisibility(View.VISIBLE);
                dialog.singleDateRow.setVisibility(View.GONE);
                break;
            // Type 2 needs one date, so only the single-date row is shown.
            case 2:
                dialog.rangeStartRow.setVisibility(View.GONE);
                dialog.rangeEndRow.setVisibility(View.GONE);
                dialog.singleDateRow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(firstDateButton)) {
            // Ids 2, 4 and 6 map to the first, second and third pickers in onCreateDialog.
            showDialog(2);
        } else if (view.equals(secondDateButton)) {
            showDialog(4);
        } else if (view.equals(thirdDateButton)) {
            showDialog(6);
        } else if (view.equals(cancelButton)) {
            // Disabling both buttons before finish() stops a double tap from setting a second
            // result.
            okButton.setEnabled(false);
            cancelButton.setText("Wait");
            cancelButton.setEnabled(false);

            Intent intent = new Intent().setAction("Canceled!");
            setResult(RESULT_CANCELED, intent);

            finish();
        } else if (view.equals(okButton)) {
            // Taken from the labels, so the statics hold the formatted text exactly as shown to
            // the user.
            firstDateText = firstDateView.getText().toString();
            secondDateText = secondDateView.getText().toString();
            thirdDateText = thirdDateView.getText().toString();

            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(
                    getBaseContext()).edit();

            // Both spinner positions are saved under keys separate from the delete dialog's, so
            // each screen remembers its own last choice.
            if (timePeriodSpinner != null) {
                prefEditor.putInt("last_used_timeperiodtype", timePeriodSpinner.getSelectedItemPosition());
            }
            if (fileTypeSpinner != null) {
                prefEditor.putInt("last_used_filetype", fileTypeSpinner.getSelectedItemPosition());
            }
            // commit() is synchronous, so the positions are on disk before the next instance reads
            // them.
            prefEditor.commit();

            okButton.setText("Wait");
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);

            Intent intent = new Intent().setAction("Date Selected!");
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.DATE_RANGE_DIALOG);

        rangeStartRow = (LinearLayout) findViewById(ViewIds.RANGE_START_ROW);
        rangeEndRow = (LinearLayout) findViewById(ViewIds.RANGE_END_ROW);
        singleDateRow = (LinearLayout) findViewById(ViewIds.SINGLE_DATE_ROW);

        firstDateButton = (Button) findViewById(ViewIds.FIRST_DATE_BUTTON);
        firstDateButton.setOnClickListener(this);
        secondDateButton = (Button) findViewById(ViewIds.SECOND_DATE_BUTTON);
        secondDateButton.setOnClickListener(this);
        thirdDateButton = (Button) findViewById(ViewIds.THIRD_DATE_BUTTON);
        thirdDateButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(ViewIds.CANCEL_BUTTON);
        cancelButton.setOnClickListener(this);
        okButton = (Button) findViewById(ViewIds.OK_BUTTON);
        okButton.setOnClickListener(this);

        firstDateView = (TextView) findViewById(ViewIds.FIRST_DATE_TEXT);
        secondDateView = (TextView) findViewById(ViewIds.SECOND_DATE_TEXT);
        thirdDateView = (TextView) findViewById(ViewIds.THIRD_DATE_TEXT);

        // get the current date
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // All three dates default to today in the device's time zone; Calendar.MONTH is 0-based,
        // hence the +1.
        firstYear = c.get(Calendar.YEAR);
        firstMonth = c.get(Calendar.MONTH) + 1;
        firstDay = c.get(Calendar.DAY_OF_MONTH);

        secondYear = c.get(Calendar.YEAR);
        secondMonth = c.get(Calendar.MONTH) + 1;
        secondDay = c.get(Calendar.DAY_OF_MONTH);

        thirdYear = c.get(Calendar.YEAR);
        thirdMonth = c.get(Calendar.MONTH) + 1;
        thirdDay = c.get(Calendar.DAY_OF_MONTH);

        // update texts
        updateDateTexts();

        // timeperiod spinner
        timePeriodSpinner = (Spinner) findViewById(ViewIds.TIME_PERIOD_SPINNER);
        ArrayAdapter<CharSequence> timePeriodAdapter = ArrayAdapter.createFromResource(this,
                ArrayIds.TIME_PERIOD_ENTRIES, android.R.layout.simple_spinner_item);
        timePeriodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(timePeriodAdapter);
        // Listeners are set before the saved positions are restored, so a restored selection goes
        // through the same listeners as a user choice.
        timePeriodSpinner.setOnItemSelectedListener(new ExportTimePeriodSpinnerListener(this));

        // filetype spinner
        fileTypeSpinner = (Spinner) findViewById(ViewIds.FILE_TYPE_SPINNER);
        ArrayAdapter<CharSequence> fileTypeAdapter = ArrayAdapter.createFromResource(this,
                ArrayIds.FILE_TYPE_ENTRIES, android.R.layout.simple_spinner_item);
        fileTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fileTypeSpinner.setAdapter(fileTypeAdapter);
        fileTypeSpinner.setOnItemSelectedListener(new ExportFileTypeSpinnerListener(this));

        // set default selection
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                getBaseContext());
        int timePeriodIndex = prefs.getInt("last_used_timeperiodtype", 0);
        int fileTypeIndex = prefs.getInt("last_used_filetype", 0);
        // A saved period index outside 0 to 6 is ignored and the spinner stays at its default; the
        // file type accepts only 0 or 1.
        if (timePeriodIndex >= 0 && timePeriodIndex <= 6) {
            timePeriodSpinner.setSelection(timePeriodIndex);
        }
        if (fileTypeIndex >= 0 && fileTypeIndex <= 1) {
            fileTypeSpinner.setSelection(fileTypeIndex);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than 2, 4 and 6 return null, so those are the only ids onClick passes to
        // showDialog.
        Dialog dialog = null;

        switch (id) {
            case 2:
                // Built once per id and then reused, so these start values apply only the first
                // time the picker opens.
                dialog = new DatePickerDialog(this, firstDateListener,
                        firstYear, firstMonth - 1, firstDay);
                break;
            case 4:
                dialog = new DatePickerDialog(this, secondDateListener,
                        secondYear, secondMonth - 1, secondDay);
                break;
            case 6:
                dialog = new DatePickerDialog(this, thirdDateListener,
                        thirdYear, thirdMonth - 1, thirdDay);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Called before each showing, which resets a reused picker to the currently stored date,
        // with the month turned back to 0-based.
        switch (id) {
            case 1:
            case 3:
            case 5:
                ((TimePickerDialog) dialog).updateTime(0, 0);
                break;
            case 2:
                ((DatePickerDialog) dialog).updateDate(firstYear, firstMonth - 1, firstDay);
                break;
            case 4:
                ((DatePickerDialog) dialog).updateDate(secondYear, secondMonth - 1, secondDay);
                break;
            case 6:
                ((DatePickerDialog) dialog).updateDate(thirdYear, thirdMonth - 1, thirdDay);
                break;
        }
    }
}
