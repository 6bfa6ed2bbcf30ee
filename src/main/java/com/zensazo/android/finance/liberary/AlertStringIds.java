package com.zensazo.android.finance.liberary;

/**
 * String resource ids of the SD card alert.
 *
 */
public final class AlertStringIds {
	public static final int 
		titleStringId;
	
	public static final int 
		messageStringId;

	static {
		titleStringId = R.string.sd_card_unavailable_title;
		messageStringId = R.string.sd_card_unavailable_message;
	}
}
