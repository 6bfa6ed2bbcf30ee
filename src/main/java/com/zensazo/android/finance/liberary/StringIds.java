package com.zensazo.android.finance.liberary;

/**
 * String resource ids.
 *
 */
public final class StringIds {
	public static final int 
		titleStringId;
	
	public static final int 
		messageStringId;
	
	public static final int 
		appName;
	
	public static final int 
		ok;
	
	public static final int 
		cancel;
	
	public static final int 
		error;
	
	public static final int 
		chooseFile;
	
	public static final int 
		noFileChooser;
	
	public static final int 
		passwordTitle;
	
	public static final int 
		passwordMismatchTitle;
	
	public static final int 
		passwordMismatchMessage;
	
	public static final int 
		passwordSaved;

	static {
		titleStringId = 2131427332;
		messageStringId = 2131427343;
		appName = R.string.app_name;
		ok = R.string.ok;
		cancel = R.string.cancel;
		error = R.string.error;
		chooseFile = R.string.choose_file;
		noFileChooser = R.string.no_file_chooser;
		passwordTitle = R.string.password_title;
		passwordMismatchTitle = R.string.password_mismatch_title;
		passwordMismatchMessage = R.string.password_mismatch_message;
		passwordSaved = R.string.password_saved;
	}
}
