package com.zensazo.android.finance.liberary;

/**
 * Layout resource ids.
 *
 */
public final class LayoutIds {
	public static final int 
		layoutImage;
	
	public static final int 
		layoutSelect;
	
	public static final int 
		layoutItem;
	
	public static final int 
		layoutDetail;
	
	public static final int 
		passwordDialog;

	static {
		layoutImage = 2130903066;
		layoutSelect = 2130903072;
		layoutItem = 2130903073;
		layoutDetail = 2130903092;
		passwordDialog = R.layout.set_password_dialog;
	}
}
