/*
 * On click, opens the app's store page through an ACTION_VIEW intent: the Amazon page when the
 * package name ends in "amazon", the market page otherwise.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * HelpRateListener is a listener for the Rate button on the help screen.
 */
final class HelpRateListener implements View.OnClickListener {
    // init Help object.
    HelpRateListener(final SalesTrackerHelp help, final String packageName) {
        this.help = help;
        this.packageName = packageName;
    }

    /**
     * Open the store page.
     */
    public final void onClick(final View v) {
        final String url;
        if (packageName.endsWith("amazon")) {
            url = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        } else {
            url = "market://details?id=" + packageName;
        }
        this.help.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // The package name of the app.
    final String packageName;

    // The Help object.
    final SalesTrackerHelp help;
}
