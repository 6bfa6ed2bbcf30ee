/*
 * Stand-in for the Dropbox SDK's app key pair (com.dropbox.client2.session), which is not served
 * on any registry. The key and secret that name the application.
 */
package com.dropbox.client2.session;

public final class AppKeyPair {
	public final String key;
	public final String secret;

	public AppKeyPair(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
