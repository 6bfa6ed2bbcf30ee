/*
 * Stand-in for the Dropbox SDK's unlinked exception (com.dropbox.client2.exception), which is not
 * served on any registry. The session has no linked account.
 */
package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {

	public DropboxUnlinkedException() {
		super("No account is linked");
	}
}
