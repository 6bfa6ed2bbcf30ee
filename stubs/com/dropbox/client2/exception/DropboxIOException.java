/*
 * Stand-in for the Dropbox SDK's I/O exception (com.dropbox.client2.exception), which is not
 * served on any registry. A read or write of the storage failed.
 */
package com.dropbox.client2.exception;

import java.io.IOException;

public class DropboxIOException extends DropboxException {

	public DropboxIOException(IOException cause) {
		super(cause);
	}
}
