/*
 * Stand-in for the licensing library's checker (com.android.vending.licensing), which is not
 * served on any registry. There is no licence server here: the stand-in server ALWAYS answers
 * NOT_LICENSED. The answer goes through the policy and reaches the callback later on the main
 * looper, as a real asynchronous answer would.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	private final Policy policy;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
		this.policy = policy;
	}

	/** Asks the (stand-in) licence server; the callback hears the policy's decision. */
	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				policy.processServerResponse(Policy.NOT_LICENSED);
				if (policy.allowAccess()) {
					callback.allow();
				} else {
					callback.dontAllow();
				}
			}
		});
	}

	/** Drops the answers that have not been delivered yet. */
	public synchronized void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
