package com.zensazo.common.resources;

/**
 * View resource ids.
 */
public final class ViewIds {

   /** The list view of the popup layout. */
   public static final int LIST = R.id.list;

}
