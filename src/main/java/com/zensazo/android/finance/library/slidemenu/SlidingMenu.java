/*
 * A RelativeLayout with no behaviour of its own, only the two constructors used when a layout XML
 * with attributes inflates it.
 */
package com.zensazo.android.finance.library.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
