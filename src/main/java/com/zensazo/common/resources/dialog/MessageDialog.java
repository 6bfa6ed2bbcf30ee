package com.zensazo.common.resources.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.zensazo.common.resources.StringIds;

/**
 * A simple message dialog which can be reused.
 */
public final class MessageDialog {

   /**
    * Show.
    * 
    * @param activity
    *           the activity
    * @param packageName
    *           the text put in front of the title
    * @param resId
    *           the icon res id
    */
   public static void show(final Context activity, final String packageName,
      final int resId) {

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(packageName + " " + activity.getString(StringIds.TITLE_SUFFIX));
      builder.setIcon(resId);
      builder.setMessage(StringIds.MESSAGE);
      builder.setNeutralButton("OK", new ConfirmDismissListener());
      builder.create().show();
   }
}
