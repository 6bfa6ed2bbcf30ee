/*
 * Handles the Cancel button of the upload progress dialog by aborting the request held in
 * DropboxUploadTask.uploadRequest. A click before that request exists does nothing.
 */
package com.zensazo.android.finance.library.dropbox;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DropboxUploadTask task;
   
    CancelClickListener(DropboxUploadTask dropboxuploadtask) {
        task = dropboxuploadtask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The request only exists once the upload has started
        if (task.uploadRequest != null) {
            task.uploadRequest.abort();
        }
    }
}
