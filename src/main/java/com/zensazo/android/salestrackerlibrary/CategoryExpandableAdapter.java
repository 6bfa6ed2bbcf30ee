/*
 * Expandable list of the category editor: one group per row of the group cursor, whose children
 * are that group's categories followed by an "add" row. The add row's id is 9980 plus the group
 * id, inside the 9981 to 9989 range the editor treats as "add a category".
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.widget.SimpleCursorTreeAdapter;

final class CategoryExpandableAdapter extends SimpleCursorTreeAdapter {

    CategoryExpandableAdapter(final Context context, final Cursor groupCursor, final SalesTrackerEditCategory editor,
            final String[] groupFrom, final int[] groupTo, final String[] childFrom, final int[] childTo) {
        super(context, groupCursor, android.R.layout.simple_expandable_list_item_1, groupFrom, groupTo,
                android.R.layout.simple_list_item_1, childFrom, childTo);
        this.editor = editor;
    }

    @Override
    protected Cursor getChildrenCursor(final Cursor groupCursor) {
        int groupId = groupCursor.getInt(this.editor.idColumnIndex);
        MatrixCursor addRow = new MatrixCursor(new String[] { "_id", "NAME" });
        addRow.addRow(new Object[] { 9980 + groupId, "Add new category" });
        return new MergeCursor(new Cursor[] { CategoryStore.getCategoriesCursor(groupId), addRow });
    }

    // SalesTrackerEditCategory object.
    final SalesTrackerEditCategory editor;
}
