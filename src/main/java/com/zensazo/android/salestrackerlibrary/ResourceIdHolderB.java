/*
 * Exposes a fixed integer resource id as a public constant.
 */
package com.zensazo.android.salestrackerlibrary;

public final class ResourceIdHolderB {
	public static final int resourceId=2131034112;
}
