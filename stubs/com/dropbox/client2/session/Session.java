/*
 * Stand-in for the Dropbox SDK's session interface (com.dropbox.client2.session), which is not
 * served on any registry. A session knows whether an account is linked.
 */
package com.dropbox.client2.session;

public interface Session {

	boolean isLinked();

	/** Forgets the linked account. */
	void unlink();
}
