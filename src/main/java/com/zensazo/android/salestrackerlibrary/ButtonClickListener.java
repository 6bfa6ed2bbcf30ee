/*
 * On click, sets a result on the preferences activity and finishes it, so the activity that
 * started it receives that result.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * ButtonClickListener is a listener for button clicks.
 * 
 */
final class ButtonClickListener implements android.view.View.OnClickListener {

    ButtonClickListener(SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        // The action string only labels the returned intent.
        intent.setAction("Quit with go back button!");
        // setResult must come before finish for the caller to receive it.
        preferences.setResult(Activity.RESULT_OK, intent);
        preferences.finish();
    }

    final SalesTrackerPreferences preferences;
}
