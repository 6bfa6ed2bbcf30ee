/*
 * The app's SQLite store SalesTracker.db: the product and service categories and the sales.
 * A sale row is _id, category id, unit price (cents), quantity, fee rate (hundredths of a percent),
 * extra cost (cents), total (cents), sdate yyyy-MM-dd, stime HH:mm, desc. A category row is _id,
 * group (type), name, default unit price (cents). The categories fall in the fixed groups of
 * GROUPS, which the category editor shows. Bill lists give _id, rowid, name, fee, sdate, desc and
 * take a date filter ("all", yyyy, yyyy-MM or yyyy-MM-dd) or the seven days of a week, a view mode
 * with its id (5 one category, 2 negative totals, 3 the others, any other all sales) and the sort
 * code of AppUtils.getOrderBy. Callers hand in text escaped for SQL literals (' doubled); the
 * values are bound as parameters, so the quotes are undoubled first and stored as typed.
 * Write-ahead logging is off so that the database file alone holds the data: backups copy it and
 * restores copy over it.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryStore {
	private static final String DB_NAME = "SalesTracker.db";
	/** Category groups; a group's id is its index + 1. */
	private static final String[] GROUPS = { "Products and Goods", "Services" };
	/** Rows of one page of the All tab. */
	private static final int PAGE_SIZE = 500;

	private static final CategoryStore instance = new CategoryStore();
	private static Helper helper;
	private static Context appContext;
	private static long lastInsertId = -1;

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onConfigure(SQLiteDatabase db) {
			db.disableWriteAheadLogging();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
					+ " name TEXT NOT NULL, price INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE sales (_id INTEGER PRIMARY KEY AUTOINCREMENT, catid INTEGER NOT NULL,"
					+ " unitprice INTEGER NOT NULL, quantity INTEGER NOT NULL, feerate INTEGER NOT NULL,"
					+ " extracost INTEGER NOT NULL, total INTEGER NOT NULL, sdate TEXT NOT NULL, stime TEXT NOT NULL,"
					+ " desc TEXT NOT NULL DEFAULT '')");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private CategoryStore() {
	}

	/**
	 * Opens the store of the context's application (again after close or for another application).
	 */
	public static synchronized CategoryStore open(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (helper == null || appContext != app) {
			if (helper != null) {
				helper.close();
			}
			appContext = app;
			helper = new Helper(app);
		}
		return instance;
	}

	public static CategoryStore getInstance(Context context) {
		return open(context);
	}

	public static synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	private static synchronized SQLiteDatabase db() {
		if (helper == null) {
			helper = new Helper(appContext);
		}
		return helper.getWritableDatabase();
	}

	private static String unescape(String s) {
		return s == null ? "" : s.replace("''", "'");
	}

	/** True when there is no database file yet or it holds no sale. */
	public static boolean isDatabaseEmpty(Context context) {
		if (!context.getDatabasePath(DB_NAME).exists()) {
			return true;
		}
		open(context);
		return DatabaseUtils.queryNumEntries(db(), "sales") == 0;
	}

	/* Categories */

	/** Creates the default categories when there are none. */
	public static void initDefaults() {
		if (DatabaseUtils.queryNumEntries(db(), "category") == 0) {
			addCategory(1, "General Goods");
			addCategory(2, "General Service");
		}
	}

	/** The category groups: _ID, NAME. */
	public static Cursor getAllCategoriesCursor() {
		MatrixCursor groups = new MatrixCursor(new String[] { "_ID", "NAME" });
		for (int i = 0; i < GROUPS.length; i++) {
			groups.addRow(new Object[] { i + 1, GROUPS[i] });
		}
		return groups;
	}

	/** The categories of a group by name: _id, NAME. */
	public static Cursor getCategoriesCursor(long groupId) {
		return db().rawQuery("SELECT _id, name AS NAME FROM category WHERE type = ? ORDER BY name COLLATE NOCASE",
				new String[] { String.valueOf(groupId) });
	}

	/** Adds a category to a group; answers its id, or -1. */
	public static long addCategory(long groupId, String name) {
		ContentValues values = new ContentValues();
		values.put("type", groupId);
		values.put("name", unescape(name));
		return db().insert("category", null, values);
	}

	public static boolean updateCategoryName(long id, String name) {
		ContentValues values = new ContentValues();
		values.put("name", unescape(name));
		return db().update("category", values, "_id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	public static boolean deleteCategory(long id) {
		return db().delete("category", "_id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	/** The category row: _id, type, name, price. */
	public static Cursor getCategory(int id) {
		return db().rawQuery("SELECT * FROM category WHERE _id = ?", new String[] { String.valueOf(id) });
	}

	public static Cursor getItem(int id) {
		return getCategory(id);
	}

	/** The category's default unit price in cents, 0 when unknown. */
	public static int getItemUnitPrice(int id) {
		Cursor c = getCategory(id);
		int price = c.moveToFirst() ? c.getInt(3) : 0;
		c.close();
		return price;
	}

	public static void updateItemUnitPrice(int unitPrice, int id) {
		ContentValues values = new ContentValues();
		values.put("price", unitPrice);
		db().update("category", values, "_id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Imports one category line: type is a group's number or name. Answers 1 imported, 0 already
	 * there, -1 bad line.
	 */
	public static int importRow(String type, String name) {
		type = unescape(type).trim();
		name = unescape(name).trim();
		long group = 0;
		for (int i = 0; i < GROUPS.length; i++) {
			if (type.equals(String.valueOf(i + 1)) || type.equalsIgnoreCase(GROUPS[i])) {
				group = i + 1;
			}
		}
		if (group == 0 || name.length() == 0) {
			return -1;
		}
		if (DatabaseUtils.longForQuery(db(), "SELECT COUNT(*) FROM category WHERE type = ? AND name = ? COLLATE NOCASE",
				new String[] { String.valueOf(group), name }) > 0) {
			return 0;
		}
		return addCategory(group, name) != -1 ? 1 : -1;
	}

	/* Sales */

	private static ContentValues sale(int categoryId, int unitPrice, int quantity, int feeRate, int extraCost,
			int total, String date, String time, String desc) {
		ContentValues values = new ContentValues();
		values.put("catid", categoryId);
		values.put("unitprice", unitPrice);
		values.put("quantity", quantity);
		values.put("feerate", feeRate);
		values.put("extracost", extraCost);
		values.put("total", total);
		values.put("sdate", date);
		values.put("stime", time);
		values.put("desc", unescape(desc));
		return values;
	}

	public static boolean insertSale(int categoryId, int unitPrice, int quantity, int feeRate, int extraCost,
			int total, String date, String time, String desc) {
		lastInsertId = db().insert("sales", null,
				sale(categoryId, unitPrice, quantity, feeRate, extraCost, total, date, time, desc));
		return lastInsertId != -1;
	}

	public static boolean insertBill(int categoryId, int unitPrice, int quantity, int feeRate, int extraCost,
			int total, String date, String time, String desc) {
		return insertSale(categoryId, unitPrice, quantity, feeRate, extraCost, total, date, time, desc);
	}

	/** Id of the last sale inserted. */
	public static long getLastInsertId() {
		return lastInsertId;
	}

	public static boolean updateSale(int rowId, int categoryId, int unitPrice, int quantity, int feeRate,
			int extraCost, int total, String date, String time, String desc) {
		return db().update("sales", sale(categoryId, unitPrice, quantity, feeRate, extraCost, total, date, time, desc),
				"_id = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/** The sale row of the given id. */
	public static Cursor getSale(int rowId) {
		return db().rawQuery("SELECT * FROM sales WHERE _id = ?", new String[] { String.valueOf(rowId) });
	}

	public static Cursor queryBill(int rowId) {
		return getSale(rowId);
	}

	/** Sale rows dated from start to end, both included, oldest first. */
	public static Cursor getTransactions(String start, String end) {
		return db().rawQuery("SELECT * FROM sales WHERE sdate BETWEEN ? AND ? ORDER BY sdate, stime, _id",
				new String[] { start, end });
	}

	public static Cursor getAllTransactions() {
		return db().rawQuery("SELECT * FROM sales ORDER BY sdate, stime, _id", null);
	}

	/** Sums from start to end: quantity, extra cost and total, the amounts in currency units. */
	public static float[] getTotals(String start, String end) {
		Cursor c = db().rawQuery("SELECT IFNULL(SUM(quantity), 0), IFNULL(SUM(extracost), 0), IFNULL(SUM(total), 0)"
				+ " FROM sales WHERE sdate BETWEEN ? AND ?", new String[] { start, end });
		c.moveToFirst();
		float[] totals = { c.getLong(0), c.getLong(1) / 100f, c.getLong(2) / 100f };
		c.close();
		return totals;
	}

	public static boolean deleteAll() {
		db().delete("sales", null, null);
		return true;
	}

	/** Deletes the sales dated from start to end, both included. */
	public static boolean deleteBetween(String start, String end) {
		db().delete("sales", "sdate BETWEEN ? AND ?", new String[] { start, end });
		return true;
	}

	/* Bill lists and totals */

	/** Condition on sales a for a date filter or the days of a week, and a view mode with its id. */
	private static String where(String dateFilter, String[] days, int mode, int id, List<String> args) {
		StringBuilder w = new StringBuilder("1");
		if (days != null) {
			w.append(" AND a.sdate IN (?");
			for (int i = 1; i < days.length; i++) {
				w.append(",?");
			}
			w.append(")");
			for (String day : days) {
				args.add(day);
			}
		} else if (!"all".equals(dateFilter)) {
			w.append(" AND a.sdate LIKE ?");
			args.add(dateFilter + "%");
		}
		if (mode == 5) {
			w.append(" AND a.catid = ?");
			args.add(String.valueOf(id));
		} else if (mode == 2) {
			w.append(" AND a.total < 0");
		} else if (mode == 3) {
			w.append(" AND a.total >= 0");
		}
		return w.toString();
	}

	private static Cursor bills(String dateFilter, String[] days, int mode, int id, int sortCode, int dateFormat,
			boolean use24Hour) {
		List<String> args = new ArrayList<String>();
		String sql = "SELECT a._id AS _id, a._id AS rowid, c.name AS name, printf('%.2f', a.total / 100.0) AS fee, "
				+ AppUtils.getSqlDateExpression(dateFormat, use24Hour) + " AS sdate, a.desc"
				+ " FROM sales a LEFT JOIN category c ON c._id = a.catid WHERE " + where(dateFilter, days, mode, id, args)
				+ " ORDER BY " + AppUtils.getOrderBy(sortCode);
		if ("all".equals(dateFilter)) {
			sql += " LIMIT " + PAGE_SIZE + " OFFSET ?";
			args.add(String.valueOf(SalesTrackerGridBillsAll.getPageOffset()));
		}
		return db().rawQuery(sql, args.toArray(new String[args.size()]));
	}

	public static Cursor queryBills(String dateFilter, boolean daily, int mode, int id, int sortCode,
			int dateFormat, boolean use24Hour) {
		return bills(dateFilter, null, mode, id, sortCode, dateFormat, use24Hour);
	}

	public static Cursor queryAllBills(String dateFilter, boolean daily, int sortCode, int dateFormat,
			boolean use24Hour) {
		return bills(dateFilter, null, 0, 0, sortCode, dateFormat, use24Hour);
	}

	public static Cursor queryBillsByMode(String[] weekDates, int mode, int id, int sortCode, int dateFormat,
			boolean use24Hour) {
		return bills(null, weekDates, mode, id, sortCode, dateFormat, use24Hour);
	}

	public static Cursor queryBills(String[] weekDates, int sortCode, int dateFormat, boolean use24Hour) {
		return bills(null, weekDates, 0, 0, sortCode, dateFormat, use24Hour);
	}

	/** Number of sales in the view mode, over all dates. */
	public static int countBills(int mode, int id) {
		List<String> args = new ArrayList<String>();
		String sql = "SELECT COUNT(*) FROM sales a WHERE " + where("all", null, mode, id, args);
		return (int) DatabaseUtils.longForQuery(db(), sql, args.toArray(new String[args.size()]));
	}

	/** Sum of the totals in cents. */
	private static long sum(String dateFilter, String[] days, int mode, int id) {
		List<String> args = new ArrayList<String>();
		String sql = "SELECT IFNULL(SUM(a.total), 0) FROM sales a WHERE " + where(dateFilter, days, mode, id, args);
		return DatabaseUtils.longForQuery(db(), sql, args.toArray(new String[args.size()]));
	}

	/** Total of a list as text. */
	public static String getTotal(String dateFilter, boolean daily, int mode, int id) {
		return AppUtils.formatAmount(sum(dateFilter, null, mode, id) / 100.0);
	}

	/** Total of a week's list as text with the currency. */
	public static String getTotalText(String[] weekDates, int mode, int id) {
		return AppUtils.formatAmount(sum(null, weekDates, mode, id) / 100.0) + " " + AppSettings.currencySymbol;
	}

	/* Chart totals of a day (yyyy-MM-dd) or a month (yyyy-MM), as parseable numbers */

	public static String getPeriodTotal(String dateKey, boolean day) {
		return String.valueOf(sum(dateKey, null, 0, 0) / 100.0);
	}

	public static String getPeriodTotalForModeTwo(String dateKey, boolean day) {
		return String.valueOf(sum(dateKey, null, 2, 0) / 100.0);
	}

	public static String getPeriodTotalForModeThree(String dateKey, boolean day) {
		return String.valueOf(sum(dateKey, null, 3, 0) / 100.0);
	}

	public static String getFilteredPeriodTotal(String dateKey, boolean day, int mode, int id) {
		return String.valueOf(sum(dateKey, null, mode, id) / 100.0);
	}
}
