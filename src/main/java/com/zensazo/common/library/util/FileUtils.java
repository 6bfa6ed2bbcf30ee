package com.zensazo.common.library.util;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for picked files.
 */
public final class FileUtils {

	/** the path of a file: URI; a content: URI has none of its own and is copied instead */
	public static String getFilePathFromUri(Context context, Uri uri) {
		return uri.getPath();
	}

	/** copies what the URI points to into the file at path, true when all was copied */
	public static boolean copyUriToFile(Context context, Uri uri, String path) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(path);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	/** the SDK's own icon for a status bar notification */
	public static int getSyncNotificationIcon() {
		return android.R.drawable.stat_notify_sync;
	}
}
