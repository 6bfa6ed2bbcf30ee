package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Tells whether the SD card refuses a backup: mounted read only, or its folder not writable.
 */
final class BackupRestriction {

	static boolean isSdBackupRestricted(Context context) {
		File card = Environment.getExternalStorageDirectory();
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())
				|| (card != null && card.exists() && !card.canWrite());
	}
}
