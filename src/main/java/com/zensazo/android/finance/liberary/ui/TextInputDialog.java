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

	public TextInputDialog(Context ani, String title, String initialText, int i,
			OnTextEnteredListener onTextEnteredListener) {
		super(ani);
		enteredText = "";
		context = ani;
		callback = onTextEnteredListener;
		TextView hint = new TextView(ani);
		hint.setText("hint");
		inputField = new EditText(ani);
		inputField.setText(initialText);
		container = new LinearLayout(ani);
		container.setOrientation(1);
		container.addView(inputField);
		setView(container);
		setTitle(title);
		if (1 == i) {
			setButton(ani.getString(TextIds.modeOneButtonLabel), this);
		} else {
			setButton(ani.getString(TextIds.defaultButtonLabel), this);
		}
		setButton2(ani.getString(TextIds.cancelButtonLabel), (android.content.DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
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
