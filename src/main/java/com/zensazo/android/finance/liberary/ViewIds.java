/*
 * Collects view ids from the generated R.id class into static final fields, so other code can name
 * views through one class; all are set in the static initializer when the class first loads.
 */
package com.zensazo.android.finance.liberary;

/**
 * View resource ids.
 *
 */
public final class ViewIds {
	/**
	 * Ids are read from R at class load, so each field follows whatever value the resource build
	 * assigns.
	 */
	public static final int 
		password;
	
	public static final int 
		repeatPassword;
	
	public static final int 
		firstDateRow;
	
	public static final int 
		secondDateRow;
	
	public static final int 
		thirdDateRow;
	
	public static final int 
		firstDateButton;
	
	public static final int 
		secondDateButton;
	
	public static final int 
		thirdDateButton;
	
	public static final int 
		firstDateText;
	
	public static final int 
		secondDateText;
	
	public static final int 
		thirdDateText;
	
	public static final int 
		cancelButton;
	
	public static final int 
		okButton;
	
	public static final int 
		periodSpinner;
	
	public static final int 
		fileTypeSpinner;
	
	public static final int 
		imageView;

	static {
		// Each field is a blank final, so it must be assigned exactly once in this block; leaving
		// one out stops compilation.
		password = R.id.password;
		repeatPassword = R.id.repeat_password;
		firstDateRow = R.id.first_date_row;
		secondDateRow = R.id.second_date_row;
		thirdDateRow = R.id.third_date_row;
		firstDateButton = R.id.first_date_button;
		secondDateButton = R.id.second_date_button;
		thirdDateButton = R.id.third_date_button;
		firstDateText = R.id.first_date_text;
		secondDateText = R.id.second_date_text;
		thirdDateText = R.id.third_date_text;
		cancelButton = R.id.cancel_button;
		okButton = R.id.ok_button;
		periodSpinner = R.id.period_spinner;
		fileTypeSpinner = R.id.file_type_spinner;
		imageView = R.id.image_view;
	}
}
