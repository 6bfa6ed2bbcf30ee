/*
 * Exposes layout resource ids as public int constants, each assigned once in the static
 * initializer; ShowImageActivity sets its content view from layoutImage.
 */
package com.zensazo.android.finance.liberary;

/**
 * Layout resource ids.
 *
 */
public final class LayoutIds {
	public static final int 
		layoutImage;
	
	public static final int 
		exportSelect;
	
	public static final int 
		exportItem;
	
	public static final int 
		layoutDetail;
	
	public static final int 
		passwordDialog;

	static {
		layoutImage = R.layout.show_image;
		exportSelect = R.layout.export_select;
		exportItem = R.layout.export_item;
		layoutDetail = 2130903092;
		passwordDialog = R.layout.set_password_dialog;
	}
}
