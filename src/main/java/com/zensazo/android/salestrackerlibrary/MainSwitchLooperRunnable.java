/*
 * Runs an upgrade check on whatever thread executes it, automatic or manual depending on
 * MainSwitch.autoCheckUpgrade. It then posts MainSwitch.updateCheckTask to the MainSwitch handler.
 */
package com.zensazo.android.salestrackerlibrary;

import android.os.Looper;

/**
 * MainSwitchLooperRunnable runs the upgrade check and posts the result task.
 * 
 */
final class MainSwitchLooperRunnable implements Runnable {
    /**
     * Constructor of the MainSwitchLooperRunnable.
     */
    MainSwitchLooperRunnable(final MainSwitch mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    /**
     * run the automatic or manual upgrade check.
     */
    public final void run() {
        // Prepare the Looper
        Looper.prepare();

        // Looper.prepare above gives this thread a Looper. It throws if called twice on one
        // thread, so each run needs a fresh thread.
        if (this.mainSwitch.autoCheckUpgrade) {
            this.mainSwitch.checkForUpdate();
        } else {
            this.mainSwitch.checkLicenseIfOnline();
        }

        // Posted only after the check returns, so the task runs on the handler's thread once
        // checking is done.
        this.mainSwitch.handler.post(this.mainSwitch.updateCheckTask);
    }

    // MainSwitch object.
    final MainSwitch mainSwitch;
}
