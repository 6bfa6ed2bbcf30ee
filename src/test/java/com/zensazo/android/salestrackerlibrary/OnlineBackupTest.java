/*
 * Drives online backup and restore of the sales database from the Preferences screen that
 * MainSwitch opens, using a fresh temporary directory as the remote folder whose path goes through
 * the dropbox.stub.dir system property. Setup clears the static financeManager so no
 * CloudSyncManager or link state carries over from an earlier test through that field. Linking
 * finishes when the Preferences activity is paused and resumed, and a backup or restore chosen
 * before that waits until the resume. Async tasks run inline on the calling thread unless a test
 * swaps the executor.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zensazo.android.finance.library.sync.CloudSyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Issue 9: online backup through CloudSyncManager and the Dropbox stand-in, from the Preferences screen. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBackupTest {

	/**
	 * Remote folder for one test; uploads are checked by comparing its files byte for byte with
	 * the local database.
	 */
	File cloud;
	/**
	 * Kept so tests can pause and resume the Preferences activity, which is the step that
	 * completes linking.
	 */
	ActivityController<SalesTrackerPreferences> controller;
	SalesTrackerPreferences prefs;

	@Before
	public void setUp() throws Exception {
		cloud = Files.createTempDirectory("cloud").toFile();
		// Every upload and download in the test depends on this property; the cancel test later
		// points it at a FIFO to force a failing upload.
		System.setProperty("dropbox.stub.dir", cloud.getPath());
		// With storage unmounted the backup could not write its SD card copy, which the first test
		// compares against the remote file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AsyncTask bodies run at once on the caller's thread, so after a click and idle() the
		// result toast is already posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ReflectionHelpers.setStaticField(MainSwitch.class, "financeManager", null); // a new process
	}

	@After
	public void tearDown() {
		// Cleared so nothing after this test sees a folder path that belongs to this test.
		System.clearProperty("dropbox.stub.dir");
	}

	/**
	 * Opens Preferences the way the app does, from the intent MainSwitch starts for a result, then
	 * opens the category store with default categories so sales can be inserted.
	 */
	void startPreferences() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		main.findViewById(R.id.imgbtnPreferences).performClick();
		controller = Robolectric.buildActivity(SalesTrackerPreferences.class,
				Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup();
		prefs = controller.get();
		CategoryStore.open(prefs);
		CategoryStore.initDefaults();
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper; dialogs and toasts are posted, so each click
		// needs this before asserting.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Matches the adapter item to the keyed Preference by identity and clicks that row; a key with
	 * no entry clicks nothing.
	 */
	void click(String key) {
		ListView list = prefs.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == prefs.findPreference(key)) list.performItemClick(null, i, i);
		idle();
	}

	/** Picks Dropbox in the backup or restore dialog of the entry and presses OK. */
	void chooseDropbox(String key) {
		click(key);
		// Position 1 of the choice list is the Dropbox option.
		dialog().getListView().performItemClick(null, 1, 1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static int sales() {
		Cursor c = CategoryStore.getAllTransactions();
		int n = c.getCount();
		c.close();
		return n;
	}

	static void sale(String date) {
		// Only the date varies: category 1, total 100, time 10:00, empty note.
		CategoryStore.insertSale(1, 100, 1, 0, 0, 100, date, "10:00", "");
	}

	/**
	 * Builds a second manager with the literal arguments "k", "s" and 0 and starts its session
	 * from the application, so it reports linked only if the link outlives the in-memory manager.
	 */
	static boolean linkedAfterRestart() {
		CloudSyncManager restarted = new CloudSyncManager("k", "s", 0);
		restarted.initSession(org.robolectric.RuntimeEnvironment.getApplication());
		return restarted.isLinked();
	}

	@Test
	public void backupToDropboxLinksFirstThenUploadsOnReturn() throws Exception {
		startPreferences();
		sale("2024-03-01");
		// With no link yet, the backup starts linking and marks itself pending instead of
		// uploading.
		chooseDropbox("backupDatabasePref");
		assertFalse(MainSwitch.getFinanceManager().isLinked());
		assertTrue(MainSwitch.getFinanceManager().isBackupPending());
		// The resume completes the link, and the pending upload then runs with a progress dialog
		// and ends in the success toast.
		controller.pause().resume();
		idle();
		assertTrue(MainSwitch.getFinanceManager().isLinked());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("Upload succeeded.", ShadowToast.getTextOfLatestToast());
		File local = new File(Environment.getExternalStorageDirectory(), "SalesTracker/SalesTracker.db");
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(cloud, "SalesTracker.db").toPath()));
		assertTrue(linkedAfterRestart());
		// Already linked now, so this backup uploads at once without a pause and resume, and the
		// remote copy must include the second sale.
		sale("2024-03-02");
		chooseDropbox("backupDatabasePref");
		assertArrayEquals(Files.readAllBytes(new File(SalesTrackerPreferences.databasePath).toPath()),
				Files.readAllBytes(new File(cloud, "SalesTracker.db").toPath()));
	}

	@Test
	public void uploadCancelAbortsAndErrorsComeFromTheSdk() throws Exception {
		startPreferences();
		CloudSyncManager sync = MainSwitch.getFinanceManager();
		// The FIFO sits beside the remote folder, not in it; reading it blocks until bytes are
		// written, which lets the test cancel in the middle of an upload.
		File pipe = new File(cloud.getParent(), "pipe-" + cloud.getName());
		new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
		pipe.deleteOnExit();
		// Before any link, the upload fails with the error text that the SDK reports.
		sync.uploadFile(prefs, SalesTrackerPreferences.databasePath, false);
		idle();
		assertEquals("This app wasn't authenticated properly.", ShadowToast.getTextOfLatestToast());
		// startLink followed by resumeSession links without a pause and resume.
		sync.startLink(prefs, false);
		sync.resumeSession(prefs);
		// The upload now runs on its own thread, so its blocking read of the FIFO does not stall
		// the main looper.
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
		sync.uploadFile(prefs, pipe.getPath(), false);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		FileOutputStream writer = new FileOutputStream(pipe);
		writer.write(new byte[8192]);
		writer.flush();
		// Polls up to 500 times at 10 ms, about five seconds, until the first 8192 bytes show as
		// progress.
		for (int i = 0; i < 500 && progress.getProgress() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		// The progress dialog's positive button cancels the upload.
		progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The second chunk and the close let the blocked read return, so the task can see the
		// cancel and finish.
		writer.write(new byte[8192]);
		writer.close();
		for (int i = 0; i < 500 && !"Upload canceled".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("Upload canceled", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(cloud, pipe.getName()).exists());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The remote path is now the FIFO, which is not a folder, so the upload fails with the
		// network error toast.
		System.setProperty("dropbox.stub.dir", pipe.getPath());
		sync.uploadFile(prefs, SalesTrackerPreferences.databasePath, false);
		idle();
		assertEquals("Network error.  Try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreFromDropboxLinksFirstThenDownloads() throws Exception {
		startPreferences();
		sale("2024-03-01");
		// The remote copy holds only the first sale; the second sale exists only locally.
		Files.copy(new File(SalesTrackerPreferences.databasePath).toPath(), new File(cloud, "SalesTracker.db").toPath());
		sale("2024-03-02");
		chooseDropbox("restoreDatabasePref");
		// Confirms the restore; it still waits because nothing is linked yet.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(MainSwitch.getFinanceManager().isLinked());
		// The resume completes the link and the restore runs, bringing the local database back to
		// one sale.
		controller.pause().resume();
		idle();
		assertEquals("Database restored from Dropbox.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sales());
		// Linked by now, so the second restore runs at once and its failure toast carries the
		// SDK's not-found message.
		new File(cloud, "SalesTracker.db").delete();
		chooseDropbox("restoreDatabasePref");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Failed in Database restore: File not found: /SalesTracker.db", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlineBackupAtExitUsesTheKeptLink() throws Exception {
		// Links before MainSwitch exists, so the manager MainSwitch builds must find the kept
		// link.
		CloudSyncManager first = new CloudSyncManager("k", "s", 0);
		first.startLink(org.robolectric.RuntimeEnvironment.getApplication(), true);
		first.resumeSession(org.robolectric.RuntimeEnvironment.getApplication());
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkbox_autoonlinedbbackup", true).commit();
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		assertTrue(MainSwitch.getFinanceManager().isLinked());
		CategoryStore.open(main);
		CategoryStore.initDefaults();
		sale("2024-03-01");
		// With this flag set and automatic online backup on, exit must upload a non-empty database
		// and finish the activity.
		MainSwitch.dataChanged = true;
		main.findViewById(R.id.imgbtnExit).performClick();
		idle();
		assertTrue(new File(cloud, "SalesTracker.db").length() > 0);
		assertTrue(main.isFinishing());
	}

	@Test
	public void unlinkEntryUnchecksUnlinksAndDisables() {
		startPreferences();
		// The unlink entry starts disabled because nothing is linked.
		assertFalse(prefs.findPreference("unlinkdropboxPref").isEnabled());
		MainSwitch.getFinanceManager().startLink(prefs, true);
		controller.pause().resume();
		// A new Preferences instance is built so its entries are set up again with the link in
		// place.
		controller = Robolectric.buildActivity(SalesTrackerPreferences.class).setup();
		prefs = controller.get();
		CheckBoxPreference online = (CheckBoxPreference) prefs.findPreference("checkbox_autoonlinedbbackup");
		online.setChecked(true);
		assertTrue(prefs.findPreference("unlinkdropboxPref").isEnabled());
		// One tap unchecks automatic online backup, unlinks, disables the entry, and drops the
		// link kept for a restart.
		click("unlinkdropboxPref");
		assertFalse(online.isChecked());
		assertFalse(MainSwitch.getFinanceManager().isLinked());
		assertFalse(prefs.findPreference("unlinkdropboxPref").isEnabled());
		assertFalse(linkedAfterRestart());
	}
}
