/*
 * Exercises each Preferences entry through its dialogs as a user would: backup and restore to SD
 * card, a drive app or email, CSV and HTML report export, deleting a date range, category import,
 * reset to defaults, EULA, license, more apps, and the password entry. start() opens Preferences
 * from the main menu's button with mounted storage and default categories, and it runs again
 * mid-test when the reset test needs a fresh screen. Helpers click an entry by key, read the
 * latest AlertDialog and press its buttons, idling the main looper after each step so posted
 * dialogs and toasts exist. Entries that start another activity for a result are driven by
 * building that activity from the captured intent and handing its result back with receiveResult.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** Issue 8: the Preferences screen as MainSwitch starts it, driven through its entries and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Replaced whenever start() runs again, as the reset test does to check the Done button.
	 */
	SalesTrackerPreferences prefs;

	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		main.findViewById(R.id.imgbtnPreferences).performClick();
		Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(main).clearNextStartedActivities();
		prefs = Robolectric.buildActivity(SalesTrackerPreferences.class, intent).setup().get();
		// Lets the startup work the activity posted finish before the store is opened and tests
		// begin.
		idle();
		CategoryStore.open(prefs);
		CategoryStore.initDefaults();
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Matches by Preference identity, so an entry missing from the list is silently not clicked.
	 */
	void click(String key) {
		ListView list = prefs.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == prefs.findPreference(key)) list.performItemClick(null, i, i);
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads the message view of the latest dialog; it fails if the latest dialog is not an
	 * AlertDialog with a message.
	 */
	static String message() {
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** Picks the choice in the backup or restore dialog of the entry and presses OK. */
	void choose(String key, int index) {
		click(key);
		assertEquals(4, dialog().getListView().getCount());
		dialog().getListView().performItemClick(null, index, index);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static File ext(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/**
	 * Totals are in hundredths: 200 appears as 2.0 in a CSV report.
	 */
	static void sale(String date, int total) {
		CategoryStore.insertSale(1, total, 1, 0, 0, total, date, "10:00", "note");
	}

	static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Consumes the next started activity, which must be a chooser, and returns the intent it
	 * wraps.
	 */
	Intent chooserTarget() {
		Intent chooser = Shadows.shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void backupToSdCardWritesDatabaseAndTimeStampedCopy() throws Exception {
		sale("2024-01-05", 200);
		choose("backupDatabasePref", 0);
		byte[] db = Files.readAllBytes(new File(SalesTrackerPreferences.databasePath).toPath());
		File target = ext("SalesTracker/SalesTracker.db");
		assertArrayEquals(db, Files.readAllBytes(target.toPath()));
		// Besides the SD card copy, exactly one copy whose name extends the database file name
		// with a time stamp must appear in the app's external data folder.
		String[] stamped = ext("Android/data/" + prefs.getPackageName()).list((d, n) -> n.startsWith("SalesTracker.db.20"));
		assertEquals(1, stamped.length);
		assertEquals("Database is saved to SD Card as " + target + ".", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupByEmailOrGoogleDriveSendsTheFile() {
		sale("2024-01-05", 200);
		// The drive app is not installed yet, so only the not-installed message shows and nothing
		// is sent.
		choose("backupDatabasePref", 2);
		assertEquals(prefs.getString(StringIds.driveNotInstalledMessage), message());
		PackageInfo drive = new PackageInfo();
		drive.packageName = prefs.getString(StringIds.googleDrivePackage);
		// Installing a package with the expected name is enough for the second attempt to send.
		Shadows.shadowOf(prefs.getPackageManager()).installPackage(drive);
		choose("backupDatabasePref", 2);
		Intent send = chooserTarget();
		assertEquals(drive.packageName, send.getPackage());
		// The stream is a file URI of the SD card copy, so sending through the drive app writes
		// that backup first.
		assertEquals(Uri.parse("file://" + ext("SalesTracker/SalesTracker.db")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		choose("backupDatabasePref", 3);
		assertEquals(Intent.ACTION_SEND, chooserTarget().getAction());
	}

	@Test
	public void backupErrorsShowTheirMessages() {
		// An empty database blocks the email backup with its own message.
		choose("backupDatabasePref", 3);
		assertEquals(prefs.getString(StringIds.databaseEmptyEmailMessage), message());
		sale("2024-01-05", 200);
		// A folder at the copy's path makes the file write fail, which shows the failure title.
		assertTrue(ext("SalesTracker/SalesTracker.db").mkdirs()); // the copy can't be written
		choose("backupDatabasePref", 0);
		assertEquals("Failed in Database Backu Up.", Shadows.shadowOf(dialog()).getTitle().toString());
		ConnectivityManager cm = prefs.getSystemService(ConnectivityManager.class);
		// Without an active network, email backup shows a message and starts no activity.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		choose("backupDatabasePref", 3);
		assertEquals(prefs.getString(StringIds.networkUnavailableEmailMessage), message());
		assertNull(Shadows.shadowOf(prefs).getNextStartedActivity());
		// Unmounted storage is checked before any SD card write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		choose("backupDatabasePref", 0);
		assertEquals(prefs.getString(StringIds.storageUnavailableMessage), message());
	}

	@Test
	public void restoreFromSdCardReplacesTheDatabase() {
		// With no backup yet, the confirmed restore ends in the not-found toast.
		choose("restoreDatabasePref", 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Database backup file is not found"));
		sale("2024-01-05", 200);
		choose("backupDatabasePref", 0);
		// After the backup holds one sale, a second sale is added so the restore shows up as a
		// drop from two rows to one.
		sale("2024-01-06", 300);
		assertEquals(2, count(CategoryStore.getAllTransactions()));
		choose("restoreDatabasePref", 0);
		assertEquals(prefs.getString(StringIds.restoreConfirmMessage), message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(prefs.getString(StringIds.restoreSucceeded), ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(CategoryStore.getAllTransactions()));
	}

	@Test
	public void restoreFromGoogleDriveOrEmailShowsInstructions() {
		choose("restoreDatabasePref", 2);
		assertTrue(message().startsWith("1. Open Google™ Drive Android App."));
		choose("restoreDatabasePref", 3);
		assertTrue(message().contains("2. Open Email with the database backup file."));
	}

	/** Opens the dialog activity that the entry starts, lets set() work in it, and hands its result back. */
	<T extends Activity> T dialogActivity(String key, Class<T> type, java.util.function.Consumer<T> set) {
		click(key);
		Intent request = Shadows.shadowOf(prefs).getNextStartedActivityForResult().intent;
		T dlg = Robolectric.buildActivity(type, request).setup().get();
		set.accept(dlg);
		idle();
		// OK sets the dialog activity's result, which is then delivered to Preferences as if the
		// dialog had returned.
		dlg.findViewById(ViewIds.OK_BUTTON).performClick();
		Shadows.shadowOf(prefs).receiveResult(request, Shadows.shadowOf(dlg).getResultCode(), Shadows.shadowOf(dlg).getResultIntent());
		idle();
		return dlg;
	}

	/**
	 * Month is 1-based here and converted for the picker: (2024, 1, 31) becomes updateDate(2024,
	 * 0, 31).
	 */
	static void pickDate(Activity dlg, int button, int year, int month, int day) {
		dlg.findViewById(button).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Requires exactly one file with the suffix in the SalesTracker folder, so each test may
	 * export only once per suffix.
	 */
	static String report(String suffix) throws Exception {
		File[] files = ext("SalesTracker").listFiles((d, n) -> n.endsWith(suffix));
		assertEquals(1, files.length);
		return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
	}

	@Test
	public void exportCsvReportOfDateRange() throws Exception {
		sale("2024-01-04", 100);
		sale("2024-01-05", 250);
		sale("2024-02-01", 999);
		dialogActivity("exportDatabaseToCSVPref", SalesTrackerExportDateRangeFileTypeDialog.class, dlg -> {
			Spinner periods = dlg.findViewById(ViewIds.TIME_PERIOD_SPINNER);
			assertEquals(7, periods.getCount());
			periods.setSelection(1);
			pickDate(dlg, ViewIds.FIRST_DATE_BUTTON, 2024, 1, 1);
			pickDate(dlg, ViewIds.SECOND_DATE_BUTTON, 2024, 1, 31);
		});
		// The third sale falls after the picked end date, so the report has a header, two sales, a
		// totals line and a footer.
		String[] lines = report(".csv").split("\n");
		assertTrue(lines[0].startsWith("Transaction ID, Sales,"));
		// Totals are shown divided by 100: the sale entered as 100 appears as 1.0.
		assertEquals("1,\"General Goods\",1.0,1,0.0%,0.0,1.0,2024-01-04,10:00 AM,\"note\"", lines[1]);
		assertTrue(lines[2].startsWith("2,\"General Goods\",2.5,"));
		// The totals line sums quantity to 2.0 and value to 1.0 plus 2.5, giving 3.5; the third
		// sale is left out.
		assertEquals("Total:,,,2.0,,-0.0,3.5,,,", lines[3]);
		assertTrue(lines[5].startsWith("Report is created by"));
		// The end date of the export is remembered under last_export_date.
		assertEquals("2024-01-31", PreferenceManager.getDefaultSharedPreferences(prefs).getString("last_export_date", ""));
		// A range with no sales writes no file and shows the empty toast instead.
		dialogActivity("exportDatabaseToCSVPref", SalesTrackerExportDateRangeFileTypeDialog.class, dlg -> {
			pickDate(dlg, ViewIds.FIRST_DATE_BUTTON, 2023, 1, 1);
			pickDate(dlg, ViewIds.SECOND_DATE_BUTTON, 2023, 12, 31);
		});
		assertEquals("Database is empty. Nothing is exported to SD Card.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportHtmlReportByEmail() throws Exception {
		sale("2024-01-05", 250);
		// File type position 1 selects HTML, so the mail carries a text/html attachment.
		dialogActivity("emailDatabasePref", SalesTrackerExportDateRangeFileTypeDialog.class,
				dlg -> ((Spinner) dlg.findViewById(ViewIds.FILE_TYPE_SPINNER)).setSelection(1));
		Intent send = chooserTarget();
		assertEquals("text/html", send.getType());
		// Reads the attachment back from the path in the stream URI to check its content.
		String html = new String(Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()), "UTF-8");
		assertTrue(html.contains("<td>General Goods</td>"));
		assertTrue(html.contains("2024-01-05"));
		assertTrue(html.endsWith("</html>"));
	}

	@Test
	public void deleteDateRangeBacksUpThenDeletes() {
		sale("2024-01-04", 100);
		sale("2024-01-05", 250);
		sale("2024-02-01", 999);
		dialogActivity("deleteAllPref", SalesTrackerDeleteDateRangeDialog.class, dlg -> {
			Spinner periods = dlg.findViewById(ViewIds.TIME_PERIOD_SPINNER);
			assertEquals(5, periods.getCount());
			periods.setSelection(1);
			// Both ends are included: the range from day 5 to the first of the next month removes
			// two sales and keeps the one on day 4.
			pickDate(dlg, ViewIds.FIRST_DATE_BUTTON, 2024, 1, 5);
			pickDate(dlg, ViewIds.SECOND_DATE_BUTTON, 2024, 2, 1);
		});
		assertEquals(prefs.getString(StringIds.deleteConfirmMessage), message());
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming writes the SD card backup before anything is deleted.
		assertTrue(ext("SalesTracker/SalesTracker.db").length() > 0);
		assertEquals(1, count(CategoryStore.getAllTransactions()));
		assertEquals(prefs.getString(StringIds.clearSucceeded), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void importCategoriesFromContentAndFileUris() throws Exception {
		click("importDataPref");
		Intent chooser = Shadows.shadowOf(prefs).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri content = Uri.parse("content://files/cats.csv");
		Shadows.shadowOf(prefs.getContentResolver()).registerInputStream(content,
				new ByteArrayInputStream("type,name\n1,Tea\n2,Repairs\n1,general goods\n7,Nowhere\n".getBytes()));
		Shadows.shadowOf(prefs).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(content));
		idle();
		assertEquals(prefs.getString(StringIds.importWithWarnings), message());
		assertEquals(2, count(CategoryStore.getCategoriesCursor(1)));
		assertEquals(2, count(CategoryStore.getCategoriesCursor(2)));
		File file = ext("cats.csv");
		// The second file is read through a file URI rather than a content URI; its only row
		// already exists, so only warnings are shown.
		Files.write(file.toPath(), "type,name\n1,Tea\n".getBytes());
		click("importDataPref");
		chooser = Shadows.shadowOf(prefs).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(prefs).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		assertEquals(prefs.getString(StringIds.importOnlyWarnings), message());
	}

	@Test
	public void resetWritesDefaultsAndDoneCloses() {
		// Non-default values are written first so the reset has something to change.
		PreferenceManager.getDefaultSharedPreferences(prefs).edit().putString("list_currency", "EUR(€)").putBoolean("checkbox_shownote", false).commit();
		click("defaultSettingsPref");
		press(DialogInterface.BUTTON_POSITIVE);
		// Reset writes USD($) as the currency and turns the note column back on, then closes
		// Preferences with RESULT_OK.
		assertEquals("USD($)", PreferenceManager.getDefaultSharedPreferences(prefs).getString("list_currency", ""));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("checkbox_shownote", false));
		assertTrue(prefs.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prefs).getResultCode());
		assertEquals("All options are using default parameters.", ShadowToast.getTextOfLatestToast());
		// A fresh screen checks that Done also closes with RESULT_OK.
		start();
		prefs.findViewById(ViewIds.doneButton).performClick();
		assertTrue(prefs.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prefs).getResultCode());
	}

	@Test
	public void eulaLicenseAndMoreAppsEntries() {
		click("eulaPref");
		assertEquals(prefs.getString(R.string.eula_text), message());
		click("licensePref");
		assertTrue(message().length() > 0);
		// The license text must be non-empty and differ from the EULA, showing the two entries
		// open different texts.
		assertNotEquals(prefs.getString(R.string.eula_text), message());
		click("moreappsPref");
		Intent store = Shadows.shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// More apps opens a store developer page through ACTION_VIEW.
		assertTrue(store.getDataString().contains("play.google.com/store/apps/developer"));
	}

	@Test
	public void passwordStoredWhenEntriesMatch() {
		click("password");
		EditText first = dialog().findViewById(R.id.password), second = dialog().findViewById(R.id.repeat_password);
		first.setText("secret");
		second.setText("abd");
		press(DialogInterface.BUTTON_POSITIVE);
		// Mismatched entries show a message instead of saving.
		assertEquals(prefs.getString(R.string.password_mismatch_message), message());
		// The neutral button returns to the password dialog, which is a new dialog, so its fields
		// are looked up again.
		press(DialogInterface.BUTTON_NEUTRAL);
		first = dialog().findViewById(R.id.password);
		second = dialog().findViewById(R.id.repeat_password);
		first.setText("secret");
		second.setText("secret");
		press(DialogInterface.BUTTON_POSITIVE);
		String stored = PreferenceManager.getDefaultSharedPreferences(prefs).getString("password", "");
		assertFalse(stored.contains("secret")); // hex and the prefix never spell it
		assertEquals(prefs.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
		click("password"); // the entries come back filled; OK keeps the password
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(prefs).getString("password", ""));
		// Logging in with the saved password must lead on to MainSwitch, which shows the stored
		// form still checks correctly.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		LoginTest.enter("secret", DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainSwitch.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
