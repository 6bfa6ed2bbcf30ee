/*
 * Handles the OK button of the dialog built by AppUtils.showPasswordDialog. Matching entries are
 * saved under the "password" preference, hashed by AppUtils.hashPassword, and a toast confirms it.
 * Differing entries close the dialog and show a mismatch alert, whose OK opens a new password
 * dialog through RetryPasswordListener using this listener's context.
 */
package com.zensazo.android.finance.liberary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.zensazo.android.finance.liberary.StringIds;

final class PasswordListener implements DialogInterface.OnClickListener {
	final EditText passwordEditText;

	final EditText repeatPasswordEditText;

	final Context context;

	final SharedPreferences preferences;

	PasswordListener(EditText passwordEditText,
			EditText repeatPasswordEditText, Context context,
			SharedPreferences preferences) {
		this.passwordEditText = passwordEditText;
		this.repeatPasswordEditText = repeatPasswordEditText;
		this.context = context;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		final String password = passwordEditText.getText().toString();
		String repeatedPassword = repeatPasswordEditText.getText().toString();
		if (!password.equals(repeatedPassword)) {
			dialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(StringIds.passwordMismatchTitle));
			builder.setMessage(context.getString(StringIds.passwordMismatchMessage));
			builder.setNeutralButton(context.getString(StringIds.ok),
					new RetryPasswordListener(this));
			builder.show();
		} else {
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			// The entries come prefilled with the stored form, which is kept when left as it is.
			String stored = preferences.getString("password", "");
			// Two empty fields stay empty through hashPassword, so the stored password becomes
			// empty.
			preferencesEditor.putString("password", password.equals(stored) ? stored : AppUtils.hashPassword(password));
			// commit writes synchronously, so the value is saved before the toast appears.
			preferencesEditor.commit();
			Toast.makeText(context, context.getString(StringIds.passwordSaved),
					Toast.LENGTH_LONG).show();
		}
	}

}
