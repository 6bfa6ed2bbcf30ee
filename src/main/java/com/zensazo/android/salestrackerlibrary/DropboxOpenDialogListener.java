/*
 * On a dialog button click, loads the sync helper into the static
 * SalesTrackerPreferences.syncHelper. If the helper is not linked yet, it marks a restore as
 * pending and starts linking; otherwise it restores SalesTracker.db right away.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

/**
 * DropboxOpenDialogListener implements OnClickListener to link the sync
 * account or restore the database file.
 * 
 */
final class DropboxOpenDialogListener implements DialogInterface.OnClickListener {

    /**
     * init the DropboxOpenDialogListener with Context object.
     */
    DropboxOpenDialogListener(final Context context) {
        this.context = context;
    }

    /**
     * link first when not linked yet, otherwise restore the database file.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // The field is reassigned on every click, so after this line it always holds the manager
        // from MainSwitch.getFinanceManager().
        SalesTrackerPreferences.syncHelper = MainSwitch.getFinanceManager();
        if (!SalesTrackerPreferences.syncHelper.isLinked()) {
            // The pending flag is set before startLink is called; this branch does no restore
            // itself.
            SalesTrackerPreferences.syncHelper.setRestorePending(true);
            SalesTrackerPreferences.syncHelper.startLink(this.context, false);

        } else {
            // Passes the file name, the export directory under external storage and the database
            // path. exportDirPath is joined straight onto the storage path, so it must carry its
            // own leading separator.
            SalesTrackerPreferences.syncHelper.downloadFile(this.context, "SalesTracker.db",
                    Environment.getExternalStorageDirectory() + SalesTrackerPreferences.exportDirPath,
                    SalesTrackerPreferences.databasePath);
        }
    }

    // The Context object.
    final Context context;
}
