package com.zensazo.android.finance.liberary;

/**
 * String resource ids of the upload task.
 *
 */
public final class StringResources {
	public static final int 
		uploadSucceeded;

	static {
		uploadSucceeded = R.string.upload_succeeded;
	}
}
