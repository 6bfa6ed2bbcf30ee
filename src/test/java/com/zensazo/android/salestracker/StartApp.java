/*
 * Launches WelcomeView under Robolectric and prints the visible text, buttons and images of its
 * window and of the latest showing dialog. Each word of the press property then clicks the
 * matching button of the showing AlertDialog, idles the main looper and prints the dialog again.
 * The final line reports whether the activity is finishing.
 */
package com.zensazo.android.salestracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does: WelcomeView in Robolectric, printing what its window and
 * dialogs show. Not a test (surefire's default names leave it out); run it with
 * {@code mvn -q test -Dtest=StartApp [-Dpress=Accept,Retry]}: each word presses that dialog button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		WelcomeView activity = Robolectric.buildActivity(WelcomeView.class).setup().get();
		show(activity.getWindow().getDecorView());
		// The empty default splits into one empty word, which the loop skips, so without the
		// property only the first print runs.
		String press = System.getProperty("press", "");
		for (String word : press.split(",")) {
			if (word.isEmpty()) continue;
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Stops at the first word for which no AlertDialog is showing, and any later words are
			// ignored.
			if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) break;
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				// Matches the button text ignoring case; a word that matches no button clicks
				// nothing, but the looper still idles and the dialog still prints.
				if (button != null && word.equalsIgnoreCase(button.getText().toString())) {
					System.out.println("> pressed " + word);
					button.performClick();
					break;
				}
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			show(null);
		}
		System.out.println(activity.isFinishing() ? "(WelcomeView finished)" : "(WelcomeView running)");
	}

	private static void show(View window) {
		if (window != null) {
			System.out.println("== window ==");
			print(window, "  ");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog ==");
			print(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent) {
		// An invisible view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Button is tested before TextView because Button extends TextView; every depth uses the
		// same indent.
		if (view instanceof Button) System.out.println(indent + "[" + ((Button) view).getText() + "]");
		else if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(indent + ((TextView) view).getText());
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) System.out.println(indent + "(image)");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
	}
}
