package com.zensazo.common.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

   public static final int ICON = 2130837626;

   public static final int ICON_ALT = 2130837628;

}
