/*
 * Backup agent that registers only the default shared preferences file, named after the package
 * plus "_preferences", under the key "myprefs".
 */
package com.zensazo.common.library.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class DefaultSharePreferenceBackupAgent extends BackupAgentHelper {
   @Override
   public void onCreate() {
      // add preference back up
      SharedPreferencesBackupHelper settingsBackup = new SharedPreferencesBackupHelper(this,
         getPackageName() + "_preferences");
      addHelper("myprefs", settingsBackup);

   }
}
