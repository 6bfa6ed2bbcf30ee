/*
 * On click, sets a result on the preferences activity and finishes it, so the activity that
 * started it receives that result.
 */
package com.zensazo.android.salestrackerlibrary;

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
        int i;
        Intent intent;
        // -1 is the value of Activity.RESULT_OK.
        i = -1;
        intent = new Intent();
        // The action string only labels the returned intent.
        intent.setAction("Quit with go back button!");
        // setResult must come before finish for the caller to receive it.
        preferences.setResult(i, intent);
        preferences.finish();
    }

    final SalesTrackerPreferences preferences;
}
