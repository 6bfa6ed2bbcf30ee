/*
 * Fills the shared category editor with all product and service categories from CategoryStore,
 * showing NAME in both group and child rows. The cursor query and the tips toast happen only while
 * the static dataLoaded flag is false, so reopening before the base class closes the cursor reuses
 * the cursor and skips the tip.
 */
package com.zensazo.android.salestrackerlibrary;

import android.os.Bundle;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class SalesTrackerEditSalesCategory extends SalesTrackerEditCategory {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Sales Tracker - Select Product and Service Categories");
        categoryStore = CategoryStore.getInstance(getBaseContext());

        if (!dataLoaded) {
            categoryCursor = CategoryStore.getAllCategoriesCursor();
        }

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "_ID" column.
        idColumnIndex = categoryCursor.getColumnIndexOrThrow("_ID");

        categoryAdapter = new CategoryExpandableAdapter(
                this, categoryCursor, this,
                new String[]{"NAME"}, new int[]{android.R.id.text1},
                new String[]{"NAME"}, new int[]{
                android.R.id.text1});

        setListAdapter(categoryAdapter);

        getExpandableListView().expandGroup(idColumnIndex);

        registerForContextMenu(getExpandableListView());

        getExpandableListView().setBackgroundResource(DrawableIds.LIST_BACKGROUND);
        // A cache color hint of 0 is transparent, which keeps the list background visible while
        // scrolling.
        getExpandableListView().setCacheColorHint(0);
        addDialogListener = new EditSalesCategoryNameListener(this);

        if (!dataLoaded) {
            if (AppSettings.autoTips) {
                AppUtils
                        .showIconToast(
                                this,
                                "Tips: Press and hold any category item to add, delete or edit Product, Goods and Service Categories.",
                                DrawableIds.ALERT_ICON);
            }

            // Set last, so the cursor query above and the tips toast happen only once until
            // closeCursorAndFinish clears it.
            dataLoaded = true;
        }
    }
}
