/*
 * Uploads one local file to a Dropbox path as an AsyncTask, overwriting any file already there,
 * while a horizontal progress dialog shows the percentage sent. The constructor builds and shows
 * the dialog, so it must run on the UI thread. doInBackground calls upload() on a worker thread,
 * and upload() stores the request in the volatile uploadRequest so that CancelClickListener can
 * abort it from the UI thread. UploadProgressListener passes bytes sent to publishUploadProgress,
 * and onProgressUpdate turns them into a percentage of fileSize. onPostExecute dismisses the
 * dialog, shows a success toast or errorMessage, and can finish the calling activity.
 */
package com.zensazo.android.finance.library.dropbox;

import com.zensazo.common.library.util.PackageInfoLookup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DropboxUploadTask extends AsyncTask<Void, Long, Boolean> {

	/**
	 * Used for the toasts and the success string, so they keep working after activity.finish() in
	 * onPostExecute.
	 */
	private Context appContext;
	private Activity activity;
	private DropboxAPI api;
	private final ProgressDialog progressDialog;
	private String remotePath, errorMessage;
	private File localFile;
	private long fileSize;
	/**
	 * When true, onPostExecute finishes the activity whether the upload succeeded or failed.
	 */
	private boolean finishActivity = true;

	/**
	 * Written on the worker thread by upload() and read on the UI thread by CancelClickListener.
	 * volatile makes the write visible across those threads. It stays null until the request is
	 * created.
	 */
	volatile DropboxAPI.UploadRequest uploadRequest;

	public DropboxUploadTask(Context context, DropboxAPI api,
			String remotePath, File localFile, boolean finishActivity) {
		// The context must be an Activity, or this cast throws ClassCastException before anything
		// else runs.
		this.activity = (Activity) context;
		appContext = context.getApplicationContext();
		// Taken once, here, and used only as the denominator in onProgressUpdate.
		fileSize = PackageInfoLookup.getFileLength(localFile);
		this.api = api;
		this.remotePath = remotePath;
		this.localFile = localFile;
		this.finishActivity = finishActivity;

		// Create progress dialog
		progressDialog = new ProgressDialog(context);
		// The back key cannot dismiss the dialog, so the Cancel button is the only way to stop the
		// upload.
		progressDialog.setCancelable(false);
		// A maximum of 100 matches the whole-number percentage that onProgressUpdate computes.
		progressDialog.setMax(100);
		progressDialog.setMessage("Uploading " + localFile.getName());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setButton("Cancel", new CancelClickListener(this));
		progressDialog.show();
	}

	private Boolean upload() {
		// By creating a request, we get a handle to the putFile operation,
		// so we can cancel it later if we want to
		try (FileInputStream fis = new FileInputStream(localFile)) {
			// No separator is inserted, so a folder path needs its trailing slash. For example,
			// "/backups/" + "data.db" gives "/backups/data.db", but "/backups" gives
			// "/backupsdata.db".
			String path = remotePath + localFile.getName();
			// The length is read again at the moment of upload. The listener reports progress
			// against this request.
			uploadRequest = api.putFileOverwriteRequest(path, fis,
					PackageInfoLookup.getFileLength(localFile), new UploadProgressListener(this));

			if (uploadRequest != null) {
				// Blocks this worker thread until the transfer finishes. true is returned only if
				// it does so without throwing.
				uploadRequest.upload();
				return true;
			}

		} catch (DropboxUnlinkedException e) {
			// This session wasn't authenticated properly or user unlinked
			errorMessage = "This app wasn't authenticated properly.";
		} catch (DropboxFileSizeException e) {
			// File size too big to upload via the API
			errorMessage = "This file is too big to upload";
		} catch (DropboxPartialFileException e) {
			// We canceled the operation
			errorMessage = "Upload canceled";
		} catch (DropboxServerException e) {
			// Server-side exception
			if (e.body.userError != null) {
				// Uses the server's user-facing text when there is one, and falls back to its
				// plain error text.
				errorMessage = e.body.userError;
			} else {
				errorMessage = e.body.error;
			}

		} catch (DropboxIOException e) {
			// Network error
			errorMessage = "Network error.  Try again.";
		} catch (DropboxParseException e) {
			// The server response could not be parsed
			errorMessage = "Dropbox error.  Try again.";
		} catch (DropboxException e) {
			// Unknown error
			errorMessage = "Unknown error.  Try again.";
		} catch (IOException e) {
			// The local file is missing or can't be read
			errorMessage = "This file can't be read.";
		}
		// Reached after any of the catch blocks above. The message they set is what onPostExecute
		// shows.
		return false;
	}

	private void showToast(String msg) {
		Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
	}

	// Gives the progress listener access to publishProgress
	final void publishUploadProgress(Long... progress) {
		// publishProgress is protected in AsyncTask. This call queues onProgressUpdate on the UI
		// thread.
		publishProgress(progress);
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		// Runs on a worker thread. The Boolean goes to onPostExecute on the UI thread.
		return upload();
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		if (null != progressDialog) {
			try {
				// dismiss can throw when the dialog's window is already gone. The exception is
				// ignored so the toast and finish still happen.
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
		}
		if (result) {
			// The result is unboxed here. doInBackground only ever returns true or false from
			// upload().
			showToast(appContext
					.getString(com.zensazo.android.finance.liberary.StringResources.uploadSucceeded));
		} else {
			showToast(errorMessage);
		}
		// Runs after the toast is queued. The toast uses the application context, so it stays
		// visible after the activity closes.
		if (finishActivity)
			activity.finish();
	}

	@Override
	protected final void onProgressUpdate(Long... progress) {
		// Rounds to the nearest percent. For example, 2000 of 3000 bytes gives 66.67 + 0.5 =
		// 67.17, which truncates to 67.
		int percent = (int) (100.0 * progress[0] / fileSize + 0.5);
		progressDialog.setProgress(percent);
	}

}
