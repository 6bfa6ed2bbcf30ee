/*
 * Exposes string and string-array resource ids as public int constants, each assigned once from R
 * in the static initializer below.
 */
package com.zensazo.android.finance.liberary;

/**
 * String resource ids.
 *
 */
public final class StringIds {
	public static final int 
		timePeriodEntries;
	
	public static final int 
		fileTypeEntries;
	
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
		// The first two constants hold array resource ids rather than string ids, so callers must
		// resolve them as arrays, not with getString.
		timePeriodEntries = R.array.time_periods;
		fileTypeEntries = R.array.file_types;
		// The remaining ten constants each map one single string resource.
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
