/*
 * Stand-in for the Dropbox SDK's Android session (com.dropbox.client2.android), which is not
 * served on any registry. Sign-in is a plain stand-in: there is no sign-in screen, so
 * startAuthentication grants it at once, as a user who agrees would; the next
 * authenticationSuccessful() then answers true and finishAuthentication() hands out a new
 * access token, which links the session.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

public class AndroidAuthSession implements Session {

	private final AppKeyPair appKeyPair;
	private AccessTokenPair accessTokenPair;
	private boolean signInGranted;

	public AndroidAuthSession(AppKeyPair appKeyPair) {
		this.appKeyPair = appKeyPair;
	}

	/** Starts the sign-in; the stand-in grants it at once. */
	public void startAuthentication(Context context) {
		signInGranted = true;
	}

	/** Whether a sign-in was granted and awaits finishAuthentication. */
	public boolean authenticationSuccessful() {
		return signInGranted;
	}

	/** Ends a granted sign-in with a new access token, which links the session. */
	public void finishAuthentication() {
		if (!signInGranted) {
			throw new IllegalStateException("No sign-in was granted");
		}
		signInGranted = false;
		accessTokenPair = new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
		this.accessTokenPair = accessTokenPair;
	}

	public AccessTokenPair getAccessTokenPair() {
		return accessTokenPair;
	}

	public boolean isLinked() {
		return accessTokenPair != null;
	}

	public void unlink() {
		accessTokenPair = null;
		signInGranted = false;
	}
}
