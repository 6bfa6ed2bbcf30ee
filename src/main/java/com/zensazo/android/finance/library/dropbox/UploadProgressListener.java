/*
 * Relays Dropbox upload progress to DropboxUploadTask. Each callback passes only the bytes sent to
 * publishUploadProgress; the total is ignored because the task keeps its own fileSize.
 */
package com.zensazo.android.finance.library.dropbox;

import com.dropbox.client2.ProgressListener;

final class UploadProgressListener extends ProgressListener {

	UploadProgressListener(DropboxUploadTask dropboxuploadtask) {
		task = dropboxuploadtask;
	}

	final DropboxUploadTask task;

	/**
	 * The Dropbox client uses this value in milliseconds to space out onProgress calls.
	 */
	public final long progressInterval() {
		// Update the progress bar every half-second or so
		return 500;
	}

	public final void onProgress(long progress, long total) {
		task.publishUploadProgress(progress);
	}
}
