/*
 * Stand-in for the Dropbox SDK's partial file exception (com.dropbox.client2.exception), which is
 * not served on any registry. A transfer was aborted before its end.
 */
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {

	public DropboxPartialFileException(long bytesDone) {
		super("Transfer aborted after " + bytesDone + " bytes");
	}
}
