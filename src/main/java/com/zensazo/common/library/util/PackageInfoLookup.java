/*
 * Wraps two lookups as static calls: a package's info from a PackageManager, and a file's length
 * in bytes.
 */
package com.zensazo.common.library.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Looks up installed package information and file sizes.
 */
public final class PackageInfoLookup {

	public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException when no installed package has that name.
		return packageManager.getPackageInfo(packageName, flags);
	}

	public static long getFileLength(File file) {
		return file.length();
	}
}
