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

	static {
		titleStringId = 2131427332;
		messageStringId = 2131427343;
	}
}
