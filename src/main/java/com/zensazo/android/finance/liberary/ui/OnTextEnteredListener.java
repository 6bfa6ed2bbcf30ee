/*
 * Callback that TextInputDialog uses to pass on a non-empty, trimmed and SQL-escaped text.
 */
package com.zensazo.android.finance.liberary.ui;

public interface OnTextEnteredListener {

	public abstract void onTextEntered(String str);
}
