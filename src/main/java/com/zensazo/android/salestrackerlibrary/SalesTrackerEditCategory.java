/*
 * Provides a shared base for expandable category lists in which the user either selects a category
 * or manages categories. A tap on an ordinary child row returns that row's name and id to the
 * caller with RESULT_OK. A row whose id lies from 9981 to 9989 opens a name dialog for adding
 * instead. Long-pressing a child row offers Add, and for ordinary rows also Delete and Edit; these
 * open TextInputDialog or a confirmation AlertDialog with listener objects that receive this
 * activity. The cursor and a loaded flag are static, so they outlive a single instance until back
 * or a selection closes the cursor and clears the flag.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.ui.OnTextEnteredListener;
import com.zensazo.android.finance.liberary.ui.TextInputDialog;

public class SalesTrackerEditCategory extends ExpandableListActivity {

    /**
     * Static, so a recreated instance reuses the open cursor while dataLoaded is true;
     * closeCursorAndFinish is what releases it.
     */
    protected static Cursor categoryCursor;
    protected static boolean dataLoaded = false;
    protected ExpandableListAdapter categoryAdapter;
    protected CategoryStore categoryStore;
    protected ExpandableListView.ExpandableListContextMenuInfo selectedMenuInfo;
    protected OnTextEnteredListener addDialogListener;
    /**
     * Held statically so the open text dialog can still be reached after this instance is gone.
     */
    protected static TextInputDialog activeDialog;
    protected int idColumnIndex;

    protected OnTextEnteredListener editDialogListener =
            new EditCategoryNameListener(this);

    private void closeCursorAndFinish() {
        // The check avoids closing an already closed cursor when both back and a selection lead
        // here.
        if (categoryCursor != null && !categoryCursor.isClosed()) {
            categoryCursor.close();
        }

        // Clearing the flag makes the next opening of a subclass query a fresh cursor.
        dataLoaded = false;
        finish();
    }

    protected final void refreshCategories() {
        ((CategoryExpandableAdapter) categoryAdapter).notifyDataSetChanged();
        // Besides redrawing the list, this raises a static flag on MainSwitch to mark that
        // category data changed.
        MainSwitch.dataChanged = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;

        // Back is handled on key-down and consumed, so the default back handling never runs and
        // the cursor is always closed first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeCursorAndFinish();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                int childPosition, long id) {

        // Ids strictly between 9980 and 9990 (9981 to 9989) mark rows that add a category rather
        // than being selectable. For example, id 9985 opens the add dialog, while id 12 is
        // returned as a selection.
        boolean clickedAddText = (id < 9990 & id > 9980);

        if (clickedAddText) {
            // The tapped child is recorded in the same field the context menu fills, so the add
            // listener sees the same form of position whichever way the add was started.
            selectedMenuInfo = new ExpandableListView.ExpandableListContextMenuInfo(view,
                    ExpandableListView.getPackedPositionForChild(groupPosition, childPosition), id);
            activeDialog = new TextInputDialog(this,
                    "Please enter a name for the new category", "",
                    1, addDialogListener);
            activeDialog.show();
        } else {
            Bundle b = new Bundle();
            // The child view is assumed to be a TextView; its shown text is returned as "name" and
            // the row id as a string under "id".
            b.putString("name", ((TextView) view).getText().toString());
            b.putString("id", String.valueOf(id));

            Intent i = new Intent();
            i.putExtras(b);
            setResult(RESULT_OK, i);

            closeCursorAndFinish();
        }

        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        selectedMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

        // Item ids 1, 2 and 3 are the Add, Delete and Edit entries created in onCreateContextMenu.
        if (item.getItemId() == 1) {
            activeDialog = new TextInputDialog(this,
                    "Please enter a name for the new category", "",
                    item.getItemId(), addDialogListener);
            activeDialog.show();
        } else if (item.getItemId() == 2) {
            new AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("Do you really want to delete this category '"
                            + ((TextView) selectedMenuInfo.targetView).getText().toString()
                            + "'?" + "\n\n" + getString(StringIds.DELETE_WARNING))
                    .setIcon(DrawableIds.ALERT_ICON)
                    .setPositiveButton("Yes", new EditCategoryDeleteListener(this))
                    .setNegativeButton("No", new EditCategoryCancelListener(this)).show();
        } else if (item.getItemId() == 3) {
            activeDialog = new TextInputDialog(this,
                    "Please change the name for the category",
                    ((TextView) selectedMenuInfo.targetView).getText().toString(),
                    item.getItemId(), editDialogListener);
            activeDialog.show();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls super; subclasses load the cursor, adapter and listeners after this returns.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateOptionsMenu(menu);
        selectedMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        long packedPosition = selectedMenuInfo.packedPosition;
        int packedPositionType = ExpandableListView.getPackedPositionType(packedPosition);

        // Only child rows get menu entries; a long-press on a group row builds an empty menu.
        if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            //child clicked
            if (selectedMenuInfo != null
                    && selectedMenuInfo.id > 9980 && selectedMenuInfo.id < 9990) {
                menu.setHeaderTitle("Menu");
                menu.add(0, 1, 0, "Add");
            } else {
                menu.setHeaderTitle("Menu");
                menu.add(0, 1, 0, "Add");
                menu.add(0, 2, 0, "Delete");
                menu.add(0, 3, 0, "Edit");
            }
        }
    }
}
