/*
 * Stand-in for the Dropbox SDK's file size exception (com.dropbox.client2.exception), which is
 * not served on any registry. The file is too big for the request.
 */
package com.dropbox.client2.exception;

public class DropboxFileSizeException extends DropboxException {

	public DropboxFileSizeException(String message) {
		super(message);
	}
}
