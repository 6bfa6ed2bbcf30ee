package com.zensazo.android.salestrackerlibrary;

/**
 * Array resource ids of the backup and restore choices.
 */
public final class ChoiceItems {

	public static final int backupChoices = R.array.destinations;

	public static final int restoreChoices = R.array.destinations;
}
