/*
 * Deletes the category the context menu was opened on once the user confirms, then refreshes the
 * list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class EditCategoryDeleteListener implements DialogInterface.OnClickListener {

    EditCategoryDeleteListener(final SalesTrackerEditCategory editor) {
        this.editor = editor;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        CategoryStore.deleteCategory((int) this.editor.selectedMenuInfo.id);
        this.editor.refreshCategories();
    }

    // SalesTrackerEditCategory object.
    final SalesTrackerEditCategory editor;
}
