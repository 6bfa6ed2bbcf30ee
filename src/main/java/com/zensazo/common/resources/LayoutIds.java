package com.zensazo.common.resources;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

   /** The popup layout. */
   public static final int POPUP = R.layout.popup_list;

}
