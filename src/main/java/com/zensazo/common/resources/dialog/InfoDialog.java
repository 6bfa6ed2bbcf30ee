package com.zensazo.common.resources.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.zensazo.common.resources.StringIds;

/**
 * Shows an information dialog whose message depends on the package name.
 */
public final class InfoDialog {

   /**
    * Show.
    * 
    * @param activity
    *           the activity
    * @param packageName
    *           the package name
    * @param iconId
    *           the icon id
    */
   public static void show(final Context activity, final String packageName,
      final int iconId) {

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);

      builder
         .setTitle(activity.getString(StringIds.TITLE));
      builder.setIcon(iconId);

      if (packageName.toLowerCase().contains("inventory")) {
         builder.setMessage(StringIds.INVENTORY_MESSAGE);

      }
      else if (packageName.toLowerCase().contains("locker")) {
         builder.setMessage(StringIds.LOCKER_MESSAGE);
      }
      else {
         builder.setMessage(StringIds.DEFAULT_MESSAGE);

      }
      builder.setNeutralButton("OK", new DismissListener());
      builder.create().show();
   }
}
