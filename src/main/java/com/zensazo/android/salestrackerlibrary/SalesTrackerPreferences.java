/*
 * Backs up, restores, exports and imports the sales data from a preferences screen. onCreate wires
 * each preference row to a listener and resolves the static storage paths. The static methods
 * exportCsv, exportHtml and exportDatabase read transactions through CategoryStore, or copy the
 * database file, to external storage, then optionally hand the file to an email or Drive chooser
 * or to the shared CloudSyncManager. The static syncHelper and pendingUploadPath let a backup
 * started before the account was linked finish in onResume. onActivityResult picks up choices left
 * in static fields of the date-range dialogs and runs the matching export, delete confirmation or
 * CSV import.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import com.zensazo.android.finance.liberary.util.AppUtils;
import com.zensazo.android.finance.library.sync.CloudSyncManager;
import com.zensazo.common.library.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class SalesTrackerPreferences extends PreferenceActivity {

	/**
	 * These defaults apply only until onCreate replaces them with paths built from the package and
	 * app names. The static export methods can run before onCreate, so they read whatever value is
	 * current.
	 */
	public  static String externalDataPath = "/Android/data/com.zensazo.android.salestracker/";
	public  static String appDataPath = "/com.zensazo.android.salestracker/";
	public  static String exportDirPath = "/SalesTracker/";
	public  static String databasePath = "/data/data/com.zensazo.android.salestracker/databases/SalesTracker.db";

	/**
	 * Holds the backup file path when an upload has to wait for linking. onResume uploads it only
	 * while it is non-empty and the helper still reports a pending backup.
	 */
	private static String pendingUploadPath = "";

	int backupDestination = 0;
	int restoreSource = 0;

	boolean backupInProgress = false;
	boolean restoreInProgress = false;

	/**
	 * Shared by exportDatabase and onResume, so an upload deferred in one can be completed by the
	 * other after the activity resumes.
	 */
	static CloudSyncManager syncHelper;

	/**
	 * Only builds and shows the dialog, so it always returns true. The actual deletion happens in
	 * ConfirmActionListener, which receives the range type and the three dates unchanged.
	 */
	public static boolean showConfirmDialog(Context context, int rangeType, String startDate, String endDate, String latestDate) {
		new AlertDialog.Builder(context)
		.setTitle(StringIds.confirmTitle)
		.setMessage(context.getString(StringIds.deleteConfirmMessage))
		.setIcon(DrawableIds.icon)
		.setPositiveButton(StringIds.yes, new ConfirmActionListener(context, rangeType, startDate, endDate, latestDate))
		.setNegativeButton(StringIds.no, new CancelAction())
		.create()
		.show();
		return true;
	}

	/**
	 * exportRange selects the period: 1 is startDate to endDate, 2 is singleDate to today, 3 is
	 * since the last export of this kind, 4 is today, 5 is this month, 6 is this year, 7 is last
	 * month, 8 is last year, and any other value exports all records.
	 */
	public static void exportCsv(Context context, boolean toEmail, int exportRange, String startDate, String endDate, String singleDate) {

		CategoryStore.open(context);

		// Every boundary is a yyyy-MM-dd string. Calendar.MONTH is zero-based, so March is index
		// 2, and 2 + 1 padded gives "03".
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		String todayStr = c.get(Calendar.YEAR) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.MONTH) + 1) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.DATE)); // current day
		AppUtils.getPreviousDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
		// Asking for the day before the first of the current month yields the last day of the
		// previous month, whatever its length.
		String endPreviousMonthStr = AppUtils.getPreviousDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1); // last day of last month
		String endPreviousYearStr = (c.get(Calendar.YEAR) - 1) + "-12-31";
		String startThisMonthStr = c.get(Calendar.YEAR) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.MONTH) + 1) + "-01";
		String startThisYearStr = c.get(Calendar.YEAR) + "-01-01";
		String startPreviousYearStr = (c.get(Calendar.YEAR) - 1) + "-01-01";
		String startPreviousMonthStr = AppUtils.getPreviousMonthStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);

		// The lower bound for the all-records case. It is used only for the totals query, because
		// that case reads the cursor through getAllTransactions.
		String dtStart = "1900-01-01";
		String dtEnd = todayStr;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String email = prefs.getString("email", "");
		int dateFormat = Integer.parseInt(prefs.getString("list_dateformat", "1"));
		boolean use24Hour = prefs.getBoolean("checkbox_use24hour", false);
		// The stored date is advanced one day so the "since last export" range starts after the
		// last exported day. CSV and CSV-by-email keep separate keys, and the default "0000-00-00"
		// is used when nothing has been exported yet.
		String lastExportDate = AppUtils.getNextDate(prefs.getString("last_export_date", "0000-00-00"));
		String lastExportEmailDate = AppUtils.getNextDate(prefs.getString("last_email_export_date", "0000-00-00"));

		// Storage is checked before any query runs, so an unmounted card ends the call with only
		// an alert and no saved export date.
		if (!AppUtils.isExternalStorageMounted()) {
			AppUtils.showAlertDialog(context, context.getString(StringIds.sdCardUnavailableTitle), context.getString(StringIds.sdCardUnavailableMessage));
			return;
		}

		if (!AppUtils.ensureDirectories(context))
			return;

		String cursorStartDate = dtStart;
		String cursorEndDate = dtEnd;
		// Recorded afterwards as the last export date: endDate for an explicit range and today for
		// every other range.
		String lastExportedDate = todayStr;
		Cursor cPayments = null;
		// The same range-to-dates mapping is repeated below for the totals query. A change to one
		// chain must be mirrored in the other, or the total row will cover a different period than
		// the listed rows.
		if (exportRange == 1) {
			cPayments = CategoryStore.getTransactions(startDate, endDate);
			lastExportedDate = endDate;
		} else if (exportRange == 2) {
			cPayments = CategoryStore.getTransactions(singleDate, todayStr);
		} else if (exportRange == 3) {
			if (toEmail) cPayments = CategoryStore.getTransactions(lastExportEmailDate, todayStr);
			else cPayments = CategoryStore.getTransactions(lastExportDate, todayStr);
		} else if (exportRange == 4) {
			cPayments = CategoryStore.getTransactions(todayStr, todayStr);
		} else if (exportRange == 5) {
			cPayments = CategoryStore.getTransactions(startThisMonthStr, todayStr);
		} else if (exportRange == 6) {
			cPayments = CategoryStore.getTransactions(startThisYearStr, todayStr);
		} else if (exportRange == 7) {
			cPayments = CategoryStore.getTransactions(startPreviousMonthStr, endPreviousMonthStr);
		} else if (exportRange == 8) {
			cPayments = CategoryStore.getTransactions(startPreviousYearStr, endPreviousYearStr);
		} else {
			cPayments = CategoryStore.getAllTransactions();
		}

		// These bounds feed only CategoryStore.getTotals, so they have to match the dates passed
		// to getTransactions above.
		if (exportRange == 1) {
			cursorStartDate = startDate;
			cursorEndDate = endDate;
		} else if (exportRange == 2) {
			cursorStartDate = singleDate;
			cursorEndDate = todayStr;
		} else if (exportRange == 3) {
			if (toEmail) cursorStartDate = lastExportEmailDate;
			else cursorStartDate = lastExportDate;
			cursorEndDate = todayStr;
		} else if (exportRange == 4) {
			cursorStartDate = todayStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 5) {
			cursorStartDate = startThisMonthStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 6) {
			cursorStartDate = startThisYearStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 7) {
			cursorStartDate = startPreviousMonthStr;
			cursorEndDate = endPreviousMonthStr;
		} else if (exportRange == 8) {
			cursorStartDate = startPreviousYearStr;
			cursorEndDate = endPreviousYearStr;
		} else {
			cursorStartDate = dtStart;
			cursorEndDate = dtEnd;
		}

		// A null or empty cursor ends the export with a toast, and no file is written.
		if (cPayments == null || cPayments.getCount() <= 0) {
			if (cPayments != null)
				cPayments.close();
			if (toEmail)
				AppUtils.showIconToast(context, "Database is empty. Nothing is sent by email.", DrawableIds.icon);
			else
				AppUtils.showIconToast(context, "Database is empty. Nothing is exported to SD Card.", DrawableIds.icon);
			// The last export date is still saved on an empty result, so a later "since last
			// export" run starts after today rather than rescanning this period.
			SharedPreferences.Editor editor = prefs.edit();
			if (toEmail)
				editor.putString("last_email_export_date", lastExportedDate);
			else
				editor.putString("last_export_date", lastExportedDate);
			editor.commit();
			return;
		}

		if (cPayments.moveToFirst()) {
			// Ten header columns; every data row below writes exactly ten comma-separated fields
			// in the same order.
			String csvString = "Transaction ID, Sales, Unit Price, Quantity, Processing Fee Rate, Extra Cost, Total Amount, Date, Time, Remarks\n";
			do {
				int paymentId = cPayments.getInt(0);
				int categoryId = cPayments.getInt(1);
				Cursor cCategories = CategoryStore.getCategory(categoryId);
				// A transaction whose category lookup returns no row is skipped, so it produces no
				// line in the file.
				if (cCategories != null && cCategories.getCount() > 0) {
					cCategories.moveToFirst();
					String category = cCategories.getString(2);
					// CSV quoting wraps the field in quotes and doubles any inner quote, so a name
					// like Big "A" becomes "Big ""A""".
					category = "\"" + category.replace("\"", "\"\"") + "\"";
					cCategories.close();
					// Amounts are stored as integer hundredths. A stored 1250 becomes 12.5, and
					// the multiply by 1 keeps the sign as stored.
					double unitPrice = (cPayments.getInt(2) * 1) / 100.0;
					int units = cPayments.getInt(3);
					// Fee rate and extra cost are stored negated, so multiplying by -1 flips them
					// back. A stored -250 is written as 2.5 with a "%" appended to the rate.
					double processingFeeRate =  (cPayments.getInt(4) * -1) / 100.0;
					double extraCost = (cPayments.getInt(5) * -1) / 100.0;
					double total = (cPayments.getInt(6) * 1) / 100.0;
					String date = AppUtils.formatDateString(cPayments.getString(7), dateFormat);
					String time = AppUtils.formatTimeString(cPayments.getString(8), use24Hour);
					String remarks = cPayments.getString(9);
					remarks = "\"" + remarks.replace("\"", "\"\"") + "\"";
					csvString += paymentId + "," + category + "," + unitPrice + "," + units + "," + processingFeeRate + "%," + extraCost + "," + total + "," + date + "," + time + "," + remarks + "\n";

				}
			} while (cPayments.moveToNext());

			// Totals come from a separate query over the range bounds, not from summing the rows
			// written above.
			float[] totals = CategoryStore.getTotals(cursorStartDate, cursorEndDate);

			// The leading empty fields line the totals up under the header: totals[0] falls under
			// Quantity, the sign-flipped totals[1] under Extra Cost and totals[2] under Total
			// Amount.
			csvString += "Total:,,," + totals[0] + ",," + (totals[1] * -1.0f) + "," + totals[2] + ",,,\n";
			// Comparing the app name with one fixed localized name chooses which language the
			// footer line is written in.
			String copyrightText = context.getString(StringIds.appName).equals("ランニングトラッカー") ?
					"\nレポートはランニングトラッカーLakeview Appsからによって作成されます。http://www.lakeviewapps.exampleでお問い合わせをご覧ください。\n"
					:
						"\nReport is created by " + context.getString(StringIds.appName) + " from Lakeview Apps. Visit us at http://www.lakeviewapps.example.\n";
			csvString += copyrightText;
			Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
			// Email exports go to the app's external data folder, while plain exports go to the
			// user-visible export folder.
			String pathName;
			if (toEmail)
				pathName = externalDataPath;
			else
				pathName = exportDirPath;
			// Time fields are not zero-padded, so month 3 and minute 5 appear as _3_ and _5. Two
			// exports started within the same minute produce the same name, and the later one
			// overwrites the earlier.
			String fileName = Environment.getExternalStorageDirectory() + pathName + "SalesTracker_report_" + currentTime.get(Calendar.YEAR) + "_"
			+ (currentTime.get(Calendar.MONTH) + 1) + "_" + currentTime.get(Calendar.DATE) + "_" + currentTime.get(Calendar.HOUR_OF_DAY) + "_" + currentTime.get(Calendar.MINUTE) + ".csv";

			try {
				new File(Environment.getExternalStorageDirectory() + pathName).mkdir();
				File exportFile = new File(fileName);
				exportFile.createNewFile();
				exportFile.createNewFile();
				FileOutputStream f = new FileOutputStream(fileName);
				// The writer is closed by try-with-resources, so the file is complete before it is
				// attached to the email intent.
				try (OutputStreamWriter myOutWriter = new OutputStreamWriter(f)) {
					myOutWriter.write(csvString);
					myOutWriter.flush();
				}
				// The recipient extra is added only when a trimmed address is saved; otherwise the
				// mail app starts with no recipient filled in.
				if (toEmail) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/csv");
					email = email.trim();
					if (email.length() > 0)
						sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sales Tracker report CSV file");
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
					context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
				} else
					AppUtils.showIconToast(context, "Database is exported to SD Card as " + fileName + ".", DrawableIds.icon);
			} catch (IOException ex) {
				// Both write failures and intent failures land here. The last export date is still
				// saved below, even though nothing was exported.
				ex.printStackTrace();
				if (toEmail)
					AppUtils.showIconToast(context, "Failed to send database in CSV file as attachment by email.", DrawableIds.icon);
				else
					AppUtils.showIconToast(context, "Failed to export Database to SD Card. Target file in SD card can not be created.", DrawableIds.icon);
			}
		}
		// Runs on every non-empty path, successful or not, and stores the same lastExportedDate as
		// the empty-result path.
		cPayments.close();
		SharedPreferences.Editor editor = prefs.edit();
		if (toEmail)
			editor.putString("last_email_export_date", lastExportedDate);
		else
			editor.putString("last_export_date", lastExportedDate);
		editor.commit();
	}

	/**
	 * destination 1 saves to local storage only, 2 uploads through the sync helper, 3 shares to
	 * Google Drive and 4 attaches the file to an email. It returns "empty" when it stops early, ""
	 * when no copy was made, and otherwise the path of the fixed-name backup file.
	 */
	public static String exportDatabase(Context context, int destination) {

		String targetFile = "";
		// Resolved again here because onCreate may not have run yet, in which case the static
		// default would otherwise be used.
		databasePath = context.getDatabasePath("SalesTracker.db").getAbsolutePath(); // also when run before onCreate (exit backup)

		// The emptiness check runs before the network check. An empty database with destination 1
		// returns "empty" without showing any dialog.
		boolean databaseEmpty = CategoryStore.isDatabaseEmpty(context);

		if (databaseEmpty) {
			if (2 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.databaseEmptyTitle), context.getString(StringIds.databaseEmptyDropboxMessage));
			else if (4 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.databaseEmptyTitle), context.getString(StringIds.databaseEmptyEmailMessage));
			else if (3 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.databaseEmptyTitle), context.getString(StringIds.databaseEmptyDriveMessage));
			return "empty";
		}

		// Local backup (1) needs no network. Every other destination stops here when offline, with
		// a message matched to the target.
		if (!AppUtils.isNetworkAvailable(context) && (1 != destination)) {
			if (2 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.networkUnavailableTitle), context.getString(StringIds.networkUnavailableDropboxMessage));
			else if (4 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.networkUnavailableTitle), context.getString(StringIds.networkUnavailableEmailMessage));
			else if (3 == destination) AppUtils.showAlertDialog(context, context.getString(StringIds.networkUnavailableTitle), context.getString(StringIds.networkUnavailableDriveMessage));
			return "empty";
		}

		// Drive sharing needs the Drive app. Packages whose name ends in "amazon" get a different
		// not-installed message.
		if (3 == destination) {
			if (!AppUtils.isPackageInstalled(context, context.getString(StringIds.googleDrivePackage))) {
				if (context.getPackageName().endsWith("amazon"))
					AppUtils.showAlertDialog(context, context.getString(StringIds.driveNotInstalledTitle), context.getString(StringIds.driveNotInstalledAmazonMessage));
				else
					AppUtils.showAlertDialog(context, context.getString(StringIds.driveNotInstalledTitle), context.getString(StringIds.driveNotInstalledMessage));
				return "empty";
			}
		}

		boolean dbcopied = false;

		if (AppUtils.isExternalStorageMounted()) {
			try {

				File db = new File(databasePath);
				File timeStampedExportFile = null;

				// If the database file is missing, nothing is copied and targetFile stays "", so
				// the caller gets an empty path.
				if (db.exists()) {

					if (!AppUtils.ensureDirectories(context)) {
						return "empty";
					}

					String extension = ".db";
					// Two copies are made: a fixed-name file in the export folder, which is the
					// one returned and shared, and a timestamped one in the app data folder.
					String fileName = Environment.getExternalStorageDirectory() + externalDataPath + "SalesTracker" + extension;
					targetFile = Environment.getExternalStorageDirectory() + exportDirPath + "SalesTracker" + extension;

					// add timestamp to exported file name
					Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
					int calendarYear = calendar.get(Calendar.YEAR);
					int calendarMonth = calendar.get(Calendar.MONTH) + 1;
					int calendarDay = calendar.get(Calendar.DATE);
					int calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
					int calendarMinute = calendar.get(Calendar.MINUTE);
					// The suffix is appended after ".db" with unpadded parts, for example
					// SalesTracker.db.<year>_3_7_9_5. Backups within the same minute therefore
					// overwrite each other.
					String timeStampedFile = fileName + "." + calendarYear + "_" + calendarMonth + "_" + calendarDay + "_" + calendarHour + "_" + calendarMinute;
					File exportFile = new File(targetFile);
					exportFile.createNewFile();

					timeStampedExportFile = new File(timeStampedFile);
					timeStampedExportFile.createNewFile();

					// One read loop feeds both output streams from the same buffer, so the two
					// copies receive identical bytes. All three streams close before dbcopied is
					// set.
					try (InputStream in = new FileInputStream(db);
							OutputStream out = new FileOutputStream(exportFile);
							OutputStream timeStampedOut = new FileOutputStream(timeStampedExportFile)) {

						// Transfer bytes from in to out
						byte[] buf = new byte[1024];
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
							timeStampedOut.write(buf, 0, len);
						}
					}
					// MainSwitch.dataChanged is cleared only after both copies finish without an
					// IOException.
					dbcopied = true;
					MainSwitch.dataChanged = false;
				}

			} catch (IOException e)
			{
				// Clearing the path makes the caller see "" and keeps the sharing steps below from
				// running, because dbcopied stays false.
				targetFile = ""; // nothing was saved
			}

		} else {
			// Without external storage, only the sync and Drive destinations show an alert. Local
			// and email destinations fall through with dbcopied false and return "" silently.
			if (2 == destination || 3 == destination) {
				AppUtils.showAlertDialog(context,  context.getString(StringIds.sdCardUnavailableTitle), context.getString(StringIds.sdCardUnavailableBackupMessage));
				return "empty";
			}
		}

		// When the helper is not linked, the path is stored, a pending backup is flagged and
		// linking starts; onResume then performs the upload once the user returns.
		if (2 == destination && dbcopied) {
			syncHelper = MainSwitch.getFinanceManager();
			// Linking takes the user out of this screen, so the method returns at once instead of
			// uploading now.
			if (!syncHelper.isLinked()) {
				pendingUploadPath = targetFile;
				syncHelper.setBackupPending(true);
				syncHelper.startLink(context, true);
				return targetFile;
			} else {
				syncHelper.uploadFile(context, targetFile, false);
			}
		} else if (4 == destination && dbcopied) {
			// Uses the same saved email preference as the report exports, and adds it as recipient
			// only when it is non-empty after trimming.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String email = prefs.getString("email", "");
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			email = email.trim();
			if (email.length() > 0)
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.appName) + " database file");
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + targetFile));
			context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}	else if (3 == destination && dbcopied) {
			// setPackage limits the chooser to the Drive app that was confirmed installed above.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setPackage(context.getString(StringIds.googleDrivePackage));
			shareIntent.setType("application/db");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SalesTracker.db");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + targetFile));
			context.startActivity(Intent.createChooser(shareIntent, "Upload file to Google™ Drive..."));
		}
		// For destinations 2, 3 and 4 the returned path is the file that was handed on; for 1 it
		// is simply the local backup path.
		return targetFile;
	}

	/**
	 * selectRestoreAction 2 confirms a restore through the sync helper, 3 and 4 show manual steps
	 * for Drive and email, and any other value confirms a restore from backupPath on the card. It
	 * returns false only when storage is unavailable for an action that needs it.
	 */
	public static boolean showRestoreInstructions(Context context, String backupPath, int selectRestoreAction) {
		databasePath = context.getDatabasePath("SalesTracker.db").getAbsolutePath();
		// This restore needs external storage, which onResume uses later as the download folder.
		if (2 == selectRestoreAction) {
			if (AppUtils.isExternalStorageMounted()) {
				new AlertDialog.Builder(context)
				.setTitle(StringIds.confirmTitle)
				.setMessage(context.getString(StringIds.restoreConfirmMessage))
				.setIcon(DrawableIds.icon)
				.setPositiveButton(StringIds.yes, new DropboxOpenDialogListener(context))
				.setNegativeButton(StringIds.no, new CancelDialogListener())
				.show();
				return true;
			} else {
				AppUtils.showAlertDialog(context, context.getString(StringIds.sdCardUnavailableTitle), context.getString(StringIds.sdCardUnavailableMessage));
				return false;
			}
		} else if (3 == selectRestoreAction || 4 == selectRestoreAction) {
			// Actions 3 and 4 change nothing themselves; they only explain how to reopen a backup
			// file with this app.
			AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(StringIds.restoreInstructionsTitle);
			// The text depends on both the app name and the action. An action with no matching
			// branch yields an empty message.
			String instructions = context.getString(StringIds.appName).equals("ランニングトラッカー")
					?
							((2 == selectRestoreAction) ?
									"1. Dropbox™を開きます。\n2. データベースのバックアップファイルを見つける: "
									+ "SalesTracker" + ".db"
									+ ".\n3. データベースを復元するファイルをタップします。\n\n"
									+ "注：このまたは他のデバイスから任意のデータベースのバックアップファイルをアップロードしたことがない場合は、あなたのDropbox™内のデータベースのバックアップファイルを見つけることができません。"
									: ((3 == selectRestoreAction) ?
											"1. Google™ Driveを開きます。\n2. データベースのバックアップファイルを見つける: "
											+ "SalesTracker" + ".db"
											+ ".\n3. データベースを復元するファイルをタップします。\n\n"
											+ "注：このまたは他のデバイスから任意のデータベースのバックアップファイルをアップロードしたことがない場合は、あなたのGoogle™ Drive内のデータベースのバックアップファイルを見つけることができません。" : ""))
											: ((2 == selectRestoreAction) ?
													"1. Open Dropbox™ Android App.\n"
													+ "2. Find database backup file " + "SalesTracker" + ".db" + ".\n"
													+ "3. Tap on " + "SalesTracker" + ".db to open it by " + context.getString(StringIds.appName) + ".\n\n"
													+ "Note: If you never uploaded any database backup file (by Options -> Back Up Database -> Dropbox™) on this or other devices, you will not able to find database backup file in your Dropbox™.":
														((4 == selectRestoreAction) ?
																"1. Exit " + context.getString(StringIds.appName) + " from Main Menu -> Exit.\n"
																+ "2. Open Email with the database backup file.\n"
																+ "3. Save the backup file " + "SalesTracker" + ".db to SD card.\n"
																+ "4. Open file browser app.\n"
																+ "5. Find and tap on SalesTracker.db to open it by " + context.getString(StringIds.appName) + "."
																:
																	((3 == selectRestoreAction) ? "1. Open Google™ Drive Android App.\n"
																			+ "2. Find database backup file " + "SalesTracker" + ".db" + ".\n"
																			+ "3. Tap on " + "SalesTracker" + ".db to open it by " + context.getString(StringIds.appName) + ".\n\n"
																			+ "Note: If you never uploaded any database backup file (by Options -> Back Up Database -> Google™ Drive) on this or other devices, you will not able to find database backup file in your Google™ Drive."
																			: "")));
			// OkDialogListener gets no context, so pressing OK only dismisses the dialog.
			dialog.setMessage(instructions).setIcon(DrawableIds.icon).setPositiveButton("OK", new OkDialogListener()).show();
			return true;
		} else {
			// The backup path goes unchanged to SdCardOpenDialogListener, and only after the user
			// confirms.
			if (AppUtils.isExternalStorageMounted()) {
				new AlertDialog.Builder(context)
				.setTitle(StringIds.confirmTitle)
				.setMessage(context.getString(StringIds.restoreConfirmMessage))
				.setIcon(DrawableIds.icon)
				.setPositiveButton(StringIds.yes, new SdCardOpenDialogListener(backupPath, context))
				.setNegativeButton(StringIds.no, new CancelConfirmListener())
				.show();
				return true;
			} else {
				AppUtils.showAlertDialog(context, context.getString(StringIds.sdCardUnavailableTitle), context.getString(StringIds.sdCardUnavailableMessage));
				return false;
			}
		}
	}

	/**
	 * A Back key press is consumed on key-down and finishes the screen with RESULT_OK, so the
	 * caller always receives a success result instead of the default canceled one.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_OK, new Intent().setAction("Quit with back button!"));
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * Uses the same range numbering and date handling as exportCsv but writes an HTML table. It
	 * keeps its own last-export keys, so CSV and HTML "since last export" ranges advance
	 * independently.
	 */
	public static void exportHtml(Context context, boolean toEmail, int exportRange, String startDate, String endDate, String singleDate) {

		// This title, saying all records, stays only when exportRange is 0. Any other value,
		// including the fallback case, replaces it with the computed period below.
		String htmlResult = "<html>\n" +
				"<body style=\"font-family: Tahoma, sans-serif; font-size: 11pt\">\n" +
				"<h2>\n" +
				context.getString(StringIds.appName) + "<br>\nTransactions: All records<br>" +
				"</h2>\n";

		CategoryStore.open(context);

		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		String todayStr = c.get(Calendar.YEAR) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.MONTH) + 1) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.DATE)); // current day
		AppUtils.getPreviousDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
		String endPreviousMonthStr = AppUtils.getPreviousDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1); // last day of last month
		String endPreviousYearStr = (c.get(Calendar.YEAR) - 1) + "-12-31";
		String startThisMonthStr = c.get(Calendar.YEAR) + "-" + AppUtils.formatTwoDigits(c.get(Calendar.MONTH) + 1) + "-01";
		String startThisYearStr = c.get(Calendar.YEAR) + "-01-01";
		String startPreviousYearStr = (c.get(Calendar.YEAR) - 1) + "-01-01";
		String startPreviousMonthStr = AppUtils.getPreviousMonthStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);

		String dtStart = "1900-01-01";
		String dtEnd = todayStr;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String email = prefs.getString("email", "");
		int dateFormat = Integer.parseInt(prefs.getString("list_dateformat", "1"));
		boolean use24Hour = prefs.getBoolean("checkbox_use24hour", false);
		// The default "0000-00-00" is advanced by getNextDate just as in the CSV export, giving
		// the starting point when no HTML export has been recorded.
		String lastHtmlExportDate = AppUtils.getNextDate(prefs.getString("last_html_export_date", "0000-00-00"));
		String lastHtmlEmailExportDate = AppUtils.getNextDate(prefs.getString("last_html_email_export_date", "0000-00-00"));

		if (!AppUtils.isExternalStorageMounted()) {
			AppUtils.showAlertDialog(context, context.getString(StringIds.sdCardUnavailableTitle), context.getString(StringIds.sdCardUnavailableMessage));
			return;
		}

		if (!AppUtils.ensureDirectories(context))
			return;

		String cursorStartDate = dtStart;
		String cursorEndDate = dtEnd;
		String lastExportedDate = todayStr;
		Cursor cPayments = null;
		if (exportRange == 1) {
			cPayments = CategoryStore.getTransactions(startDate, endDate);
			lastExportedDate = endDate;
		} else if (exportRange == 2) {
			cPayments = CategoryStore.getTransactions(singleDate, todayStr);
		} else if (exportRange == 3) {
			if (toEmail) cPayments = CategoryStore.getTransactions(lastHtmlEmailExportDate, todayStr);
			else cPayments = CategoryStore.getTransactions(lastHtmlExportDate, todayStr);
		} else if (exportRange == 4) {
			cPayments = CategoryStore.getTransactions(todayStr, todayStr);
		} else if (exportRange == 5) {
			cPayments = CategoryStore.getTransactions(startThisMonthStr, todayStr);
		} else if (exportRange == 6) {
			cPayments = CategoryStore.getTransactions(startThisYearStr, todayStr);
		} else if (exportRange == 7) {
			cPayments = CategoryStore.getTransactions(startPreviousMonthStr, endPreviousMonthStr);
		} else if (exportRange == 8) {
			cPayments = CategoryStore.getTransactions(startPreviousYearStr, endPreviousYearStr);
		} else {
			cPayments = CategoryStore.getAllTransactions();
		}

		if (exportRange == 1) {
			cursorStartDate = startDate;
			cursorEndDate = endDate;
		} else if (exportRange == 2) {
			cursorStartDate = singleDate;
			cursorEndDate = todayStr;
		} else if (exportRange == 3) {
			if (toEmail) cursorStartDate = lastHtmlEmailExportDate;
			else cursorStartDate = lastHtmlExportDate;
			cursorEndDate = todayStr;
		} else if (exportRange == 4) {
			cursorStartDate = todayStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 5) {
			cursorStartDate = startThisMonthStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 6) {
			cursorStartDate = startThisYearStr;
			cursorEndDate = todayStr;
		} else if (exportRange == 7) {
			cursorStartDate = startPreviousMonthStr;
			cursorEndDate = endPreviousMonthStr;
		} else if (exportRange == 8) {
			cursorStartDate = startPreviousYearStr;
			cursorEndDate = endPreviousYearStr;
		} else {
			cursorStartDate = dtStart;
			cursorEndDate = dtEnd;
		}

		// The title shows cursorStartDate and cursorEndDate, which are the same bounds used for
		// the totals row.
		if (exportRange != 0) {
			htmlResult = "<html>\n" +
					"<body style=\"font-family: Tahoma, sans-serif; font-size: 11pt\">\n" +
					"<h2>\n" +
					context.getString(StringIds.appName) + "<br>\nTransactions: Period " + cursorStartDate + " - " + cursorEndDate + "</h2>\n";
		}

		// The header row is built before the empty check; on an empty result it is discarded and
		// no file is written.
		htmlResult += "<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">\n" +
				"<tr bgcolor=\"#DCE2F1\">\n" +
				"<td>Transaction ID</td>\n" +
				" <td>Sales</td>\n" +
				" <td>Unit Price</td>\n" +
				" <td>Quantity</td>\n" +
				" <td>Processing Fee Rate</td>\n" +
				" <td>Extra Cost</td>\n" +
				" <td>Total Amount</td>\n" +
				" <td>Date</td>\n" +
				" <td>Time</td>\n" +
				" <td>Notes</td>\n" +
				"</tr>\n" +
				" \n";

		// Counts only rows actually written, so striping stays regular even when transactions
		// without a category are skipped.
		int counter = 0;
		// The empty case toasts and saves the last HTML export date, mirroring the CSV export.
		if (cPayments == null || cPayments.getCount() <= 0)
		{
			if (cPayments != null)
				cPayments.close();

			if (toEmail)
				AppUtils.showIconToast(context, "Database is empty. Nothing is sent by email.", DrawableIds.icon);
			else
				AppUtils.showIconToast(context, "Database is empty. Nothing is exported to SD Card.", DrawableIds.icon);
			SharedPreferences.Editor editor = prefs.edit();
			if (toEmail)
				editor.putString("last_html_email_export_date", lastExportedDate);
			else
				editor.putString("last_html_export_date", lastExportedDate);
			editor.commit();
			return;
		}

		if (cPayments.moveToFirst()) {
			do {
				int paymentId = cPayments.getInt(0);
				int categoryId = cPayments.getInt(1);
				Cursor cCategories = CategoryStore.getCategory(categoryId);

				// As in the CSV export, a transaction with no matching category row produces no
				// table row.
				if (cCategories != null && cCategories.getCount() > 0) {
					cCategories.moveToFirst();
					// Category names and remarks are HTML-encoded so characters like < and &
					// display as text instead of markup.
					String category = TextUtils.htmlEncode(cCategories.getString(2));
					cCategories.close();
					int paymentUnitPriceInt = cPayments.getInt(2);
					double unitPrice = (paymentUnitPriceInt * 1) / 100.0;
					int units = cPayments.getInt(3);
					int feeRateInt = cPayments.getInt(4);
					double processingFeeRate = (feeRateInt * -1) / 100.0;
					int extraCostInt = cPayments.getInt(5);
					double extraCost = (extraCostInt * -1) / 100.0;
					int totalInt = cPayments.getInt(6);
					double total = (totalInt * 1) / 100.0;
					String unitPriceText;
					String unitsText;
					String feeRateText;
					String extraCostText;
					String totalAmount;
					// A stored zero in any numeric column is shown as a non-breaking space, so
					// cells for unused values stay blank but keep their borders.
					if (0 == paymentUnitPriceInt) unitPriceText = "&nbsp;";
					else
						unitPriceText = AppUtils.formatAmount(unitPrice);
					if (0 == units) unitsText = "&nbsp;";
					else
						unitsText = String.valueOf(units);
					if (0 == feeRateInt) feeRateText = "&nbsp;";
					else
						feeRateText = processingFeeRate + "%";
					if (0 == extraCostInt) extraCostText = "&nbsp;";
					else
						extraCostText = AppUtils.formatAmount(extraCost);
					if (0 == totalInt) totalAmount = "&nbsp;";
					else
						totalAmount = AppUtils.formatAmount(total);
					String date = AppUtils.formatDateString(cPayments.getString(7), dateFormat);
					String time = AppUtils.formatTimeString(cPayments.getString(8), use24Hour);
					String remarks = TextUtils.htmlEncode(cPayments.getString(9));
					if (0 == remarks.length()) remarks = "&nbsp;";
					String bgcolour = "";
					// Odd-numbered written rows (the 2nd, 4th and so on) get a grey background.
					if (counter % 2 != 0) bgcolour = " bgcolor=\"#eeeeee\"";
					counter++;
					// Color is picked from the sign of the converted value: zero and above are
					// green, negatives red. A zero value still gets a green font around its blank
					// cell.
					String paymentUnitPriceColor = ((unitPrice >= 0) ? "<font color=\"green\">" : "<font color=\"red\">");
					String unitsColor = ((units >= 0) ? "<font color=\"green\">" : "<font color=\"red\">");
					// The fee rate is always red, whatever its sign.
					String feeRateColor = "<font color=\"red\">";
					String extraCostColor = ((extraCost >= 0) ? "<font color=\"green\">" : "<font color=\"red\">");
					String totalColor = ((total >= 0) ? "<font color=\"green\">" : "<font color=\"red\">");
					htmlResult += "\n<tr" + bgcolour + ">\n" +
							"<td>" + paymentId + "</td>\n" +
							"<td>" + category + "</td>\n" +
							"<td nowrap=\"nowrap\">" + paymentUnitPriceColor + unitPriceText + "</font></td>\n" +
							"<td nowrap=\"nowrap\">" + unitsColor + unitsText + "</font></td>\n" +
							"<td nowrap=\"nowrap\">" + feeRateColor + feeRateText + "</font></td>\n" +
							"<td nowrap=\"nowrap\">" + extraCostColor + extraCostText + "</font></td>\n" +
							"<td nowrap=\"nowrap\">" + totalColor + totalAmount + "</font></td>\n" +
							"<td nowrap=\"nowrap\">" + date + "</td>\n" +
							"<td nowrap=\"nowrap\">" + time + "</td>\n" +
							"<td>" + remarks + "</td>\n" +
							"</tr>\n\n";

				}
			} while (cPayments.moveToNext());

			// totals[1] is flipped to match the sign shown in the Extra Cost column, and this
			// happens before its color is chosen, so the color follows the displayed sign.
			float[] totals = CategoryStore.getTotals(cursorStartDate, cursorEndDate);
			totals[1] = totals[1] * -1.0f;

			String[] summaryFontColor = new String[3];


			// One color per total: index 0 is quantity, 1 is extra cost and 2 is total amount.
			for (int i = 0; i < summaryFontColor.length; i++) {
				summaryFontColor[i] = ((totals[i] >= 0) ? "<font color=\"green\">" : "<font color=\"red\">");
			}

			// colspan=3 covers the ID, Sales and Unit Price columns, so each total lines up under
			// its header, with a blank cell for the fee rate.
			htmlResult += "\n<tr bgcolor=\"#DCE2F1\">\n" +
					"<td colspan=3 align=\"right\">Total:</td>\n" +
					"<td nowrap=\"nowrap\">" + summaryFontColor[0] + totals[0] + "</font></td>\n" +
					"<td>&nbsp;</td>\n" +
					"<td nowrap=\"nowrap\">" + summaryFontColor[1] + totals[1] + "</font></td>\n" +
					"<td nowrap=\"nowrap\">" + summaryFontColor[2] + totals[2] + "</font></td>\n" +
					"<td colspan=3>&nbsp;</td>\n" +
					"</tr>\n\n";
			// The footer is a full-width table row, with its language chosen by the same app-name
			// comparison as in the CSV export.
			String copyrightText = context.getString(StringIds.appName).equals("ランニングトラッカー") ?
					"<tr>\n" +
							"<td colspan=\"100%\" align=\"center\">\n" +
							"<div>\n" +
							"レポートはランニングトラッカーLakeview Appsからによって作成されます。 <a href=\"http://www.lakeviewapps.example/\">http://www.lakeviewapps.example/</a>でお問い合わせをご覧ください。\n" +
							"</div>\n" +
							"</td>\n" +
							"</tr>\n\n"
					:
						"<tr>\n" +
								"<td colspan=\"100%\" align=\"center\">\n" +
								"<div>\n" +
								"Report is created by " + context.getString(StringIds.appName) + " from Lakeview Apps. Visit us at <a href=\"http://www.lakeviewapps.example/\">http://www.lakeviewapps.example/</a>.\n" +
								"</div>\n" +
								"</td>\n" +
								"</tr>\n\n";
			htmlResult += copyrightText;
			htmlResult += "</table>\n" +
					"</body>\n" +
					"</html>";
			Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
			String pathName;
			if (toEmail)
				pathName = externalDataPath;
			else
				pathName = exportDirPath;
			// Same minute-resolution naming as the CSV report, but with an .html extension, so CSV
			// and HTML exports do not overwrite each other.
			String fileName = Environment.getExternalStorageDirectory() + pathName + "SalesTracker_report_" + currentTime.get(Calendar.YEAR) + "_"
			+ (currentTime.get(Calendar.MONTH) + 1) + "_" + currentTime.get(Calendar.DATE) + "_" + currentTime.get(Calendar.HOUR_OF_DAY) + "_" + currentTime.get(Calendar.MINUTE) + ".html";

			try {
				new File(Environment.getExternalStorageDirectory() + pathName).mkdir();
				File exportFile = new File(fileName);
				exportFile.createNewFile();
				exportFile.createNewFile();
				FileOutputStream f = new FileOutputStream(fileName);
				try (OutputStreamWriter myOutWriter = new OutputStreamWriter(f)) {
					myOutWriter.write(htmlResult);
					myOutWriter.flush();
				}
				if (toEmail) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/html");
					email = email.trim();
					if (email.length() > 0)
						sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sales Tracker report HTML file");
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
					context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
				} else
					AppUtils.showIconToast(context, "Database is exported to SD Card as " + fileName + ".", DrawableIds.icon);
			} catch (IOException ex) {
				ex.printStackTrace();
				if (toEmail)
					AppUtils.showIconToast(context, "Failed to send database in HTML file as attachment by email.", DrawableIds.icon);
				else
					AppUtils.showIconToast(context, "Failed to export Database to SD Card. Target file in SD card can not be created.", DrawableIds.icon);
			}
		}
		cPayments.close();
		SharedPreferences.Editor editor = prefs.edit();
		if (toEmail)
			editor.putString("last_html_email_export_date", lastExportedDate);
		else
			editor.putString("last_html_export_date", lastExportedDate);
		editor.commit();

	}

	/**
	 * Request 50 runs an export, 1111 imports a picked CSV and 51 confirms a delete. Each branch
	 * acts only on RESULT_OK and reads its parameters from static fields the dialog left behind.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 50) {
			if (resultCode == RESULT_OK) {
				// File type 0 selects CSV; any other value selects HTML.
				if (SalesTrackerExportDateRangeFileTypeDialog.selectedFileType == 0) {
					exportCsv(this, SalesTrackerExportDateRangeFileTypeDialog.toEmail, SalesTrackerExportDateRangeFileTypeDialog.timePeriodType, SalesTrackerExportDateRangeFileTypeDialog.firstDateText,
							SalesTrackerExportDateRangeFileTypeDialog.secondDateText, SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
				} else {
					exportHtml(this, SalesTrackerExportDateRangeFileTypeDialog.toEmail, SalesTrackerExportDateRangeFileTypeDialog.timePeriodType, SalesTrackerExportDateRangeFileTypeDialog.firstDateText,
							SalesTrackerExportDateRangeFileTypeDialog.secondDateText, SalesTrackerExportDateRangeFileTypeDialog.thirdDateText);
				}
			}
		} else if (requestCode == 1111) {
			if (resultCode == RESULT_OK) {
				// The picker result is assumed to carry a URI; a null data intent would throw
				// here, outside the try block.
				Uri fileUri = data.getData();
				try {
					String filePath = FileUtils.getFilePathFromUri(this, fileUri);

					// A content URI may not map to a readable path, so its bytes are first copied
					// to temp.csv in the app data folder and that copy is imported.
					if ("content".equalsIgnoreCase(fileUri.getScheme())) {
						filePath = Environment.getExternalStorageDirectory() + externalDataPath + "temp.csv";

						boolean tempStoragePreparedProperly = false;

						if (AppUtils.isExternalStorageMounted()) {
							if (AppUtils.ensureDirectories(this)) {
								if (FileUtils.copyUriToFile(this, fileUri, filePath)) {
									tempStoragePreparedProperly = true;
								}
							}
						}

						// An empty path makes importCsvFile find no file and show the
						// import-failed alert.
						if (!tempStoragePreparedProperly) {
							filePath = "";
						}
					}
					// File-scheme URIs skip the copy and import from the path FileUtils resolved.
					importCsvFile(filePath);
				}
				catch (Exception e) {
					AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importFailed));
				}
			}
		} else if (requestCode == 51) {
			if (resultCode == RESULT_OK) {
				// Only shows the confirmation; nothing is deleted until the user answers yes.
				showConfirmDialog(this, SalesTrackerDeleteDateRangeDialog.timePeriodType, SalesTrackerDeleteDateRangeDialog.firstDateText,
						SalesTrackerDeleteDateRangeDialog.secondDateText, SalesTrackerDeleteDateRangeDialog.thirdDateText);
			}
		}
	}

	/**
	 * The preference rows are inflated from XML before setContentView. Each listener receives this
	 * activity, and several also reach the static paths set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlIds.preferences);
		setContentView(LayoutIds.preferences);
		getListView().setBackgroundDrawable(getResources().getDrawable(DrawableIds.background));
		getListView().setCacheColorHint(0);
		// The paths are rebuilt from the running package so that variants with other package names
		// use their own folders, for example "/Android/data/<package>/".
		externalDataPath = "/Android/data/" + getPackageName() + "/";
		appDataPath = "/" + getPackageName() + "/";
		// Spaces are removed from the app name, so "Sales Tracker" gives "/SalesTracker/".
		exportDirPath = "/" + getString(StringIds.appName).replaceAll(" ", "") + "/";
		// If no database path is returned, the earlier static value is kept.
		if (getDatabasePath("SalesTracker.db") != null) {
			databasePath = getDatabasePath("SalesTracker.db").getAbsolutePath();
		}

		CheckBoxPreference dropboxSyncCheckBoxPreference = (CheckBoxPreference) findPreference("checkbox_autoonlinedbbackup");
		Preference unlinkDropboxPreference = findPreference("unlinkdropboxPref");
		// The unlink row is enabled only while the helper reports a linked account. Its listener
		// also gets the auto-backup checkbox.
		syncHelper = MainSwitch.getFinanceManager();
		unlinkDropboxPreference.setOnPreferenceClickListener(new UnlinkDropboxClickListener(this, dropboxSyncCheckBoxPreference));
		unlinkDropboxPreference.setEnabled(syncHelper.isLinked());

		Preference importPreference = findPreference("importDataPref");
		importPreference.setOnPreferenceClickListener(new ImportDataClickListener(this));
		Preference categoryPreference = findPreference("categoryPref");
		categoryPreference.setOnPreferenceClickListener(new CategoryClickListener(this));
		Preference backupPreference = findPreference("backupDatabasePref");
		backupPreference.setOnPreferenceClickListener(new DatabaseBackupClickListener(this));
		Preference restorePreference = findPreference("restoreDatabasePref");
		restorePreference.setOnPreferenceClickListener(new RestoreClickListener(this));
		Preference exportCsvPreference = findPreference("exportDatabaseToCSVPref");
		exportCsvPreference.setOnPreferenceClickListener(new ExportCsvClickListener(this));
		Preference emailPreference = findPreference("emailDatabasePref");
		emailPreference.setOnPreferenceClickListener(new EmailDatabaseClickListener(this));
		Preference deletePreference = findPreference("deleteAllPref");
		deletePreference.setOnPreferenceClickListener(new DeleteDateRangeClickListener(this));
		Preference defaultSettingsPreference = findPreference("defaultSettingsPref");
		defaultSettingsPreference.setOnPreferenceClickListener(new ResetSettingsClickListener(this));
		Preference eulaPreference = findPreference("eulaPref");
		eulaPreference.setOnPreferenceClickListener(new EulaClickListener(this));
		Preference licensePreference = findPreference("licensePref");
		licensePreference.setOnPreferenceClickListener(new LicenseClickListener(this));
		Preference moreAppsPreference = findPreference("moreappsPref");
		moreAppsPreference.setOnPreferenceClickListener(new MoreAppsClickListener(this));
		Preference passwordPreference = findPreference("password");
		passwordPreference.setOnPreferenceClickListener(new PasswordClickListener(this));
		// The Done button in the custom layout gets its own listener, separate from the Back key
		// handling in dispatchKeyEvent.
		Button doneButton = (Button) findViewById(ViewIds.doneButton);
		doneButton.setOnClickListener(new ButtonClickListener(this));
	}

	/**
	 * Each line becomes a command (text before the first comma) and an argument (the rest, with
	 * empty fields collapsed) and is passed to CategoryStore.importRow. The first line must be the
	 * header "type,name". A single alert summarizes the counts of good, warning and bad rows.
	 */
	private void importCsvFile(String selectedFileName) {

		int importsGood = 0;
		int importBad = 0;
		int importWarn = 0;

		// Stays true only if reading throws an IOException, which turns the summary into the
		// import-failed alert.
		boolean booErr = true;
		BufferedReader inFile = null;
		// Let's make sure csv file exists before starting to import
		if ((new File(selectedFileName)).exists()) {

			try {
				String line = "";
				inFile = new BufferedReader(new FileReader(selectedFileName));
				boolean headerLine = true;
				// Lines are split on commas only, so quoted fields containing commas are not
				// treated as one value.
				while ((line = inFile.readLine()) != null) {
					StringTokenizer st = new StringTokenizer(line, ",");
					String command = "";
					String argument = "";

					// Any exception on a line is counted as bad and the loop moves on. An
					// exception on the first line, for example a line with no comma failing in
					// substring, leaves headerLine true, so the next line is tested as the header.
					try {
						if (st.hasMoreElements()) {
							Object firstToken = st.nextElement();
							command = firstToken.toString().trim();
							// The argument starts just past the first comma. A line with no comma
							// makes this substring throw.
							argument = line.substring(firstToken.toString().length() + 1);
							String oldarg = argument;
							// replaceAll does not re-scan its own replacements, so the loop
							// repeats until nothing changes. For example ",,," becomes ",," and
							// then ",", and " , ,Snacks," becomes " ,Snacks,".
							do
							{
								argument = argument.replaceAll(",[ ]*,", ",");
								boolean bdone = oldarg.equals(argument);
								oldarg = argument;
								if (bdone)
									break;
							}
							while (true);
							// One trailing comma is dropped, then whitespace is trimmed. "
							// ,Snacks," ends as ",Snacks".
							if (argument.endsWith(","))
							{
								argument = argument.substring(0, argument.length() - 1);
							}
							argument = argument.trim();
							// The argument is capped at 300 characters; shorter values are
							// unchanged.
							argument = argument.substring(0, Math.min(argument.length(), 300));
						}

						// The header is checked once. Any other first line stops the import with
						// zero counts, which leads to the nothing-imported alert.
						if (headerLine) {
							headerLine = false;
							// The check is case-insensitive, so "Type, Name" also passes because
							// the argument is trimmed.
							if (!(command.equalsIgnoreCase("type") && argument.equalsIgnoreCase("name"))) {
								break;
							}
							continue;
						}

						String commandSql = AppUtils.escapeSql(command);
						String argumentSql = AppUtils.escapeSql(argument);
						CategoryStore.open(this);
						int rc = CategoryStore.importRow(commandSql, argumentSql);
						// 0 counts as a warning, 1 as a success and -1 as an error. Any other
						// return code is not counted at all.
						switch (rc) {
						case 0:
							importWarn++;
							continue;
						case 1:
							importsGood++;
							continue;
						case -1:
							importBad++;
							continue;
						}
					} catch (Exception ex) {
						// Exceptions from escaping or importRow land here, so a throwing row
						// counts as bad rather than ending the import.
						importBad++;
					}
				}
				// Reached even when the loop ended early because of a bad header, so that case
				// reports counts rather than failure.
				booErr = false;
			} catch (IOException ex) {
			} finally {
				if (inFile != null) {
					try {
						inFile.close();
					} catch (IOException e) {
						//do nothing
					}
				}
			}

			// With at least one good row, warnings take priority over errors in the message. With
			// none, only-warnings is reported only when no error was counted.
			if (!booErr) {
				if (importsGood > 0) {
					if (importBad == 0 && importWarn == 0) {
						AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importSucceeded));
					} else {
						// For example 5 good, 1 warning and 2 errors still shows the with-warnings
						// message.
						if (importWarn != 0) {
							AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importWithWarnings));
						} else {
							AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importWithErrors));
						}
					}
				} else {
					if (importBad == 0 && importWarn == 0) {
						AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importNothing));
					} else {
						// Zero good rows with any error, for example 0 good, 3 warnings and 1
						// error, falls to the import-failed message.
						if (importWarn > 0 && importBad == 0) {
							AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importOnlyWarnings));
						} else {
							AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importFailed));
						}
					}
				}
			} else {
				AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importFailed));
			}
		} else {
			// A missing file, including the "" path set after a failed content copy, ends here.
			AppUtils.showAlertDialog(this, getString(StringIds.importTitle), getString(StringIds.importFailed));
		}
	}

	/**
	 * Finishes work deferred while the account was being linked: a pending upload of
	 * pendingUploadPath, or a pending restore download. Only one of the two runs, with backup
	 * checked first.
	 */
	@Override
	protected void onResume() {
		if (syncHelper != null) {
			syncHelper.resumeSession(this);

			// A pending flag with an empty path skips the upload and moves on to the restore
			// check.
			if (syncHelper.isBackupPending() && pendingUploadPath.length() > 0) {
				if (syncHelper.isLinked()) {
					syncHelper.uploadFile(this, pendingUploadPath, false);
				} else {
					AppUtils.showAlertDialog(this, getString(StringIds.dropboxTitle), getString(StringIds.dropboxNotLinkedMessage) + "\n\n" + getString(StringIds.dropboxBackupPendingMessage));
				}
			} else {
				// The restore downloads the fixed backup name into the export folder with the
				// current databasePath as destination. If still not linked, an alert says the
				// restore is pending.
				if (syncHelper.isRestorePending()) {
					if (syncHelper.isLinked()) {
						syncHelper.downloadFile(this, "SalesTracker.db",  Environment.getExternalStorageDirectory() + exportDirPath, databasePath);
					} else {
						AppUtils.showAlertDialog(this, getString(StringIds.dropboxTitle), getString(StringIds.dropboxNotLinkedMessage) + "\n\n" + getString(StringIds.dropboxRestorePendingMessage));
					}
				}
			}
			// Both flags are cleared after every resume where the helper exists, so a deferred
			// action gets exactly one attempt, even if it only produced the not-linked alert.
			syncHelper.setBackupPending(false);
			syncHelper.setRestorePending(false);
		}
		// super.onResume runs last, after the sync work, whether or not syncHelper was set.
		super.onResume();
	}

}
