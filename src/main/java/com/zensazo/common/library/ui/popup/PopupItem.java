package com.zensazo.common.library.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of the popup list: a text with an icon.
 */
public final class PopupItem {

   /** The text. */
   public CharSequence text;

   /** The icon. */
   public Drawable icon;

   /**
    * Instantiates a new popup item.
    * 
    * @param context
    *           the context
    * @param text
    *           the text
    * @param resId
    *           the icon res id
    */
   public PopupItem(final Context context, final CharSequence text,
      final int resId) {
      this.text = text;
      this.icon = context.getResources().getDrawable(resId);
   }
}
