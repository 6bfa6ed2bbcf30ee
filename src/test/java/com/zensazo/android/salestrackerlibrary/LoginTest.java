/*
 * Covers the Login gate and MainSwitch's licence re-check. With no stored password, Login forwards
 * at once to MainSwitch and keeps any file URI it was opened with; with one, it asks for the
 * password and allows five retries before a final failure dialog. The re-check test seeds the
 * failure counter in preferences and rebuilds MainSwitch, then checks the counts at which
 * automatic backup is switched off and the password is replaced. The helpers read the latest
 * dialog and the default shared preferences, which each test writes before building an activity.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 3: Login's password, the hand-on of a .db file, and MainSwitch's own licence re-check. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title() {
		return Shadows.shadowOf(dialog()).getTitle().toString();
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Fills the password field of the current dialog and presses the given button; idle lets the
	 * handler replace or update the dialog before the next title check.
	 */
	static void enter(String password, int button) {
		((EditText) dialog().findViewById(R.id.password)).setText(password);
		dialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void noPasswordOpensMainSwitchWhichOffersRestoreOfAHandedOnDbFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Uri db = Uri.parse("file:///sdcard/Download/SalesTracker.db");
		// With no stored password, Login finishes during setup and hands the view intent's data,
		// unchanged, on to MainSwitch.
		Login login = Robolectric.buildActivity(Login.class, new Intent(Intent.ACTION_VIEW, db)).setup().get();
		assertTrue(login.isFinishing());
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(MainSwitch.class.getName(), next.getComponent().getClassName());
		assertEquals(db, next.getData());

		MainSwitch main = Robolectric.buildActivity(MainSwitch.class, next).setup().get();
		// MainSwitch answers the handed-on file with a confirmation dialog.
		assertEquals(main.getString(R.string.confirm_title), title());
		assertTrue(dialog().isShowing());
		assertEquals("", MainSwitch.pendingImportPath);
	}

	@Test
	public void passwordRightOpensMainSwitchWrongAsksAgainSixthFailsCancelFinishes() {
		prefs().edit().putString("password", "s3cret").commit();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("Please enter your password:", title());
		// A wrong entry replaces the prompt with a retry title and keeps Login open.
		enter("nope", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong password, please retry.", title());
		enter("s3cret", AlertDialog.BUTTON_POSITIVE);
		assertTrue(login.isFinishing());
		assertEquals(MainSwitch.class.getName(),
				Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		login = Robolectric.buildActivity(Login.class).setup().get();
		// Each of five wrong entries still gets the retry prompt.
		for (int i = 1; i <= 5; i++) {
			enter("wrong" + i, AlertDialog.BUTTON_POSITIVE);
			assertEquals("Wrong password, please retry.", title());
		}
		// The sixth wrong entry shows the failure dialog instead; Login only finishes once that
		// dialog's neutral button is pressed, and it starts nothing.
		enter("wrong6", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Authorization failed! You can't use Sales Tracker.", title());
		assertFalse(login.isFinishing());
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(login.isFinishing());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());

		login = Robolectric.buildActivity(Login.class).setup().get();
		// The negative button cancels: Login finishes without starting MainSwitch, even with the
		// field empty.
		enter("", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(login.isFinishing());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void mainSwitchLicenceRecheckCountsRefusalsThenStopsBackupThenReplacesPassword() {
		// Backup is switched on first so the test can see the failure counter switch it off.
		prefs().edit().putString("password", "s3cret").putBoolean("checkbox_autodbbackup", true).commit();
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		main.checkLicenseIfOnline();
		idle(); // first refusal of the day is asked again three times before it counts
		// Idle has run the licence callback, whose type is checked, and the refusal is recorded:
		// the counter is at 1, the check date is today and backup is still on.
		assertTrue(main.licenseCallback instanceof LicenseCheckCallback);
		assertEquals(1, prefs().getInt("simulation_failure", 0));
		assertEquals(main.today, prefs().getString("simulation_check_date", ""));
		assertTrue(prefs().getBoolean("checkbox_autodbbackup", false));

		// Starting from 4 failures, one more refusal reaches 5, which turns automatic backup off
		// but keeps the password.
		main = recheckNextDay(4);
		main.checkLicenseIfOnline();
		idle();
		assertEquals(5, prefs().getInt("simulation_failure", 0));
		assertFalse(prefs().getBoolean("checkbox_autodbbackup", true));
		assertEquals("s3cret", prefs().getString("password", ""));

		// Starting from 10, reaching 11 replaces the stored password with another value.
		main = recheckNextDay(10);
		main.checkLicenseIfOnline();
		idle();
		assertEquals(11, prefs().getInt("simulation_failure", 0));
		assertNotEquals("s3cret", prefs().getString("password", "s3cret"));
	}

	/**
	 * Sets the counter and clears the stored check date, so the next check is counted afresh as it
	 * would be on a later day.
	 */
	static MainSwitch recheckNextDay(int failures) {
		prefs().edit().putInt("simulation_failure", failures).remove("simulation_check_date").commit();
		return Robolectric.buildActivity(MainSwitch.class).setup().get();
	}
}
