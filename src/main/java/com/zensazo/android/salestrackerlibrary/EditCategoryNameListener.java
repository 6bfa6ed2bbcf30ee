/*
 * Renames the category the context menu was opened on to the entered name, then refreshes the
 * list.
 */
package com.zensazo.android.salestrackerlibrary;

import com.zensazo.android.finance.liberary.ui.OnTextEnteredListener;

final class EditCategoryNameListener implements OnTextEnteredListener {

    EditCategoryNameListener(final SalesTrackerEditCategory editor) {
        this.editor = editor;
    }

    public final void onTextEntered(final String name) {
        CategoryStore.updateCategoryName((int) this.editor.selectedMenuInfo.id, name);
        this.editor.refreshCategories();
    }

    // SalesTrackerEditCategory object.
    final SalesTrackerEditCategory editor;
}
