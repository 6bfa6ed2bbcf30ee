/*
 * Names six string resources: four licence dialog strings, plus TITLE_SUFFIX and MESSAGE, which
 * point at the EULA title and text.
 */
package com.zensazo.common.resources;

/**
 * String resource ids.
 */
public final class StringIds {

   public static final int TITLE = R.string.license_title;

   public static final int INVENTORY_MESSAGE = R.string.license_inventory_message;

   public static final int LOCKER_MESSAGE = R.string.license_locker_message;

   public static final int DEFAULT_MESSAGE = R.string.license_default_message;

   public static final int TITLE_SUFFIX = R.string.eula_title;

   public static final int MESSAGE = R.string.eula_text;

}
