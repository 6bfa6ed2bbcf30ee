/*
 * On click, builds an ACTION_SEND intent addressed to the support recipients, with the subject
 * given at construction. It starts the intent through a chooser from the help object.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Intent;
import android.view.View;

/**
 * HelpEmailListener is a listener for email help information.
 */

final class HelpEmailListener implements View.OnClickListener {
    // init Help object.
    HelpEmailListener(final SalesTrackerHelp help, final String subject) {
        // The subject is fixed when the listener is made, and each click reuses it.
        this.help = help;
        this.subject = subject;
    }

    /**
     * Send the email.
     */
    public final void onClick(final View v) {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        // Recipients go in as an array because EXTRA_EMAIL takes a String array.
        final String address[] = new String[] { "support@salesapp.example", "" };
        sendIntent.putExtra(Intent.EXTRA_EMAIL, address);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // createChooser makes the system ask which app should send, instead of using a default
        // one.
        this.help.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
    }

    /**
     * The email subject.
     */
    final String subject;

    // The Help object.
    final SalesTrackerHelp help;
}
