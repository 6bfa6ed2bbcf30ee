/*
 * Drawable resource ids kept as constants for use across the library.
 */
package com.zensazo.common.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

   public static final int ICON = R.drawable.notification_icon;

   public static final int ICON_ALT = 2130837628;

}
