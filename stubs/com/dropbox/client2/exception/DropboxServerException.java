/*
 * Stand-in for the Dropbox SDK's server exception (com.dropbox.client2.exception), which is not
 * served on any registry. The server refused a request; body holds its messages.
 */
package com.dropbox.client2.exception;

public class DropboxServerException extends DropboxException {

	/** The messages of a refused request: error for developers, userError (may be null) for users. */
	public static final class Error {
		public final String error;
		public final String userError;

		Error(String error, String userError) {
			this.error = error;
			this.userError = userError;
		}
	}

	public final int status;
	public final Error body;

	public DropboxServerException(int status, String error, String userError) {
		super(status + ": " + error);
		this.status = status;
		this.body = new Error(error, userError);
	}
}
