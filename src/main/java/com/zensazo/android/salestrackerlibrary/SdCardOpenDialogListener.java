/*
 * Restores the database on a dialog click by copying a backup file over
 * SalesTrackerPreferences.databasePath. Candidates are tried in order: the given path (or the
 * default export location when the path is empty), then the external data folder, then the app
 * data folder. Unmounted storage gives an alert; a missing file or an IOException gives a toast.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.zensazo.android.finance.liberary.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SdCardOpenDialogListener implements OnClickListener to restore the
 * database from a backup file.
 * 
 */
final class SdCardOpenDialogListener implements DialogInterface.OnClickListener {
    /**
     * Init SdCardOpenDialogListener with path and context.
     */
    SdCardOpenDialogListener(final String path, final Context context) {
        this.path = path;
        this.context = context;
    }

    /**
     * restore the database.
     */
    public final void onClick(final DialogInterface dialog, final int id) {
        // Nothing is read or written unless external storage is mounted.
        if (AppUtils.isExternalStorageMounted()) {
            try {
                String sourcePath = this.path;
                // An empty path selects SalesTracker.db under exportDirPath; any other path is
                // tried as given.
                if (this.path.length() == 0) {
                    sourcePath = Environment.getExternalStorageDirectory()
                            + SalesTrackerPreferences.exportDirPath + "SalesTracker.db";
                }

                File sourceFile = new File(sourcePath);
                // A given path that is missing also falls back, not only the default one.
                if (!sourceFile.exists()) {
                    sourcePath = Environment.getExternalStorageDirectory()
                            + SalesTrackerPreferences.externalDataPath + "SalesTracker.db";
                    sourceFile = new File(sourcePath);
                    // The last candidate is not checked here; the exists test below decides.
                    if (!sourceFile.exists()) {
                        sourcePath = Environment.getExternalStorageDirectory() + SalesTrackerPreferences.appDataPath
                                + "SalesTracker.db";
                        sourceFile = new File(sourcePath);
                    }
                }

                // Copy the backup file over the database if it exists.
                if (sourceFile.exists()) {
                    // The destination is the live database path, and its contents are replaced
                    // rather than merged.
                    final File databaseFile = new File(SalesTrackerPreferences.databasePath);
                    // createNewFile only creates the file when it is absent; the FileOutputStream
                    // below truncates an existing one anyway.
                    databaseFile.createNewFile();

                    try (InputStream inputStream = new FileInputStream(sourceFile);
                            OutputStream outputStream = new FileOutputStream(databaseFile)) {
                        // Copies in 1024-byte chunks: a 2500-byte backup is read as 1024, 1024 and 452
                        // bytes.
                        final byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at end of file, which ends the loop.
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                    // The success toast shows only after both streams are closed.
                    AppUtils.showIconToast(this.context, this.context.getString(StringIds.restoreSucceeded), DrawableIds.icon);
                } else {
                    // Shown when none of the three candidates exists.
                    AppUtils.showIconToast(
                            this.context,
                            "Database backup file is not found or created. Failed in Database restore. \nPossible solution: If you didn't do Database Backup before, you don't have saved copy to restore from.",
                            DrawableIds.icon);
                }
            } catch (final IOException ex) {
                // Any IOException from creating, opening, reading, writing or closing lands here.
                AppUtils
                        .showIconToast(
                                this.context,
                                "Failed in Database restore. Please check the setup. \nPossible solution: If the phone is connected with a PC by USB, please turn of USB storage and try again.",
                                DrawableIds.icon);
            }
        } else {
            // The title and message come from string resources.
            AppUtils.showAlertDialog(this.context, this.context.getString(StringIds.storageErrorTitle),
                    this.context.getString(StringIds.storageErrorMessage));
        }
    }

    // The database file path.
    final String path;

    // The context.
    final Context context;
}
