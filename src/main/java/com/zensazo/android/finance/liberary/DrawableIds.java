/*
 * Exposes drawable resource ids as public int constants, each assigned once in the static
 * initializer from R or from a literal id.
 */
package com.zensazo.android.finance.liberary;

/**
 * Drawable resource ids.
 *
 */
public final class DrawableIds {
	public static final int 
		iconPrimary;
	
	public static final int 
		iconSecondary;
	
	public static final int 
		iconTertiary;
	
	public static final int 
		dialogIcon;

	static {
		iconPrimary = R.drawable.camera_ok;
		iconSecondary = R.drawable.camera_fail;
		iconTertiary = 2130837628;
		dialogIcon = R.drawable.icon;
	}
}
