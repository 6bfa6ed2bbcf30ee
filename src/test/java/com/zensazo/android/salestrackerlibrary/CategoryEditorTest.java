/*
 * Drives the category editor through Robolectric the way a user reaches it, from the add-sale
 * screen or from preferences, and checks the rows it lists, its context menus, its name dialogs
 * and the result it returns. Every helper acts on a view and then idles the main looper, so
 * dialogs and list refreshes posted by click handlers exist before the next assertion. rows reads
 * the flattened list, and tap, menu and enter find rows by their visible text, so each test works
 * with displayed labels rather than positions. reset clears static flags before each test so that
 * no state from an earlier test carries over.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryEditorTest {
	/**
	 * Runs everything queued on the main looper; dialogs and adapter updates made by click
	 * handlers only appear after this.
	 */
	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the editor as the add-sale screen's title tap does. */
	static SalesTrackerEditSalesCategory openFromAddSale() {
		// Each screen is built from the intent its predecessor recorded, not from a hand-made
		// intent: the menu starts add-sale for a result, and the add-sale title tap starts the
		// editor for a result. Any extras set along the way therefore reach the editor.
		MainSwitch menu = Robolectric.buildActivity(MainSwitch.class).setup().get();
		menu.findViewById(R.id.imgbtnAddSales).performClick();
		SalesTrackerAddSales add = Robolectric.buildActivity(SalesTrackerAddSales.class,
				Shadows.shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
		add.titleEdit.performClick();
		Intent next = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
		SalesTrackerEditSalesCategory editor = Robolectric.buildActivity(SalesTrackerEditSalesCategory.class, next).setup().get();
		idle();
		return editor;
	}

	/** The rows shown, groups and children in list order. */
	static List<String> rows(SalesTrackerEditCategory editor) {
		// The adapter count covers group rows plus the children of expanded groups only, so
		// children of collapsed groups are not listed; each row view is cast to TextView.
		ExpandableListView list = editor.getExpandableListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return rows;
	}

	/** Taps the row showing text, as a finger does. */
	static void tap(SalesTrackerEditCategory editor, String text) {
		ExpandableListView list = editor.getExpandableListView();
		// The first match wins; a label that is not shown gives -1 and getView then fails, so
		// tests only tap labels they have just asserted.
		int i = rows(editor).indexOf(text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		idle();
	}

	/** Long-presses the row showing text and picks the context menu's entry. */
	static List<String> menu(SalesTrackerEditCategory editor, String text, String entry) {
		ExpandableListView list = editor.getExpandableListView();
		// Without a measure and layout pass the list has no child views and getChildAt returns
		// null; 480 by 800 is enough room for every row used here to be laid out.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// lastIndexOf picks the lowest matching row, which matters when a label repeats, such as
		// the "Add new category" row under each expanded group.
		int i = rows(editor).lastIndexOf(text);
		// Child views are indexed from the first visible row, so the adapter position is shifted
		// by getFirstVisiblePosition first.
		list.showContextMenuForChild(list.getChildAt(i - list.getFirstVisiblePosition()));
		idle();
		// The context menu appears as an AlertDialog with a list; its labels are collected for the
		// caller to check, and the chosen entry is clicked by its index among them.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		List<String> entries = new ArrayList<String>();
		for (int k = 0; k < items.getCount(); k++)
			entries.add(items.getAdapter().getItem(k).toString());
		items.performItemClick(null, entries.indexOf(entry), entries.indexOf(entry));
		idle();
		return entries;
	}

	/** Types text into the open name dialog and presses its first button. */
	static void enter(String text) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) ((android.view.ViewGroup) d.findViewById(android.R.id.custom).getParent()).findFocus()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Before
	public void reset() {
		// These statics outlive a single activity and would otherwise carry loaded data, a
		// selected item or a popup flag from an earlier test into this one.
		SalesTrackerEditCategory.dataLoaded = false;
		SalesTrackerAddData.itemId = -1;
		SalesTrackerAddData.dateInitialized = false;
		SalesTrackerAddData.showPopup = false;
	}

	/**
	 * Reads the message text of the latest dialog, used for the empty-name warning and the delete
	 * confirmation.
	 */
	static String message() {
		TextView t = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		return t.getText().toString();
	}

	@Test
	public void addRenameDeleteAndPickCategoriesFromAddSale() {
		SalesTrackerEditSalesCategory editor = openFromAddSale();
		// The starting rows have only the first group expanded: the group, its child, the group's
		// trailing add row, then the collapsed second group.
		assertEquals(Arrays.asList("Products and Goods", "General Goods", "Add new category", "Services"), rows(editor));
		tap(editor, "Add new category");
		enter("Bob's Shop");
		// The new name is listed before the existing child and still ahead of the group's add row.
		assertEquals(Arrays.asList("Products and Goods", "Bob's Shop", "General Goods", "Add new category", "Services"), rows(editor));
		// Long-pressing a child offers three entries; choosing Add opens a name dialog, and the
		// entered name becomes a new row after that child.
		assertEquals(Arrays.asList("Add", "Delete", "Edit"), menu(editor, "General Goods", "Add"));
		enter("Tools");
		menu(editor, "Bob's Shop", "Edit");
		// The edit dialog opens prefilled with the row's current name.
		assertEquals("Bob's Shop", ((TextView) ShadowDialog.getLatestDialog().getCurrentFocus()).getText().toString());
		enter("Bob's Store");
		menu(editor, "Tools", "Delete");
		assertTrue(message().startsWith("Do you really want to delete this category 'Tools'?"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		menu(editor, "Bob's Store", "Delete");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("Products and Goods", "General Goods", "Tools", "Add new category", "Services"), rows(editor));
		// Tapping a child picks it: the editor sets RESULT_OK with the name and the id as a string
		// extra, then finishes.
		tap(editor, "Tools");
		Intent result = Shadows.shadowOf(editor).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
		assertEquals("Tools", result.getStringExtra("name"));
		// The id parses back to an int, and the stored row's third column holds the same name, so
		// the returned id points at the row that was shown.
		Cursor c = CategoryStore.getCategory(Integer.parseInt(result.getStringExtra("id")));
		assertTrue(c.moveToFirst());
		assertEquals("Tools", c.getString(2));
		c.close();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void emptyNameIsRefused() {
		SalesTrackerEditSalesCategory editor = openFromAddSale();
		tap(editor, "Add new category");
		// Input made only of spaces counts as empty.
		enter("  ");
		assertEquals("Please enter none empty value.", message());
		// Still the four starting rows, so nothing was added.
		assertEquals(4, rows(editor).size());
	}

	@Test
	public void addToServicesFromPreferences() {
		MainSwitch menu = Robolectric.buildActivity(MainSwitch.class).setup().get();
		menu.findViewById(R.id.imgbtnPreferences).performClick();
		SalesTrackerPreferences prefs = Robolectric.buildActivity(SalesTrackerPreferences.class,
				Shadows.shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
		ListView list = prefs.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == prefs.findPreference("categoryPref")) list.performItemClick(null, i, i);
		idle();
		// Preferences start the editor with a plain startActivity, unlike the add-sale path, so
		// the intent is read with getNextStartedActivity.
		SalesTrackerEditSalesCategory editor = Robolectric.buildActivity(SalesTrackerEditSalesCategory.class,
				Shadows.shadowOf(prefs).getNextStartedActivity()).setup().get();
		// Expanding the second group adds its children and its own add row, so "Add new category"
		// now appears twice, and menu's lastIndexOf targets the copy in this group.
		editor.getExpandableListView().expandGroup(1);
		// An add row's context menu has only Add, unlike a category child.
		assertEquals(Arrays.asList("Add"), menu(editor, "Add new category", "Add"));
		enter("Repairs");
		// The new name lands in the second group, between its existing child and its add row.
		assertEquals(Arrays.asList("Products and Goods", "General Goods", "Add new category", "Services", "General Service",
				"Repairs", "Add new category"), rows(editor));
	}
}
