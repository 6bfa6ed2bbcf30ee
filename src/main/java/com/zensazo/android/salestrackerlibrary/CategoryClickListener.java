/*
 * When its preference is clicked, writes a test entry into the private "data" shared preferences.
 * It then opens SalesTrackerEditSalesCategory from the preferences activity.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * CategoryClickListener opens the sales category editor.
 * 
 */
final class CategoryClickListener implements Preference.OnPreferenceClickListener {
    /**
     * init with SalesTrackerPreferences object.
     */
    CategoryClickListener(final SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // Store a test item in the "data" shared preferences.
        final SharedPreferences dataStore = preferences.getSharedPreferences("data", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = dataStore.edit();
        editor.putString("item", "hello getSharedPreferences");
        // commit writes synchronously and returns a success flag, which is ignored; the write
        // finishes before the editor starts.
        editor.commit();

        final Intent intent = new Intent();
        // An explicit intent naming the editor class, so no action-based resolution is involved.
        intent.setClass(preferences, SalesTrackerEditSalesCategory.class);
        preferences.startActivity(intent);

        // true marks the click as handled.
        return true;
    }

    // SalesTrackerPreferences object.
    final SalesTrackerPreferences preferences;
}
