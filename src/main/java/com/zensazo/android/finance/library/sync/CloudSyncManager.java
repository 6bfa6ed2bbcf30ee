/*
 * Online backup of the database through a Dropbox account (also known to callers as the sync
 * helper). It links and unlinks the account, keeps the link in its own preferences file across
 * restarts, uploads a file with DropboxUploadTask and downloads the backup back over the live
 * database. Backup and restore can be marked pending while the account is being linked.
 */
package com.zensazo.android.finance.library.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.zensazo.android.finance.library.dropbox.DropboxUploadTask;
import com.zensazo.android.finance.liberary.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class CloudSyncManager {

	/** Whether the database is uploaded on exit (the checkbox_autoonlinedbbackup setting). */
	public static boolean onlineBackupEnabled = false;

	private static final String PREFS_NAME = "cloud_sync";
	private static final String ACCESS_KEY = "access_key";
	private static final String ACCESS_SECRET = "access_secret";
	// Files are kept at the top of the account's folder
	private static final String REMOTE_DIR = "/";

	private final DropboxAPI<AndroidAuthSession> api;
	private final int iconId;
	private boolean keepLink;
	private boolean backupPending;
	private boolean restorePending;

	public CloudSyncManager(String appKey, String appSecret, int iconId) {
		api = new DropboxAPI<AndroidAuthSession>(new AndroidAuthSession(new AppKeyPair(appKey, appSecret)));
		this.iconId = iconId;
	}

	public boolean isLinked() {
		return api.getSession().isLinked();
	}

	/** Links again the account stored by an earlier sign-in. */
	public void initSession(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String key = prefs.getString(ACCESS_KEY, null);
		String secret = prefs.getString(ACCESS_SECRET, null);
		if (key != null && secret != null) {
			api.getSession().setAccessTokenPair(new AccessTokenPair(key, secret));
		}
	}

	/**
	 * Starts the sign-in; resumeSession ends it when the caller comes back.
	 * @param keepLink whether the link is stored for the next starts
	 */
	public void startLink(Context context, boolean keepLink) {
		this.keepLink = keepLink;
		api.getSession().startAuthentication(context);
	}

	/** Ends a sign-in started by startLink, storing the link when asked to. */
	public void resumeSession(Context context) {
		AndroidAuthSession session = api.getSession();
		if (session.authenticationSuccessful()) {
			session.finishAuthentication();
			if (keepLink) {
				AccessTokenPair tokens = session.getAccessTokenPair();
				context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
						.putString(ACCESS_KEY, tokens.key).putString(ACCESS_SECRET, tokens.secret).commit();
			}
		}
	}

	public void unlink(Context context) {
		api.getSession().unlink();
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Uploads the file at path with a progress dialog; the activity ends after it when asked to. */
	public void uploadFile(Context context, String path, boolean finishActivity) {
		new DropboxUploadTask(context, api, REMOTE_DIR, new File(path), finishActivity).execute();
	}

	/** Downloads fileName into localDir and copies it over the database at databasePath. */
	public void downloadFile(Context context, String fileName, String localDir, String databasePath) {
		String message;
		try {
			File localFile = new File(localDir, fileName);
			new File(localDir).mkdirs();
			OutputStream out = new FileOutputStream(localFile);
			try {
				api.getFile(REMOTE_DIR + fileName, null, out, null);
			} finally {
				out.close();
			}
			// written in place: the open database connection sees the restored file
			try (OutputStream db = new FileOutputStream(databasePath)) {
				Files.copy(localFile.toPath(), db);
			}
			message = "Database restored from Dropbox.";
		} catch (DropboxServerException e) {
			message = "Failed in Database restore: " + (e.body.userError != null ? e.body.userError : e.body.error);
		} catch (DropboxException e) {
			message = "Failed in Database restore: " + e.getMessage();
		} catch (IOException e) {
			message = "Failed in Database restore: " + e.getMessage();
		}
		AppUtils.showIconToast(context, message, iconId);
	}

	public void setBackupPending(boolean backupPending) {
		this.backupPending = backupPending;
	}

	public boolean isBackupPending() {
		return backupPending;
	}

	public void setRestorePending(boolean restorePending) {
		this.restorePending = restorePending;
	}

	public boolean isRestorePending() {
		return restorePending;
	}
}
