/*
 * Tests WelcomeView's start-up sequence: the EULA dialog, an optional licence warning, and a
 * licence check that these tests expect to be refused. EULA acceptance is kept in the separate
 * eula preferences file, while the warning switch and license_granted sit in the default
 * preferences. The helpers always act on the latest dialog. press idles the main looper, so the
 * next dialog is showing before the next assertion runs.
 */
package com.zensazo.android.salestracker;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Issues 2 and 3: WelcomeView's EULA and the licence check, whose stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeViewTest {

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title() {
		return Shadows.shadowOf(dialog()).getTitle().toString();
	}

	/**
	 * Idling after the click lets the dialog callbacks and the licence check's posted work finish.
	 */
	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static SharedPreferences eula() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("eula", Context.MODE_PRIVATE);
	}

	@Test
	public void firstRunEulaAcceptRunsRefusedLicenceCheckThenBuyAndRetry() {
		WelcomeView view = Robolectric.buildActivity(WelcomeView.class).setup().get();
		assertEquals("Sales Tracker End User License Agreement", title());
		assertEquals("Accept", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Refuse", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		// Accepting stores eula.accepted and shows a progress dialog as the second dialog shown;
		// the unlicensed dialog then becomes the latest.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(eula().getBoolean("eula.accepted", false));
		assertTrue(ShadowDialog.getShownDialogs().get(1) instanceof ProgressDialog);
		assertFalse(prefs().getBoolean("license_granted", true));
		assertEquals(view.getString(R.string.unlicensed_dialog_title), title());
		assertTrue(dialog().isShowing());

		// Buy starts a VIEW intent whose data ends with id= and the package name.
		press(AlertDialog.BUTTON_POSITIVE); // Buy
		Intent store = Shadows.shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=" + view.getPackageName()));

		// Counting the dialogs shown so far lets the test check that Retry shows a fresh progress
		// dialog at the next index.
		int shown = ShadowDialog.getShownDialogs().size();
		press(AlertDialog.BUTTON_NEGATIVE); // Retry
		assertTrue(ShadowDialog.getShownDialogs().get(shown) instanceof ProgressDialog);
		assertEquals(view.getString(R.string.unlicensed_dialog_title), title());
		assertFalse(view.isFinishing());
		assertNull(Shadows.shadowOf(view).getNextStartedActivity()); // never reaches Login
	}

	@Test
	public void eulaRefuseOrCancelFinishes() {
		WelcomeView view = Robolectric.buildActivity(WelcomeView.class).setup().get();
		// Refuse finishes without storing acceptance, and the second activity checks that
		// cancelling the dialog also finishes.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(view.isFinishing());
		assertFalse(eula().getBoolean("eula.accepted", false));

		view = Robolectric.buildActivity(WelcomeView.class).setup().get();
		dialog().cancel();
		idle();
		assertTrue(view.isFinishing());
	}

	@Test
	public void licenceWarningComesFirstOkOrDontShowAgainRunTheCheck() {
		// With the EULA already accepted and the warning allowed, the warning dialog is the first
		// one shown.
		eula().edit().putBoolean("eula.accepted", true).commit();
		prefs().edit().putBoolean("license_check_warning_allowed", true).commit();
		WelcomeView view = Robolectric.buildActivity(WelcomeView.class).setup().get();
		assertEquals(view.getString(R.string.license_check_warning_title), title());
		press(AlertDialog.BUTTON_POSITIVE); // OK
		assertEquals(view.getString(R.string.unlicensed_dialog_title), title());
		assertTrue(prefs().getBoolean("license_check_warning_allowed", false));

		view = Robolectric.buildActivity(WelcomeView.class).setup().get();
		assertEquals(view.getString(R.string.license_check_warning_title), title());
		// Don't Show Again clears the warning flag, while OK kept it set, and both go on to the
		// refused check.
		press(AlertDialog.BUTTON_NEGATIVE); // Don't Show Again
		assertFalse(prefs().getBoolean("license_check_warning_allowed", true));
		assertEquals(view.getString(R.string.unlicensed_dialog_title), title());
		assertFalse(prefs().getBoolean("license_granted", true));
	}
}
