/*
 * Stand-in for the Dropbox SDK's API class (com.dropbox.client2), which is not served on any
 * registry. The account's storage is a real local folder: the system property
 * "dropbox.stub.dir", by default "dropbox-stub" under java.io.tmpdir. Uploads land in it and
 * downloads read from it; a remote path "/a/b" is the file a/b in that folder.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DropboxAPI<SESS_T extends Session> {

	/** The largest file putFileOverwriteRequest takes. */
	public static final long MAX_UPLOAD_SIZE = 150L * 1024 * 1024;

	private final SESS_T session;

	public DropboxAPI(SESS_T session) {
		this.session = session;
	}

	public SESS_T getSession() {
		return session;
	}

	/** A started upload that can be run once and aborted from another thread. */
	public interface UploadRequest {
		void upload() throws DropboxException;

		void abort();
	}

	/** Prepares an upload of length bytes from is to path, replacing what is there. */
	public UploadRequest putFileOverwriteRequest(String path, InputStream is, long length,
			ProgressListener listener) throws DropboxException {
		checkLinked();
		if (length > MAX_UPLOAD_SIZE) {
			throw new DropboxFileSizeException("File larger than " + MAX_UPLOAD_SIZE + " bytes");
		}
		return new FileUploadRequest(storageFile(path), is, length, listener);
	}

	/** Writes the file at path to os. rev is not kept by this storage and is ignored. */
	public void getFile(String path, String rev, OutputStream os, ProgressListener listener)
			throws DropboxException {
		checkLinked();
		File file = storageFile(path);
		if (!file.isFile()) {
			throw new DropboxServerException(404, "File not found: " + path, null);
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				copy(in, os, file.length(), listener, null);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new DropboxIOException(e);
		}
	}

	private void checkLinked() throws DropboxUnlinkedException {
		if (!session.isLinked()) {
			throw new DropboxUnlinkedException();
		}
	}

	private static File storageFile(String path) {
		File root = new File(System.getProperty("dropbox.stub.dir",
				new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath()));
		return new File(root, path.startsWith("/") ? path.substring(1) : path);
	}

	// Copies in 8 KB chunks, reporting progress; stops with DropboxPartialFileException once aborted
	private static void copy(InputStream in, OutputStream out, long total, ProgressListener listener,
			FileUploadRequest request) throws IOException, DropboxPartialFileException {
		byte[] buffer = new byte[8192];
		long done = 0, lastReport = 0;
		int n;
		while ((n = in.read(buffer)) > 0) {
			if (request != null && request.aborted) {
				throw new DropboxPartialFileException(done);
			}
			out.write(buffer, 0, n);
			done += n;
			long now = System.currentTimeMillis();
			if (listener != null && (now - lastReport >= listener.progressInterval() || done == total)) {
				listener.onProgress(done, total);
				lastReport = now;
			}
		}
		out.flush();
	}

	private static final class FileUploadRequest implements UploadRequest {
		private final File target;
		private final InputStream in;
		private final long length;
		private final ProgressListener listener;
		volatile boolean aborted;

		FileUploadRequest(File target, InputStream in, long length, ProgressListener listener) {
			this.target = target;
			this.in = in;
			this.length = length;
			this.listener = listener;
		}

		public void upload() throws DropboxException {
			// Written beside the target first, so an aborted upload leaves the old file in place
			File part = new File(target.getPath() + ".part");
			try {
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(part);
				try {
					copy(in, out, length, listener, this);
				} finally {
					out.close();
					in.close();
				}
				if (aborted) {
					throw new DropboxPartialFileException(length);
				}
				if (!part.renameTo(target) && !(target.delete() && part.renameTo(target))) {
					throw new IOException("Cannot store " + target);
				}
			} catch (IOException e) {
				throw new DropboxIOException(e);
			} finally {
				part.delete();
			}
		}

		public void abort() {
			aborted = true;
		}
	}
}
