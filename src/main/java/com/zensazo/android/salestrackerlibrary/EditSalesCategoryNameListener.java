/*
 * Adds a category with the entered name to the group of the row the add was asked from, then
 * refreshes the list.
 */
package com.zensazo.android.salestrackerlibrary;

import android.widget.ExpandableListView;

import com.zensazo.android.finance.liberary.ui.OnTextEnteredListener;

final class EditSalesCategoryNameListener implements OnTextEnteredListener {

    EditSalesCategoryNameListener(final SalesTrackerEditCategory editor) {
        this.editor = editor;
    }

    public final void onTextEntered(final String name) {
        int groupPosition = ExpandableListView.getPackedPositionGroup(this.editor.selectedMenuInfo.packedPosition);
        int groupId = (int) this.editor.categoryAdapter.getGroupId(groupPosition);
        CategoryStore.addCategory(groupId, name);
        this.editor.refreshCategories();
    }

    // SalesTrackerEditCategory object.
    final SalesTrackerEditCategory editor;
}
