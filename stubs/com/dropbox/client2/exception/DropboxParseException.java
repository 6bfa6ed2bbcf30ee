/*
 * Stand-in for the Dropbox SDK's parse exception (com.dropbox.client2.exception), which is not
 * served on any registry. The server's answer could not be read.
 */
package com.dropbox.client2.exception;

public class DropboxParseException extends DropboxException {

	public DropboxParseException(String message) {
		super(message);
	}
}
