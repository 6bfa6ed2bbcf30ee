/*
 * Exposes the bills menu resource id as a public constant.
 */
package com.zensazo.android.salestrackerlibrary;

public final class ResourceIdHolderA {
	public static final int resourceId=R.menu.bills_menu;
}
