/*
 * Gives the preferences XML resource id a constant name.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * XML resource ids.
 */
public final class XmlIds {

	public static final int preferences = R.xml.preferences;
}
