/*
 * Calls finish on the SalesTrackerHelp object when the Close view is clicked.
 */
package com.zensazo.android.salestrackerlibrary;

import android.view.View;

/**
 * HelpCloseListener is a listener for click on Close button on help dialog.
 * 
 */
final class HelpCloseListener implements View.OnClickListener {
    /**
     * init Help object.
     */
    HelpCloseListener(final SalesTrackerHelp help) {
        this.help = help;
    }

    /**
     * Close the Help dialog.
     */
    public final void onClick(final View v) {
        // No result is set before finishing, unlike ButtonClickListener.
        this.help.finish();
    }

    // The SalesTrackerHelp object.
    final SalesTrackerHelp help;
}
