/*
 * Static helpers for money parsing and formatting, date and time text, SQL fragments over the
 * sdate and stime columns, dialogs and toasts, storage and network checks, and password hashing.
 * Dates move between methods as "yyyy-MM-dd" text: getPreviousDate, getNextDate and
 * getPreviousMonthStart build it, and getNextDate and formatDateString parse it. The date-format
 * codes 1 to 4 mean the same layouts in formatDate, formatDateString and getSqlDateExpression. A
 * password passes through hashPassword before it is saved and is checked only with isPassword,
 * because each hash carries its own random salt.
 */
package com.zensazo.android.finance.liberary.util;

import com.zensazo.common.library.util.PackageInfoLookup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensazo.android.finance.liberary.DrawableIds;
import com.zensazo.android.finance.liberary.LayoutIds;
import com.zensazo.android.finance.liberary.StringIds;
import com.zensazo.android.finance.liberary.ViewIds;

import java.io.File;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class AppUtils {

	/** Start of a stored password: "pbkdf2:" salt ":" hash, both in hex. */
	private static final String PASSWORD_HASH_PREFIX = "pbkdf2:";

	/**
	 * NOTE: Remove trailing zero.
	 */
	public static String formatAmount(double d) {
		// Double.toString gives the shortest text, for example 12.5 → "12.5". The cents value
		// below then decides whether to pad the fraction to two digits or drop it.
		String text = Double.toString(d);
		// Truncates to whole cents. 12.5 → 1250 ends in 0 but is not whole, so it becomes "12.50".
		// 12.0 → 1200 is whole, so it becomes "12". -12.5 → -1250 takes the same path as 12.5,
		// since both tests compare against zero.
		int d100 = (int) (d * 100);
		boolean keepTwoDecimals = false;
		if (0 == (d100 % 10) && 0 != (d100 % 100)) {
			text = text + "0";
			keepTwoDecimals = true;
		} else if (0 == (d100 % 100)) {
			text = Integer.toString(d100 / 100);
			keepTwoDecimals = false;
		}
		// Double.toString switches to scientific notation from 10^7 in magnitude (for example
		// "1.0E7"), so amounts beyond ±9999999.99 are re-rendered with DecimalFormat. That keeps
		// up to two fraction digits, and forces two when the earlier test found a single trailing
		// fraction digit.
		if (((d > 0 && (d - 9999999.99) > 0) || (d < 0 && (d + 9999999.99) < 0))) {
			// US symbols fix the decimal point as '.' whatever the device locale is.
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
					Locale.US);
			otherSymbols.setGroupingSeparator('\'');
			DecimalFormat df = new DecimalFormat("#0.##", otherSymbols);
			df.setMaximumFractionDigits(2);
			if (keepTwoDecimals) {
				df.setMinimumFractionDigits(2);
			}
			text = df.format(d);
		}
		return text;
	}
	
	/**
	 * Months are 1-based. Any month outside the listed 31-day ones and 2, including out-of-range
	 * values, gets 30. February gets 29 in every year divisible by 4.
	 */
	public static int getDaysInMonth(int month, int year) {
		int days = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 2:
			if (year % 4 == 0) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		}
		return days;
	}

	/**
	 * 
	 * @param i
	 *            Number between 0 and 99.
	 */
	public static String formatTwoDigits(int i) {
		// For example 7 → "07". Values of 10 and above pass through unchanged.
		String result = String.valueOf(i);
		if (i < 10) {
			result = "0" + result;
		}
		return result;
	}

	public static String getPreviousDate(int year, int month, int day) {
		int newDay = day - 1;
		int newMonth = month;
		int newYear = year;
		// Only day 1 crosses a boundary. (y, 3, 1) gives the last day of February of y from
		// getDaysInMonth, and (y, 1, 1) gives "(y-1)-12-31".
		if (day == 1) {
			if (month == 1) {
				newYear--;
				newMonth = 12;
			} else {
				newMonth--;
			}
			newDay = getDaysInMonth(newMonth, newYear);
		}
		return newYear + "-" + formatTwoDigits(newMonth) + "-"
				+ formatTwoDigits(newDay);
	}

	/**
	 * In 12-hour mode, hour 0 shows as 12 AM, hour 12 as 12 PM, and later hours drop 12. Hour 15,
	 * minute 5 → "03:05 PM", and hour 9 → "09:05 AM". In 24-hour mode hour 15 gives "15:05".
	 */
	public static String formatTime(int hour, int minute, boolean is24Hour) {
		String s = "";
		if (is24Hour) {
			s = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);
		} else {
			if (hour == 0) {
				s = "12:" + formatTwoDigits(minute) + " AM";
			} else if (12 == hour) {
				s = "12:" + formatTwoDigits(minute) + " PM";
			} else if (hour < 12) {
				s = formatTwoDigits(hour) + ":" + formatTwoDigits(minute)
						+ " AM";
			} else {
				s = formatTwoDigits((hour - 12)) + ":"
						+ formatTwoDigits(minute) + " PM";
			}
		}
		return s;
	}

	/**
	 * Returns an SQLite expression rather than a value, for a SELECT over rows with sdate and
	 * stime columns. Codes 2 to 4 reformat date and time through strftime into formatDate's
	 * layouts, while 1 and unknown codes keep sdate as stored. In 24-hour mode the raw stime is
	 * appended after a space.
	 */
	public static String getSqlDateExpression(int dateFormat, boolean use24Hour) {
		String dateExpression = null, spattern = null;
		switch (dateFormat) {
		case 1:
		default:
			if (use24Hour) {
				dateExpression = "sdate||' '||stime";
			} else {
				dateExpression = "sdate";
			}
			break;
		case 2:
			spattern = "%m/%d/%Y";
			if (use24Hour) {
				dateExpression = "strftime('" + spattern
						+ "', sdate||' '||stime) ||' '||stime";
			} else {
				dateExpression = "strftime('" + spattern + "', sdate||' '||stime)";
			}
			break;
		case 3:
			spattern = "%d/%m/%Y";
			if (use24Hour) {
				dateExpression = "strftime('" + spattern
						+ "', sdate||' '||stime) ||' '||stime";
			} else {
				dateExpression = "strftime('" + spattern + "', sdate||' '||stime)";
			}
			break;
		case 4:
			spattern = "%Y/%m/%d";
			if (use24Hour) {
				dateExpression = "strftime('" + spattern
						+ "', sdate||' '||stime) ||' '||stime";
			} else {
				dateExpression = "strftime('" + spattern + "', sdate||' '||stime)";
			}
			break;			
		}
		// The CASE takes the hour from strftime. Hour 00 gives '12:MM AM' and 12 gives '12:MM PM'.
		// Hours below 12 keep the two-digit hour with AM. Later hours show the hour minus 12 as a
		// plain integer with PM, so 15:07 reads '3:07 PM' without a leading zero.
		String display;
		if (!use24Hour) {
			// Without the 24-hour setting, append the time as 12-hour clock text
			display = "CASE "
					+ "WHEN (strftime('%H', sdate||' '||stime) - 12) = -12 THEN  "
					+ dateExpression + "||' '|| '12:' || strftime('%M', sdate||' '||stime) ||' '||"
					+ " ' AM' "
					+ "WHEN (strftime('%H', sdate||' '||stime) - 12) = 0 THEN "
					+ dateExpression + "||' '|| '12:' || strftime('%M', sdate||' '||stime) ||' '||"
					+ " ' PM' "
					+ "WHEN (strftime('%H', sdate||' '||stime) - 12) < 0 THEN "
					+ dateExpression + "||' '|| strftime('%H', sdate||' '||stime) ||':'||  "
					+ " strftime('%M', sdate||' '||stime) ||' '|| ' AM' "
					+ "ELSE   "
					+ dateExpression + "||' '|| (cast(strftime('%H', sdate||' '||stime) as integer) - 12) ||':'||  "
					+ " strftime('%M', sdate||' '||stime) ||' '|| ' PM' "
					+ "END ";
		} else {
			display = dateExpression;
		}
		return display;
	}

	/**
	 * Any exception, such as non-numeric parts, fewer than three parts or null input, leaves the
	 * input returned unchanged.
	 */
	public static String getNextDate(String dateString) {
		String s = dateString;

		Calendar cal = Calendar.getInstance(TimeZone.getDefault());

		// Set calendar date
		try {
			String[] date = dateString.split("[-]");
			int y = Integer.parseInt(date[0]);
			int m = Integer.parseInt(date[1]);
			int d = Integer.parseInt(date[2]);
			// Calendar rolls past month and year ends, so the last day of month 12 becomes
			// "-01-01" of the next year. The time of day kept from getInstance is ignored because
			// only date fields are read back.
			cal.set(y, toCalendarMonth(m), d);
			cal.add(Calendar.DATE, 1);

			y = cal.get(Calendar.YEAR);
			m = cal.get(Calendar.MONTH) + 1;
			d = cal.get(Calendar.DAY_OF_MONTH);
			s = "" + y + "-" + formatTwoDigits(m) + "-" + formatTwoDigits(d);
		} catch (Exception e) {
			// Do nothing.
		}
		return s;
	}

	public static String formatDateString(String dateString, int dateFormat) {
		String s = dateString;
		// Format 1 already matches the stored "yyyy-MM-dd", and empty text passes through. Other
		// input must split into three numeric parts, or the exception reaches the caller, unlike
		// in getNextDate.
		if (1 != dateFormat && dateString.length() > 0) {

			String[] date = dateString.split("[-]");
			int y = Integer.parseInt(date[0]);
			int m = Integer.parseInt(date[1]);
			int d = Integer.parseInt(date[2]);
			s = formatDate(y, m, d, dateFormat);
		}
		return s;
	}

	public static String formatTimeString(String timeString,
			boolean is24HourFormatted) {
		String s = timeString;
		// Only 12-hour display needs conversion. "H:mm" and "H:mm:ss" both work because parts
		// after the minutes are ignored, for example "15:07" → "03:07 PM". Malformed text throws.
		if (!is24HourFormatted && timeString.length() > 0) {
			String[] time = timeString.split("[:]");
			int h = Integer.parseInt(time[0]);
			int m = Integer.parseInt(time[1]);
			s = formatTime(h, m, is24HourFormatted);
		}
		return s;
	}

	/** The last day of the week that holds the date; callers count back six days from it. */
	public static Calendar getWeekStartDate(int firstDayOfWeek, int year,
			int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so the returned Calendar is at midnight of the found
		// day.
		calendar.clear();
		calendar.set(year, toCalendarMonth(month), day);
		calendar.setFirstDayOfWeek(firstDayOfWeek);
		// Stepping one day ahead first makes a date that already ends its week return itself. With
		// Monday first, a Sunday moves to Monday, the loop stops at once, and the step back lands
		// on that Sunday. A Monday instead walks to the next Monday and returns the Sunday before
		// it. firstDayOfWeek must be a Calendar day constant from 1 to 7 for the loop to end
		// within seven steps.
		calendar.add(Calendar.DATE, 1);
		while (calendar.get(Calendar.DAY_OF_WEEK) != calendar
				.getFirstDayOfWeek()) {
			calendar.add(Calendar.DATE, 1);
		}
		calendar.add(Calendar.DATE, -1);
		return calendar;
	}

	public static void showTitleDialog(Context context, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setNeutralButton(context.getString(StringIds.ok),
				new DismissListener());
		builder.show();
	}

	public static void showIconToast(Context context, String message, int icon) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

		View toastView = toast.getView();
		if (toastView == null) { // text toasts have no view of their own from target SDK 30 on
			toast.show();
			return;
		}

		// This example adds an icon in front of the text
		LinearLayout toastLayout = new LinearLayout(context);
		toastLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView iconImageView = new ImageView(context);

		iconImageView.setImageResource(icon);
		toastLayout.addView(iconImageView);
		toastLayout.addView(toastView);

		toast.setView(toastLayout);
		toast.show();
	}

	public static void showAlertDialog(Context context, String title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton(context.getString(StringIds.ok),
				new DismissListener());
		builder.show();
	}

	public static boolean isExternalStorageMounted() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState());
	}

	/**
	 * Returns true once the chooser is launched, and the picked file arrives in the activity's
	 * onActivityResult under request code 1111. If no app handles the intent, an error dialog
	 * shows and false is returned.
	 */
	public static boolean openFileChooser(Activity activity) {
		boolean hasError = false;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("file/");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(Intent.createChooser(intent,
					activity.getString(StringIds.chooseFile)), 1111);
		} catch (ActivityNotFoundException ex) {
			AppUtils
					.showAlertDialog(activity, activity
							.getString(StringIds.error), activity.getString(StringIds.noFileChooser));
			hasError = true;
		}
		return !hasError;
	}

	// check wifi and cellular to see if we can access to the Internet.
	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, which counts as
		// unavailable. A connection still being set up counts as available.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			available = true;
		}
		return available;
	}

	/**
	 * Deletes depth-first because File.delete fails on a non-empty directory. The first child that
	 * cannot be deleted stops the walk and returns false, leaving the remaining entries and the
	 * directory in place.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		boolean success = false;
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
					return success;
				}
			}
		}
		success = fileOrDirectory.delete();
		return success;
	}

	/**
	 * 
	 * @param amount
	 * @return -1 means invalid amount.
	 */
	public static int parseAmountToCents(String amount) {
		int result = -1;
		int index = amount.indexOf(".");
		try {
			// index > 0 needs a digit before the point, so ".5" goes to parseInt and gives -1.
			// Traces: "12.5" → "12.50" → "12"+"50" = 1250. "12." → "12.00" → 1200. "12.345" keeps
			// two digits → 1234, truncated, not rounded. "12" → 1200. "-1.5" → "-1"+"50" = -150.
			// Non-digits or values past the int range give -1.
			if (index > 0) {
				if (amount.length() - index < 2) {
					amount += "00";
				} else if (amount.length() - index < 3) {
					amount += "0";
				}
				if (amount.length() < index + 3) {
					result = Integer.parseInt(amount.substring(0, index)
							+ amount.substring(index + 1, amount.length()));
				} else {
					result = Integer.parseInt(amount.substring(0, index)
							+ amount.substring(index + 1, index + 3));
				}
			} else {
				result = Integer.parseInt(amount) * 100;
			}
		} catch (Exception e) {
			// Ignore.
			result = -1;
		}
		return result;
	}

	/**
	 * Returns only the ORDER BY column list, without the keyword, for a query that aliases its
	 * main table as a and has name and fee columns. Code 1 sorts oldest first, 2, 3, 6 and 7 by
	 * name, 4 and 5 by fee, 8 and 9 by _id, and 10 and 11 by desc. Any other code, 0 included,
	 * sorts newest first.
	 */
	public static String getOrderBy(int orderBy) {
		String sql = "";
		switch (orderBy) {
		case 1:
			sql = "a.sdate, a.stime, name";
			break;
		case 2:
			sql = "name, a.sdate DESC, a.stime DESC";
			break;
		case 3:
			sql = "name, a.sdate, a.stime";
			break;
		case 4:
			sql = "fee*100";
			break;
		case 5:
			sql = "fee*100 DESC";
			break;
		case 6:
			sql = "name DESC, a.sdate DESC, a.stime DESC";
			break;
		case 7:
			sql = "name DESC, a.sdate, a.stime";
			break;
		case 8:
			sql = "a._id";
			break;
		case 9:
			sql = "a._id DESC";
			break;
		case 10:
			sql = "a.desc";
			break;
		case 11:
			sql = "a.desc DESC";
			break;
		default:
			sql = "a.sdate DESC, a.stime DESC, name";
			break;
		}
		return sql;
	}

	public static String getPreviousMonthStart(int year, int month) {
		int newYear = year;
		int newMonth = month;
		// Month 1 wraps to month 12 of the previous year: (y, 1) → "(y-1)-12-01".
		if (newMonth == 1) {
			newMonth = 12;
			newYear--;
		} else {
			newMonth--;
		}
		return newYear + "-" + formatTwoDigits(newMonth) + "-"
				+ formatTwoDigits(1);
	}

	/**
	 * For (y, 7, 4), code 2 gives "07/04/y", 3 gives "04/07/y", 4 gives "y/07/04", and 1 or any
	 * unknown code gives "y-07-04".
	 */
	public static String formatDate(int year, int month, int day, int dateFormat) {
		String s = "";
		switch (dateFormat) {
		case 1:
		default:
			s = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day);
			break;
		case 2:
			s = formatTwoDigits(month) + "/" + formatTwoDigits(day) + "/" + year;
			break;
		case 3:
			s = formatTwoDigits(day) + "/" + formatTwoDigits(month) + "/" + year;
			break;
		case 4:
			s = year + "/" + formatTwoDigits(month) + "/" + formatTwoDigits(day);
			break;			
		}
		return s;
	}

	public static void showMessageDialog(Context context, String title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setNeutralButton("OK", new OkListener());
		builder.show();
		// The message never goes into the dialog. A non-empty one appears as a long toast beside
		// the title-only dialog, and an empty one leaves just the dialog.
		if (message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	public static boolean ensureDirectories(Context context) {
		String baseDirectory = Environment.getExternalStorageDirectory()
				+ "/Android";
		String dataDirectory = baseDirectory + "/data";
		String packageDirectory = dataDirectory + "/"
				+ context.getPackageName() + "/";
		String appNameDirectory = Environment.getExternalStorageDirectory()
				+ "/" + context.getString(StringIds.appName).replaceAll(" ", "");
		// Two label prefixes map to fixed folder names instead of the label with its spaces
		// removed.
		if (context.getString(StringIds.appName).startsWith("Cashbook")) {
			appNameDirectory = Environment.getExternalStorageDirectory()
					+ "/com.zensazo.android.dailyexpensetracker/";
		} else if (context.getString(StringIds.appName).startsWith("Balance")) {
			appNameDirectory = Environment.getExternalStorageDirectory()
					+ "/com.zensazo.android.balancebook/";
		}
		// ensureDirectory uses mkdir, which makes one level only, so Android, Android/data and the
		// package folder are created parent first. The && chain stops at the first failure, which
		// has already shown its own dialog.
		return ensureDirectory(context, appNameDirectory)
				&& ensureDirectory(context, baseDirectory)
				&& ensureDirectory(context, dataDirectory)
				&& ensureDirectory(context, packageDirectory);
	}

	public static boolean isValidAmount(Context context, String amount) {
		try {
			double d = Double.parseDouble(amount);

			// Integer.MAX_VALUE / 100 is integer division, giving 21474836, the figure in the
			// message. Within that bound the amount times 100 still fits an int count of cents.
			if (d < -(Integer.MAX_VALUE / 100) || d > Integer.MAX_VALUE / 100) {
				AppUtils.showAlertDialog(context, "Invalid Input Value!",
						"The max input value is 21474836.");
				return false;
			}
			return true;
		} catch (NumberFormatException ex) {
			AppUtils
					.showAlertDialog(context, "Invalid Input Format!",
							"The input value is not in correct format.");
		}
		return false;
	}

	/**
	 * NOTE: Calendar.MONTH is based on zero while month per day is based on
	 * one.
	 */
	private static int toCalendarMonth(int month) {
		// Maps 1 to 12 onto Calendar's 0 to 11. Any other value becomes 12, which a lenient
		// Calendar reads as January of the following year.
		int m = 0;
		switch (month) {
		case 1:
			m = 0;
			break;
		case 2:
			m = 1;
			break;
		case 3:
			m = 2;
			break;
		case 4:
			m = 3;
			break;
		case 5:
			m = 4;
			break;
		case 6:
			m = 5;
			break;
		case 7:
			m = 6;
			break;
		case 8:
			m = 7;
			break;
		case 9:
			m = 8;
			break;
		case 10:
			m = 9;
			break;
		case 11:
			m = 10;
			break;
		case 12:
			m = 11;
			break;
		default:
			m = 12;
			break;
		}
		return m;
	}

	/**
	 * Pads a bare leading or trailing point: ".5" → "0.5", "5." → "5.0", "." → "0.0". Signed forms
	 * such as "-.5" are left as they are.
	 */
	public static String normalizeDecimal(String value) {
		String newValue = value;
		if (newValue.startsWith(".")) {
			newValue = "0" + newValue;
		}
		if (newValue.endsWith(".")) {
			newValue = newValue + "0";
		}
		return newValue;
	}

	public static boolean isDecimal(String text) {
		// Both parts are optional, so "", ".", "12." and ".5" match, while "-1" and "1e3" do not.
		return text.matches("[0-9]*(\\.[0-9]*)?");
	}

	public static boolean isSignedDecimal(String text) {
		// A lone "-" or "+" also matches, since the digits stay optional.
		return text.matches("(-|\\+)?[0-9]*(\\.[0-9]*)?");
	}

	/**
	 * Any parse failure, including null or a value outside the int range, gives false.
	 */
	public static boolean isInteger(String s) {
		boolean b = true;
		try {
			Integer.parseInt(s);
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * Doubles single quotes for use inside an SQL string literal: it's → it''s.
	 */
	public static String escapeSql(String s) {
		return s.replace("'", "''");
	}

	/**
	 * The date code is (day * 10000 + month * 100 + two-digit year) * 8. It
	 * is valid when that date lies within the last 24 hours.
	 */
	public static boolean isValidDateCode8(String dateCode) {
		boolean b = false;
		if (isDecimal(dateCode)) {
			try {
				// isDecimal lets through "" and ".", which parseInt rejects, and the catch turns
				// that into false.
				int code = Integer.parseInt(dateCode);
				// Undoes the multiplier, then peels digits from the right. The last two become the
				// year plus 2000, the next two the month, and the rest the day, reduced to two
				// digits.
				code = code / 8;
				int year = code % 100 + 2000;
				code = code / 100;
				int month = code % 100;
				int day = code / 100;
				day = day % 100;
				Calendar now = Calendar.getInstance();
				// choosedDate keeps the current time of day, so the difference measures the
				// decoded day at this clock time against now. 3600 * 1000 * 24 is 86,400,000 ms
				// and fits an int.
				Calendar choosedDate = Calendar.getInstance();
				choosedDate.set(year, toCalendarMonth(month), day);
				long time = now.getTimeInMillis()
						- choosedDate.getTimeInMillis();
				if (time >= 0 && time <= 3600 * 1000 * 24) {
					b = true;
				}
			} catch (Exception e) {
				// Do nothing.
			}
		}
		return b;
	}

	/**
	 * The date code is (day * 10000 + month * 100 + two-digit year) * 13. It
	 * is valid when that date lies within the last 24 hours.
	 */
	public static boolean isValidDateCode13(String dateCode) {
		boolean b = false;
		if (isDecimal(dateCode)) {
			try {
				int code = Integer.parseInt(dateCode);
				// Same decoding and 24-hour window as isValidDateCode8, with 13 as the multiplier.
				code = code / 13;
				int year = code % 100 + 2000;
				code = code / 100;
				int month = code % 100;
				int day = code / 100;
				day = day % 100;
				Calendar now = Calendar.getInstance();
				Calendar choosedDate = Calendar.getInstance();
				choosedDate.set(year, toCalendarMonth(month), day);
				long time = now.getTimeInMillis()
						- choosedDate.getTimeInMillis();
				if (time >= 0 && time <= 3600 * 1000 * 24) {
					b = true;
				}
			} catch (Exception e) {
				// Do nothing.
			}
		}
		return b;
	}

	/** The form a password is stored in, salted and hashed; no password stays empty. */
	public static String hashPassword(String password) {
		// Draws a new random long per call, written in hex without leading zeros, so hashing one
		// password twice gives different strings. Compare with isPassword, never with equals
		// between two hashes.
		return password.length() == 0 ? password
				: hashPassword(password, Long.toHexString(new SecureRandom().nextLong()));
	}

	/**
	 * PBKDF2 with HMAC-SHA1, 10000 iterations and a 160-bit key, and the hex digest drops leading
	 * zeros. Changing any of these, or the stored layout, stops every existing hash from matching
	 * in isPassword.
	 */
	private static String hashPassword(String password, String salt) {
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 160)).getEncoded();
			return PASSWORD_HASH_PREFIX + salt + ":" + new BigInteger(1, hash).toString(16);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the typed password is the stored one; one stored before hashing is compared as it is. */
	public static boolean isPassword(String typed, String stored) {
		// Stored values without the prefix, including the empty default, are compared as plain
		// text, so an empty stored password matches only an empty entry.
		if (!stored.startsWith(PASSWORD_HASH_PREFIX)) {
			return typed.equals(stored);
		}
		// The salt is the text between the prefix and the last colon. Hex digits hold no colon, so
		// the digest is whatever follows it, and rehashing the typed text with that salt must
		// reproduce stored exactly.
		String salt = stored.substring(PASSWORD_HASH_PREFIX.length(), stored.lastIndexOf(':'));
		return hashPassword(typed, salt).equals(stored);
	}

	public static void showPasswordDialog(final Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(LayoutIds.passwordDialog, null);
		final EditText passwordEditText = (EditText) view
				.findViewById(ViewIds.password);
		final EditText repeatPasswordEditText = (EditText) view
				.findViewById(ViewIds.repeatPassword);
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Both fields are filled with the stored form, the hash or empty, and PasswordListener
		// recognizes it so that a hash is not hashed again.
		String password = preferences.getString("password", "");
		passwordEditText.setText(password);
		repeatPasswordEditText.setText(password);
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setIcon(DrawableIds.dialogIcon).setTitle(
						context.getString(StringIds.passwordTitle)).setView(view)
				.setPositiveButton(
						context.getString(StringIds.ok),
						new PasswordListener(passwordEditText,
								repeatPasswordEditText, context, preferences))
				.setNegativeButton(context.getString(StringIds.cancel),
						new CancelListener()).create();
		dialog.show();
	}

	public static boolean isPackageInstalled(Context context, String pkgName) {
		try {
			// Only whether the lookup succeeds matters; NameNotFoundException means the package is
			// absent.
			String versionName = PackageInfoLookup.getPackageInfo(
					context.getPackageManager(), pkgName, 0).versionName;
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * mkdir creates only the last path level, and an existing path passes only if it is a
	 * directory. Failures show a title-only dialog, e301 when creation or the directory check
	 * fails and e302 when an exception is thrown, and r stays false either way.
	 */
	private static boolean ensureDirectory(Context context, String directory) {
		boolean r = false;
		try {
			File f = new File(directory);
			if (!f.exists()) {
				r = f.mkdir();
			} else {
				r = f.isDirectory();
			}
			if (!r) {
				AppUtils.showMessageDialog(context, "Can't create directory " + directory
						+ ". Error e301.", "");
			}
		} catch (Exception e) {
			AppUtils.showMessageDialog(context, "Can't create directory " + directory
					+ ". Error e302.", "");
		}
		return r;
	}

}
