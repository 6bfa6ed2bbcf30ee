/*
 * The No button of the delete question: the dialog closes and nothing changes.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.DialogInterface;

final class EditCategoryCancelListener implements DialogInterface.OnClickListener {

    EditCategoryCancelListener(final SalesTrackerEditCategory editor) {
        this.editor = editor;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
    }

    // SalesTrackerEditCategory object.
    final SalesTrackerEditCategory editor;
}
