package com.zensazo.android.finance.liberary;

/**
 * Button label string resource ids of the text input dialog.
 *
 */
public final class TextIds {
	public static final int 
		addButtonLabel;
	
	public static final int 
		saveButtonLabel;
	
	public static final int 
		cancelButtonLabel;

	static {
		addButtonLabel = R.string.text_input_add;
		saveButtonLabel = R.string.text_input_save;
		cancelButtonLabel = R.string.cancel;
	}
}
