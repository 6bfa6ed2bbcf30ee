/*
 * Tests MainSwitch as a whole: each menu button's target screen and request code, the exit path
 * that backs the database up locally and online, the ongoing notification service, the start-up
 * update check against a local stub server, and linking online backup from the preferences result.
 * Static fields of MainSwitch and the sync manager persist across tests in one run, so
 * forgetStatics clears them after each test. Work that runs off the main thread is awaited either
 * by joining the update-check thread or by polling with short sleeps while idling the main looper.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.zensazo.android.finance.library.sync.CloudSyncManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import updateserver.UpdateServerStub;

/** Issue 4: MainSwitch's buttons, exit backup, notification service, update check and link. */
@RunWith(RobolectricTestRunner.class)
public class MainSwitchTest {

	@After
	public void forgetStatics() {
		// latestVersion, dataChanged and the online backup flag are static and would otherwise
		// change how the next test's MainSwitch starts or exits.
		MainSwitch.latestVersion = null;
		MainSwitch.dataChanged = false;
		CloudSyncManager.onlineBackupEnabled = false;
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	static void click(MainSwitch main, int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/**
	 * Sets the active network to a connected Wi-Fi link, or clears it; null means no network,
	 * which the exit and retry paths see as offline.
	 */
	static void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Waits for the start's background update check, then runs what it posted. */
	static void awaitUpdateCheck() throws InterruptedException {
		// Joins each thread named "Background" for up to ten seconds, then idles the looper so the
		// dialog posted by the check is shown; with no such thread only the idle runs.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("Background")) t.join(10000);
		idle();
	}

	@Test
	public void sixButtonsOpenTheirScreensFirstUseMakesCategoriesExitAndBackFinish() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(main);
		// The first add-sale click also marks first use as done and creates the default
		// categories, both checked right after.
		click(main, R.id.imgbtnAddSales);
		ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
		assertEquals(SalesTrackerAddSales.class.getName(), startedClass(add.intent));
		assertEquals(MainSwitch.ADD_SALES_REQUEST, add.requestCode);
		assertFalse(prefs().getBoolean("firstTimeUse", true));
		assertTrue(CategoryStore.getCategoriesCursor(1).getCount() > 0);

		click(main, R.id.imgbtnViewBook);
		assertEquals(SalesTrackerViewDetailAccount.class.getName(), startedClass(shadow.getNextStartedActivity()));
		click(main, R.id.imgbtnViewChart);
		// The chart button shows a progress dialog before starting the chart screen.
		assertTrue(dialog() instanceof ProgressDialog && dialog().isShowing());
		assertEquals(SalesTrackerViewChart.class.getName(), startedClass(shadow.getNextStartedActivity()));
		click(main, R.id.imgbtnPreferences);
		ShadowActivity.IntentForResult pref = shadow.getNextStartedActivityForResult();
		assertEquals(SalesTrackerPreferences.class.getName(), startedClass(pref.intent));
		// Add-sale and preferences start for a result, each with its own request code; the other
		// screens start plainly.
		assertEquals(MainSwitch.ACTIVITY_REQUEST, pref.requestCode);
		click(main, R.id.imgbtnHelp);
		assertEquals(SalesTrackerHelp.class.getName(), startedClass(shadow.getNextStartedActivity()));
		click(main, R.id.imgbtnExit);
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		// A back key press finishes MainSwitch just as the exit button does.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitAfterChangeCopiesDbToSdCardStopsServiceAndFinishes() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		CategoryStore.open(main);
		CategoryStore.insertSale(1, 250, 2, 0, 0, 500, "2024-05-01", "10:00", "pens");
		// dataChanged is what makes exit back up, and the stored sale gives the export content.
		MainSwitch.dataChanged = true;
		click(main, R.id.imgbtnExit);
		File sd = Environment.getExternalStorageDirectory();
		// Two copies result: a fixed-name file on the SD card and a single timestamped copy in the
		// app's external data folder.
		assertTrue(new File(sd, "SalesTracker/SalesTracker.db").length() > 0);
		String[] stamped = new File(sd, "Android/data/com.zensazo.android.salestracker").list();
		assertTrue(stamped != null && stamped.length == 1 && stamped[0].startsWith("SalesTracker.db."));
		assertEquals(NotifyingService.class.getName(), startedClass(Shadows.shadowOf(main).getNextStoppedService()));
		// Exit also stops the notification service and resets the flag.
		assertFalse(MainSwitch.dataChanged);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitWithOnlineBackupUploadsAfterRetryOrExitsFromErrorDialog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cloud = Files.createTempDirectory("cloud").toFile();
		// The sync stub writes uploads into this temporary folder, which is read back at the end.
		System.setProperty("dropbox.stub.dir", cloud.getPath());
		prefs().edit().putBoolean("checkbox_autoonlinedbbackup", true).commit();
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		// Links the account and resumes its session so that exit tries an upload.
		MainSwitch.getFinanceManager().startLink(main, true);
		MainSwitch.getFinanceManager().resumeSession(main);
		CategoryStore.open(main);
		MainSwitch.dataChanged = true; // changed, but no sale left: the export fails
		network(false);
		click(main, R.id.imgbtnExit);
		// With no sale stored the export fails first, so the file error dialog appears and
		// MainSwitch stays open.
		assertEquals(main.getString(R.string.alarm_dbbackup_file_error), Shadows.shadowOf(dialog()).getMessage().toString());
		assertFalse(main.isFinishing());

		CategoryStore.open(main);
		CategoryStore.insertSale(1, 250, 2, 0, 0, 500, "2024-05-01", "10:00", "pens");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Retry: exports again, no network
		idle();
		// Retry exports again, which now succeeds, but with no network the connection error is
		// shown.
		assertEquals(main.getString(R.string.alarm_dbbackup_connection_error), Shadows.shadowOf(dialog()).getMessage().toString());
		network(true);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Retry: uploads
		// The upload finishes off the main thread; polling up to 100 times at 50 ms allows about
		// five seconds, idling each time so the finish posted back can run.
		for (int i = 0; i < 100 && !main.isFinishing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(main.isFinishing());
		assertTrue(new File(cloud, "SalesTracker.db").length() > 0);

		main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		MainSwitch.dataChanged = true;
		network(false);
		click(main, R.id.imgbtnExit);
		// The negative button exits without a backup even though the error remains.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Exit
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void notifyingServiceStartsWithMainSwitchPostsOngoingNotificationAndFollowsSetting() throws Exception {
		ActivityController<MainSwitch> controller = Robolectric.buildActivity(MainSwitch.class).setup();
		MainSwitch main = controller.get();
		// Setting up MainSwitch starts the notifying service.
		assertEquals(NotifyingService.class.getName(), startedClass(Shadows.shadowOf(main).getNextStartedService()));

		NotifyingService service = Robolectric.buildService(NotifyingService.class).create().get();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted asynchronously, so the test polls for up to five seconds
		// before reading it.
		for (int i = 0; i < 100 && Shadows.shadowOf(nm).size() == 0; i++) Thread.sleep(50);
		Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Tracking sales and income.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification reopens MainSwitch.
		assertEquals(MainSwitch.class.getName(), startedClass(Shadows.shadowOf(n.contentIntent).getSavedIntent()));
		// Destroying the service removes its notification.
		service.onDestroy();
		assertEquals(0, Shadows.shadowOf(nm).size());

		click(main, R.id.imgbtnPreferences);
		Intent pref = Shadows.shadowOf(main).getNextStartedActivity();
		// The preferences result reads the autostart setting again: off stops the service and on
		// starts it.
		prefs().edit().putBoolean("checkbox_autostart", false).commit();
		Shadows.shadowOf(main).receiveResult(pref, Activity.RESULT_OK, null);
		assertEquals(NotifyingService.class.getName(), startedClass(Shadows.shadowOf(main).getNextStoppedService()));
		prefs().edit().putBoolean("checkbox_autostart", true).commit();
		Shadows.shadowOf(main).receiveResult(pref, Activity.RESULT_OK, null);
		assertEquals(NotifyingService.class.getName(), startedClass(Shadows.shadowOf(main).getNextStartedService()));
	}

	@Test
	public void updateCheckAtStartOffersNewerVersionAndYesOpensLink() throws Exception {
		// The stub answers on port 8765 with a newer version, a download link and release notes;
		// it is stopped in finally so the port is free for the next test.
		UpdateServerStub server = new UpdateServerStub(8765, "99.0", "http://example.com/st.apk", "Faster charts");
		try {
			MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
			awaitUpdateCheck();
			assertEquals("New Version 99.0 is ready, upgrade?", Shadows.shadowOf(dialog()).getTitle().toString());
			assertTrue(Shadows.shadowOf(dialog()).getMessage().toString().contains("Faster charts"));
			// Yes opens the download link with ACTION_VIEW.
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			Intent open = Shadows.shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://example.com/st.apk", open.getDataString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateCheckShowsNothingForSameVersionOrUnreachableServer() throws Exception {
		UpdateServerStub server = new UpdateServerStub(8765, "1.0", "http://example.com/st.apk", "Same");
		try {
			Robolectric.buildActivity(MainSwitch.class).setup();
			awaitUpdateCheck();
			// The same version is recorded as the latest, but no upgrade dialog appears.
			assertEquals("1.0", MainSwitch.latestVersion);
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			server.stop();
		}
		// latestVersion is reset so the final assertions reflect only the second start, which runs
		// with the server already stopped.
		MainSwitch.latestVersion = null;
		prefs().edit().remove("simulation_check_date").commit();
		Robolectric.buildActivity(MainSwitch.class).setup();
		awaitUpdateCheck();
		// An unreachable server leaves latestVersion null and shows nothing.
		assertNull(MainSwitch.latestVersion);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void preferencesResultLinksOnlineBackupWhenOnAndUnlinksWhenOff() {
		ActivityController<MainSwitch> controller = Robolectric.buildActivity(MainSwitch.class).setup();
		MainSwitch main = controller.get();
		CloudSyncManager sync = MainSwitch.getFinanceManager();
		// Starts from an unlinked state so the link check below reflects only the preferences
		// result.
		if (sync.isLinked()) sync.unlink(main);
		click(main, R.id.imgbtnPreferences);
		Intent pref = Shadows.shadowOf(main).getNextStartedActivity();
		prefs().edit().putBoolean("checkbox_autoonlinedbbackup", true).commit();
		Shadows.shadowOf(main).receiveResult(pref, Activity.RESULT_OK, null);
		// Pausing and resuming completes the sign-in flow started by the result, after which the
		// manager reports linked.
		controller.pause().resume(); // back from the sign-in
		assertTrue(sync.isLinked());

		prefs().edit().putBoolean("checkbox_autoonlinedbbackup", false).commit();
		// Turning the setting off and returning another result unlinks.
		Shadows.shadowOf(main).receiveResult(pref, Activity.RESULT_OK, null);
		assertFalse(sync.isLinked());
	}
}
