package com.zensazo.android.salestrackerlibrary;

public final class ResourceIdHolderA {
	public static final int resourceId=2131623938;
}
