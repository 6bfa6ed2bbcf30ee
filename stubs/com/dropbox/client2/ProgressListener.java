/*
 * Stand-in for the Dropbox SDK's progress listener (com.dropbox.client2), which is not served on
 * any registry. Hears how many bytes of a transfer are done.
 */
package com.dropbox.client2;

public abstract class ProgressListener {

	/** Called with the bytes done so far and the total, at most once per progressInterval(). */
	public abstract void onProgress(long bytes, long total);

	/** The least time in milliseconds between two onProgress calls. */
	public long progressInterval() {
		return 500;
	}
}
