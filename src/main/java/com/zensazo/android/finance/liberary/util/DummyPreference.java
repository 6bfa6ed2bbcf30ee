/*
 * Preference with no added behavior and only the attribute-set constructor that XML inflation
 * calls.
 */
package com.zensazo.android.finance.liberary.util;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class DummyPreference extends Preference {

	public DummyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
