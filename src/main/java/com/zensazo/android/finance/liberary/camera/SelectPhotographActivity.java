/*
 * Lets the user pick an existing image as the receipt for one record. onCreate reads the record_id
 * and image_dir extras, checks external storage, creates the directory if needed and starts an
 * image picker with request code 1112. onActivityResult resolves the returned content URI to a
 * file path through the MediaStore DATA column and copies that file byte for byte to
 * imageDir/recordId.jpg. Each failure step shows a numbered error, and each handled outcome
 * finishes the activity.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zensazo.android.finance.liberary.AlertStringIds;
import com.zensazo.android.finance.liberary.DrawableIds;
import com.zensazo.android.finance.liberary.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Select a photo of receipt of a transaction
 *
 */
public class SelectPhotographActivity extends Activity {
	private String errorLabel = "Exception";
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory()
			.toString();

	/**
	 * Handles only request code 1112 from onCreate. Error cases finish early after their dialog;
	 * the cancel and success cases reach the finish call at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1112) {
			// A cancel only shows a toast and then falls through to the final finish.
			if (resultCode == RESULT_CANCELED) {
				AppUtils.showIconToast(this.getBaseContext(),
						"No receipt snapshot is selected for item #" + recordId
								+ ". Error e204", DrawableIds.iconSecondary);
			} else if (data == null) {
				AppUtils
						.showMessageDialog(this.getBaseContext(),
								"Not able to select receipt snapshot. Error e205.",
								"");
				finish();
				return;
			} else {
				Uri selectedImageUri = data.getData();

				if (selectedImageUri == null) {
					AppUtils
							.showMessageDialog(this.getBaseContext(),
									"Not able to select receipt snapshot. Error e206.",
									"");
					finish();
					return;
				} else {
					// Asks the provider for the DATA column, which holds a file-system path for
					// MediaStore images; the copy below reads that path directly, not the URI.
					String[] proj = { MediaStore.Images.Media.DATA };
					// managedQuery ties the cursor to this activity's lifecycle, which is why it
					// is not closed here.
					Cursor cursor = managedQuery(selectedImageUri, proj, null,
							null, null);

					if (cursor == null) {
						AppUtils
								.showMessageDialog(this.getBaseContext(),
										"Not able to select receipt snapshot. Error e207.",
										"");
						finish();
						return;
					} else {
						String selectedImagePath;

						try {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// An empty cursor yields a null path, which then fails the exists
							// check as e208.
							selectedImagePath = cursor.moveToFirst() ? cursor
									.getString(column_index) : null;

							// No row or no path is reported as a missing file.
							File selectedImageFile = new File(
									selectedImagePath == null ? "" : selectedImagePath);

							if (selectedImageFile.exists()) {
								// If a snapshot already exists for this record it is overwritten,
								// because FileOutputStream truncates the file; createNewFile only
								// matters when no file exists yet.
								File imageFile = new File(imageDir, recordId
										+ ".jpg");
								imageFile.createNewFile();
								try (InputStream in = new FileInputStream(
										selectedImageFile);
										OutputStream out = new FileOutputStream(
												imageFile)) {
									byte[] buf = new byte[1024];
									int len;
									// Copies in 1024-byte chunks. With a non-empty buffer, read
									// never returns 0 and returns -1 at end of file, so the loop
									// stops only at the end; a 2500-byte image is written as 1024,
									// 1024 and 452 bytes.
									while ((len = in.read(buf)) > 0) {
										out.write(buf, 0, len);
									}
								}

								AppUtils
										.showIconToast(
												this.getBaseContext(),
												"Receipt snapshot is successfully selected for item #"
														+ recordId + ".",
												DrawableIds.iconPrimary);
							} else {
								AppUtils
										.showMessageDialog(
												this.getBaseContext(),
												"Not able to select receipt snapshot. Error e208.",
												"");
								finish();
								return;
							}
						} catch (IOException e) {
							AppUtils
									.showMessageDialog(
											this.getBaseContext(),
											"Not able to select receipt snapshot. Error e209("
													+ e.toString() + ").", "");
							finish();
							return;
						}
					}
				}
			}

			// Close this activity.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras; a missing record_id or image_dir reads as null
		// and is reported as e201.
		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");

		if (recordId == null || imageDir == null) {
			AppUtils.showMessageDialog(this.getBaseContext(),
					"Not able to select receipt snapshot. Error e201.", "");
		} else if (!AppUtils.isExternalStorageMounted()) {
			AppUtils.showAlertDialog(this, getString(AlertStringIds.titleStringId),
					getString(AlertStringIds.messageStringId));
		} else {
			File dirFile = new File(imageDir);

			if (!dirFile.exists()) {
				// mkdir creates only the last path segment, so the parent of imageDir must already
				// exist.
				dirFile.mkdir();
			} else if (!dirFile.isDirectory()) {
				AppUtils
						.showMessageDialog(this.getBaseContext(),
								"Not able to select receipt snapshot. Error e202.",
								"");

				return;
			}

			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1112);
			} catch (Exception e) {
				AppUtils.showMessageDialog(this.getBaseContext(),
						"Not able to select receipt snapshot. Error e203("
								+ e.toString() + ").", "");
			}
		}
	}
}
