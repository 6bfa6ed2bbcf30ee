/*
 * An alert dialog with one text field, prefilled with initialText, and a confirm button handled by
 * this class's onClick. The dialog trims the entry, rejects it if empty, escapes it with
 * AppUtils.escapeSql and passes it to the OnTextEnteredListener.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.TextIds;
import com.zensazo.android.finance.liberary.util.AppUtils;

public final class TextInputDialog extends AlertDialog
		implements
			android.content.DialogInterface.OnClickListener {
	private EditText inputField;
	private OnTextEnteredListener callback;
	private String enteredText;
	private LinearLayout container;
	private Context context;

	public TextInputDialog(Context context, String title, String initialText, int mode,
			OnTextEnteredListener onTextEnteredListener) {
		super(context);
		enteredText = "";
		this.context = context;
		callback = onTextEnteredListener;
		TextView hint = new TextView(context);
		hint.setText("hint");
		inputField = new EditText(context);
		inputField.setText(initialText);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(inputField);
		setView(container);
		setTitle(title);
		// A mode of 1 labels the confirm button with the add text, and any other mode uses the
		// save text.
		if (1 == mode) {
			setButton(context.getString(TextIds.addButtonLabel), this);
		} else {
			setButton(context.getString(TextIds.saveButtonLabel), this);
		}
		// The cancel button has no listener, so it only closes the dialog and the callback is
		// never called.
		setButton2(context.getString(TextIds.cancelButtonLabel), (android.content.DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// When the trimmed entry is empty, it shows a separate message and skips the callback.
		// Otherwise the escaped text is passed on, but only if a callback was given.
		enteredText = inputField.getText().toString().trim();
		if (enteredText.length() == 0) {
			(new Builder(context)).setMessage("Please enter none empty value.")
					.show();
		} else {
			enteredText = AppUtils.escapeSql(enteredText);
			if (callback != null) {
				callback.onTextEntered(enteredText);
			}
		}
	}
}
