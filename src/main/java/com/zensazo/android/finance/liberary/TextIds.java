package com.zensazo.android.finance.liberary;

/**
 * Button label string resource ids of the text input dialog.
 *
 */
public final class TextIds {
	public static final int 
		modeOneButtonLabel;
	
	public static final int 
		defaultButtonLabel;
	
	public static final int 
		cancelButtonLabel;

	static {
		modeOneButtonLabel = R.string.text_input_add;
		defaultButtonLabel = R.string.text_input_save;
		cancelButtonLabel = R.string.cancel;
	}
}
