/*
 * Backup agent that always registers the app's default shared preferences, and also one database
 * file when the package name contains a known keyword.
 */
package com.zensazo.common.library.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class DbBackupAgent extends BackupAgentHelper {
   @Override
   public void onCreate() {
      // add preference back up
      SharedPreferencesBackupHelper settingsBackup = new SharedPreferencesBackupHelper(this,
         getPackageName() + "_preferences");
      addHelper("myprefs", settingsBackup);
      String packageName = getPackageName();
      String dbName = "";
      // The first keyword that matches, in this order, wins. For example, a package containing
      // both "daily" and "time" backs up DailyExpenseTracker.db.
      if (packageName.contains("mileage")) {
         dbName = "MileageTracker.db";
      }
      else if (packageName.contains("daily")) {
         dbName = "DailyExpenseTracker.db";
      }
      else if (packageName.contains("time")) {
         dbName = "TimeTracker.db";
      }
      else if (packageName.contains("inventory")) {
         dbName = "InventoryTracker.db";
      }
      else if (packageName.contains("balance")) {
         dbName = "BalanceBook.db";
      }
      else if (packageName.contains("commission")) {
         dbName = "CommissionTracker.db";
      }
      else if (packageName.contains("cycling")) {
         dbName = "CyclingTracker.db";
      }
      else if (packageName.contains("running")) {
         dbName = "RunningTracker.db";
      }
      else if (packageName.contains("sales")) {
         dbName = "SalesTracker.db";
      }
      // An empty name means no keyword matched, so only preferences are backed up.
      if (dbName.length() > 0) {
         // add database back up
         DatabaseBackupHelper dbHelper = new DatabaseBackupHelper(this, dbName);
         addHelper("mydbs", dbHelper);
      }
   }
}
