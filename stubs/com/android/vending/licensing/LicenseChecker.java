/*
 * Stand-in for the licensing library's checker (com.android.vending.licensing), which is not
 * served on any registry. There is no licence server here: the stand-in always refuses. The
 * answer reaches the callback later on the main looper, as an asynchronous answer would.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/** Asks the stand-in licence server, which refuses. */
	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.dontAllow();
			}
		});
	}

	/** Drops the answers that have not been delivered yet. */
	public synchronized void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
