/*
 * Drives the add-sale screen under Robolectric as a user would: it is opened from the main menu, a
 * category is picked through the category editor, amounts are typed, a date and time are chosen,
 * and the sale is saved. The stored rows are read back through CategoryStore. Amounts are stored
 * in hundredths, and the total is price times quantity less the processing fee at the given
 * percent and less the extra cost. Other tests cover the save checks, the negative price warning,
 * the checkbox_autodefault preference and editing a sale from the sales log.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddSalesTest {
	@Before
	public void reset() {
		// Reuses CategoryEditorTest's reset so both classes begin each test from the same state.
		new CategoryEditorTest().reset();
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the add-sale screen from the main menu's button. */
	static SalesTrackerAddSales start() {
		MainSwitch menu = Robolectric.buildActivity(MainSwitch.class).setup().get();
		menu.findViewById(R.id.imgbtnAddSales).performClick();
		// Builds the add screen from the intent the menu button started for result, so it gets the
		// same extras the menu sends.
		return Robolectric.buildActivity(SalesTrackerAddSales.class,
				Shadows.shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
	}

	/** Taps the title, picks the category in the editor and hands its answer back. */
	static void pick(SalesTrackerAddSales add, String category) {
		add.titleEdit.performClick();
		Intent request = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
		SalesTrackerEditSalesCategory editor = Robolectric.buildActivity(SalesTrackerEditSalesCategory.class, request).setup().get();
		CategoryEditorTest.tap(editor, category);
		// Hands the editor's result code and intent back to the add screen as though the editor
		// had returned.
		Shadows.shadowOf(add).receiveResult(request, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
	}

	static void fill(SalesTrackerAddSales add, String price, String quantity, String rate, String extra) {
		add.unitPriceInput.setText(price);
		add.quantityInput.setText(quantity);
		add.processingFeeInput.setText(rate);
		add.extraCostInput.setText(extra);
	}

	static void click(android.view.View v) {
		v.performClick();
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The title, or else the message, of the latest dialog. */
	static String said() {
		TextView message = dialog().findViewById(android.R.id.message);
		// Prefers the message when it has text and falls back to the title, so one helper serves
		// both dialog styles.
		return message != null && message.length() > 0 ? message.getText().toString()
				: Shadows.shadowOf(dialog()).getTitle().toString();
	}

	/** Number of sales stored, or with column >= 0 that column of the first sale. */
	static String sales(int column) {
		Cursor c = CategoryStore.getAllTransactions();
		// A column of -1 gives the row count; otherwise it gives the first row's value, or null
		// when no sale is stored. Each call opens and closes its own cursor.
		String s = column < 0 ? String.valueOf(c.getCount()) : c.moveToFirst() ? c.getString(column) : null;
		c.close();
		return s;
	}

	static String row() {
		String s = sales(1);
		// Joins columns 1 to 9 with '|', leaving out column 0, which editSaleFromSalesLog reads as
		// the row id.
		for (int i = 2; i < 10; i++) s += "|" + sales(i);
		return s;
	}

	@Test
	public void addSale() {
		SalesTrackerAddSales add = start();
		assertEquals("Tap to select a category", add.titleEdit.getHint().toString());
		pick(add, "General Goods");
		assertEquals("General Goods", add.titleEdit.getText().toString());
		fill(add, "10", "3", "2.5", "1");
		add.salesNoteEdit.setText("Bob's order");
		click(add.dateButton);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so the date text reads 2024-01-15; the time shows 09:05 AM but is
		// stored as 09:05.
		date.updateDate(2024, 0, 15);
		click(date.getButton(Dialog.BUTTON_POSITIVE));
		click(add.timeButton);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		click(time.getButton(Dialog.BUTTON_POSITIVE));
		assertEquals("2024-01-15", add.dateText.getText().toString());
		assertEquals("09:05 AM", add.timeText.getText().toString());
		click(add.saveButton);
		assertEquals("New item saved.", said());
		assertEquals("1", sales(-1));
		// Price 10 times quantity 3 is 30; the 2.5 percent fee is 0.75 and the extra cost is 1,
		// which leaves 28.25. That total is stored as 2825, beside 1000, 250 and 100.
		assertEquals("1|1000|3|250|100|2825|2024-01-15|09:05|Bob's order", row());
		// checkbox_autodefault (on by default) keeps the category and amounts; the note clears.
		assertEquals("", add.salesNoteEdit.getText().toString());
		assertEquals("General Goods|10|3", add.titleEdit.getText() + "|" + add.unitPriceInput.getText() + "|" + add.quantityInput.getText());
		click(add.cancelButton);
		assertTrue(add.isFinishing());
		SalesTrackerAddSales next = start();
		// A newly opened screen shows the kept price as 10.0, while the screen that saved still
		// shows the typed 10.
		assertEquals("General Goods|10.0|3|2.5|1", next.titleEdit.getText() + "|" + next.unitPriceInput.getText() + "|"
				+ next.quantityInput.getText() + "|" + next.processingFeeInput.getText() + "|" + next.extraCostInput.getText());
	}

	@Test
	public void saveItemRefusesBadInputAndStoresNothing() {
		SalesTrackerAddSales add = start();
		fill(add, "10", "3", "", "");
		click(add.saveButton);
		assertEquals("Please select a Product and Service Category.", said());
		pick(add, "General Goods");
		// Each row holds price, quantity, fee rate, extra cost and the expected message;
		// quantities must be whole and extra costs non-negative. 21474836 times 100 is 2147483600,
		// just under Integer.MAX_VALUE, while 21474837 times 100 would pass it.
		String[][] cases = { { "", "3", "", "", "Please enter unit price value." },
				{ "1.2.3", "3", "", "", "Invalid data entered for unit price." },
				{ "10", "", "", "", "Please enter quantity value." },
				{ "10", "2.5", "", "", "Invalid data entered for quantity." },
				{ "10", "3", "x", "", "Invalid data entered for process fee rate." },
				{ "10", "3", "", "-1", "Invalid data entered for extra cost." },
				{ "10", "3", "30000000", "", "The max input value is 21474836." },
				{ "10", "3", "", "21474837", "The max input value is 21474836." } };
		for (String[] c : cases) {
			fill(add, c[0], c[1], c[2], c[3]);
			click(add.saveButton);
			assertEquals(c[4], said());
		}
		// None of the refused saves stored a row.
		assertEquals("0", sales(-1));
	}

	@Test
	public void negativePriceWarnsFirst() {
		SalesTrackerAddSales add = start();
		pick(add, "General Goods");
		fill(add, "-5", "2", "", "");
		click(add.saveButton);
		assertEquals("Negative Unit Price", Shadows.shadowOf(dialog()).getTitle().toString());
		// The negative button stores nothing, and the positive one saves -5 times 2 as -1000. The
		// neutral one saves and turns off show_negative_unitprice_warning, so the last save needs
		// no dialog.
		click(dialog().getButton(Dialog.BUTTON_NEGATIVE));
		assertEquals("0", sales(-1));
		click(add.saveButton);
		click(dialog().getButton(Dialog.BUTTON_POSITIVE));
		assertEquals("New item saved.", said());
		assertEquals("-1000", sales(6));
		click(add.saveButton);
		click(dialog().getButton(Dialog.BUTTON_NEUTRAL));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(add).getBoolean("show_negative_unitprice_warning", true));
		assertEquals("2", sales(-1));
		click(add.cancelButton);
		SalesTrackerAddSales next = start();
		assertEquals("-5.0", next.unitPriceInput.getText().toString());
		click(next.saveButton);
		assertEquals("New item saved.", said());
		assertEquals("3", sales(-1));
	}

	@Test
	public void clearedFieldsWhenAutoDefaultIsOffAndPickFillsSavedPrice() {
		// With checkbox_autodefault off, a save clears the category, price and quantity, and
		// picking the same category again brings back the saved price of 12.5.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkbox_autodefault", false).commit();
		SalesTrackerAddSales add = start();
		pick(add, "General Goods");
		fill(add, "12.5", "1", "", "");
		click(add.saveButton);
		assertEquals("||", add.titleEdit.getText() + "|" + add.unitPriceInput.getText() + "|" + add.quantityInput.getText());
		click(add.saveButton);
		assertEquals("Please select a Product and Service Category.", said());
		pick(add, "General Goods");
		assertEquals("12.5", add.unitPriceInput.getText().toString());
		assertEquals("1", sales(-1));
	}

	@Test
	public void editSaleFromSalesLog() {
		MainSwitch menu = Robolectric.buildActivity(MainSwitch.class).setup().get();
		menu.findViewById(R.id.imgbtnViewBook).performClick();
		// The sale is inserted before the sales log host is built, and the grid tab gets that host
		// as its parent.
		assertTrue(CategoryStore.insertSale(1, 1000, 3, 250, 100, 2825, "2024-01-15", "09:05", "Bob's order"));
		SalesTrackerViewDetailAccount host = Robolectric.buildActivity(SalesTrackerViewDetailAccount.class,
				Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
		org.robolectric.android.controller.ActivityController<SalesTrackerGridBillsAll> tab = Robolectric.buildActivity(
				SalesTrackerGridBillsAll.class, new Intent(host, SalesTrackerGridBillsAll.class));
		Shadows.shadowOf(tab.get()).setParent(host);
		SalesTrackerGridBillsAll grid = tab.setup().get();
		long id = Long.parseLong(sales(0));
		// A long click on row 0 with the stored id opens a list dialog, and its first item starts
		// the edit screen for result.
		grid.listView.getOnItemLongClickListener().onItemLongClick(grid.listView, null, 0, id);
		dialog().getListView().performItemClick(null, 0, 0);
		idle();
		SalesTrackerAddSales edit = Robolectric.buildActivity(SalesTrackerAddSales.class,
				Shadows.shadowOf(grid).getNextStartedActivityForResult().intent).setup().get();
		// The edit screen turns the stored 1000, 250 and 100 back into 10, 2.50 and 1.
		assertEquals("General Goods|10|3|2.50|1|Bob's order|2024-01-15", edit.titleEdit.getText() + "|" + edit.unitPriceInput.getText()
				+ "|" + edit.quantityInput.getText() + "|" + edit.processingFeeInput.getText() + "|" + edit.extraCostInput.getText()
				+ "|" + edit.salesNoteEdit.getText() + "|" + edit.dateText.getText());
		click(edit.openPopupButton);
		click(edit.popupOkButton);
		Calendar now = Calendar.getInstance();
		// The popup sets the date to today, so the expected text is built from the clock in the
		// same year-month-day form.
		String today = String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		assertEquals(today, edit.dateText.getText().toString());
		edit.quantityInput.setText("4");
		click(edit.saveButton);
		assertEquals("Existing item updated.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
		assertEquals("1", sales(-1));
		// Quantity 4 gives 40, less a fee of 1.00 and an extra cost of 1, which is 38.00, stored
		// as 3800. The substring drops the last two fields, time and note.
		assertEquals(id + "|1|1000|4|250|100|3800|" + today, sales(0) + "|" + row().substring(0, row().lastIndexOf('|', row().lastIndexOf('|') - 1)));
	}
}
