package com.zensazo.common.library.backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;

/**
 * Helper for backing up a database file of the app.
 */
public final class DatabaseBackupHelper extends FileBackupHelper {

   /**
    * Instantiates a new database backup helper.
    * 
    * @param ctx
    *           the ctx
    * @param dbName
    *           the db name
    */
   public DatabaseBackupHelper(final Context ctx, final String dbName) {

      super(ctx, "../databases/" + dbName);
   }

}
