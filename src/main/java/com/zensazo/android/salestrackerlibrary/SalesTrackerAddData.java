/*
 * Base activity for adding a sales item. A subclass sets its layout and calls initViews, which
 * finds the controls and sets the title on the parent activity when there is one. initViews then
 * fills the date and time from the clock unless dateInitialized is set, and sets up an optional
 * popup. The date and time live in static fields, so they are shared across instances. The picker
 * dialogs and their listeners read these fields, and finishAdding resets the static state when the
 * screen closes. month is stored as 1 to 12 and converted to the picker's 0 to 11 range.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class SalesTrackerAddData extends Activity implements View.OnClickListener
{
    protected Button saveButton; 
    protected Button cancelButton;  
    protected Button dateButton; 
    protected Button timeButton; 
    protected EditText titleEdit;
    protected EditText salesNoteEdit;  
    protected EditText noteEdit; 

    // for the date and time display
    protected TextView dateText; 
    protected TextView timeText; 

    View popupView;
    PopupWindow popupWindow;
    Button popupOkButton;
    ImageView openPopupButton;
    

    /**
     * Passed to AppUtils.formatDate to choose the date layout.
     */
    protected int dateFormat = 1;
    /**
     * Used only for the time text; the time picker dialog is always built as 12-hour.
     */
    protected boolean is24Hour = false;
    
    /**
     * Static and reset to -1 by finishAdding.
     */
    protected static int itemId = -1;
    /**
     * When true, initViews keeps the stored date and time instead of reloading the clock.
     */
    static boolean dateInitialized = false;
    
    /**
     * Read by initViews to decide whether the popup is built; reset by finishAdding.
     */
    public static boolean showPopup = false;
    public static int pendingRowId = -1;
    
    
    /**
     * Static, so every instance of this class shares one selected date and time.
     */
    protected static int year;
    protected static int month;
    protected static int day;
    protected static int hour;
    protected static int minute;

    protected static void loadCurrentDateTime() {
          Calendar now = Calendar.getInstance(TimeZone.getDefault());
          year = now.get(Calendar.YEAR);
          // Calendar.MONTH is zero-based; adding 1 stores 1 to 12.
          month = now.get(Calendar.MONTH) + 1;
          day = now.get(Calendar.DAY_OF_MONTH);
          hour = now.get(Calendar.HOUR_OF_DAY);
          minute = now.get(Calendar.MINUTE);
    }


    protected CategoryStore helper;   
    protected Activity parentActivity;
    

    
    //listener for the time dialog
    protected TimePickerDialog.OnTimeSetListener timeSetListener =  new TimeSetListener(this);
    
    //the callback received when the user "sets" the date in the dialog PopUp Box
    //Listener for the date dialog
    protected DatePickerDialog.OnDateSetListener dateSetListener =  new DateSetListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /** ensure all controls are ready to be used
     */
    protected final void initViews() {
        // Non-null when this activity is hosted inside another; the title then goes on the host so
        // it is visible.
        parentActivity = getParent();
        if (parentActivity == null) {  	
        	setTitle("Sales Tracker - Add Sales Item");
        } else {
        	parentActivity.setTitle("Sales Tracker - Add Sales Item");
        }  	
        titleEdit = (EditText)findViewById(R.id.edtSalesTitle);
        titleEdit.setOnClickListener(this);
        salesNoteEdit = (EditText)findViewById(R.id.edtSalesAmount);
        noteEdit = (EditText)findViewById(R.id.edtNote);
        saveButton = (Button)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        cancelButton = (Button)findViewById(R.id.btnCancel); 
        cancelButton.setOnClickListener(this);
        dateButton = (Button)findViewById(R.id.btnDatePicker);
        dateButton.setOnClickListener(this);
        timeButton = (Button) findViewById(R.id.btnTimePicker);
        timeButton.setOnClickListener(this);

        dateText = (TextView)findViewById(R.id.showDatePicker);
        timeText = (TextView)findViewById(R.id.showTimePicker);
        // get the current date and time

        if (!dateInitialized) {
        	loadCurrentDateTime();
        }
        // Must come after the date and time fields are set, because it formats them.
        updateDateTimeText();
        
        openPopupButton = (ImageView) findViewById(R.id.opendatepicker);
        if (showPopup) {
            LayoutInflater layoutInflater = getLayoutInflater();
            popupView = layoutInflater.inflate(R.layout.popup, null);
            // Full width, content height; setOutsideTouchable lets touches outside it reach the
            // popup window.
            popupWindow = new PopupWindow(popupView, 
            							LayoutParams.FILL_PARENT,
            							LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupOkButton = (Button) popupView.findViewById(R.id.okbutton);
            // The popup opener is wired only when the layout has that view.
            if (openPopupButton != null) {
	            openPopupButton.setOnClickListener(new DatePopupClickListener(this));
            }
        } else {
        	openPopupButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Both text fields must be bound first, which initViews does before calling this.
     */
    protected final void updateDateTimeText() {
        dateText.setText(AppUtils.formatDate(year, month, day, dateFormat));
        timeText.setText(AppUtils.formatTime(hour, minute, is24Hour));        
    }
    
    /**
     * Resets the static state so the next add screen starts from the current clock with no item
     * and no popup. It closes a showing popup before finishing.
     */
    public final void finishAdding() {
    	// finish this activity
    	itemId = -1;
    	showPopup = false;
    	dateInitialized = false;
    	
    	if (popupWindow != null && popupWindow.isShowing()) {
    		popupWindow.dismiss();
    	}
    	finish();
    }
    
    
    @Override
    public void onClick(View view)
    {}
    
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id) {
            case DATE_DIALOG_ID:
                // Converts the stored month to the zero-based range, so 3 is passed as 2.
                return new DatePickerDialog(this,dateSetListener,year, month - 1, day );
            case TIME_DIALOG_ID:
                // false requests a 12-hour picker.
                return new TimePickerDialog (this,timeSetListener,hour, minute, false);
        }
        return null;
    }
    
    @Override 
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
        switch (id) 
        {
           case TIME_DIALOG_ID:
               ((TimePickerDialog)dialog).updateTime(hour, minute);
        	   break;
           case DATE_DIALOG_ID:
             ((DatePickerDialog)dialog).updateDate(year, month -1, day);
             break;
         }
      }
    
    // for the date and time values.
    protected static final int DATE_DIALOG_ID=2;
    /**
     * Dialog ids used with showDialog; onCreateDialog and onPrepareDialog switch on them.
     */
    protected static final int TIME_DIALOG_ID = 1;
}
