/*
 * Stand-in for the Dropbox SDK's base exception (com.dropbox.client2.exception), which is not
 * served on any registry.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(Throwable cause) {
		super(cause);
	}
}
