/*
 * Takes a receipt photo for one record. onCreate reads the record_id, image_dir and new_record
 * extras, checks external storage, creates the image directory if needed and starts the camera
 * with request code 1111, asking it to write imageDir/recordId.jpg. onActivityResult then checks
 * for that file; if the camera did not write it, the thumbnail Bitmap from the result is saved
 * there as a JPEG instead. Each outcome is reported with a toast, and the activity finishes once a
 * result arrives. The static newRecord flag picks the toast wording.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zensazo.android.finance.liberary.AlertStringIds;
import com.zensazo.android.finance.liberary.DrawableIds;
import com.zensazo.android.finance.liberary.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * Take a photo of receipt of a transaction
 *
 */
public class PhotographActivity extends Activity {
	/**
	 * Static, so it is shared by every instance and is visible outside this class; onCreate
	 * overwrites it from the new_record extra.
	 */
	public static boolean newRecord = false;
	private String errorLabel = "Exception";
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory()
			.toString();

	/**
	 * Handles only request code 1111, the code onCreate uses to start the camera; results with any
	 * other code are ignored and do not finish the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1111) {
			if (resultCode == RESULT_CANCELED) {
				if (newRecord) {
					AppUtils
							.showIconToast(
									this.getBaseContext(),
									"Receipt snapshot is NOT ready. Please use SAVE button to save record without receipt snapshot.",
									DrawableIds.iconPrimary);
				} else {
					AppUtils.showIconToast(this.getBaseContext(),
							"No receipt snapshot is taken for item #"
									+ recordId + ".", DrawableIds.iconSecondary);
				}
			} else {
				// This is the same path that onCreate passed as EXTRA_OUTPUT, so a camera app that
				// honors that extra has already written the full-size image here.
				File imageFile = new File(imageDir, recordId + ".jpg");

				if (imageFile.exists()) {
					if (newRecord) {
						AppUtils
								.showIconToast(
										this.getBaseContext(),
										"Receipt snapshot is ready. Please use SAVE button to save record and receipt snapshot.",
										DrawableIds.iconPrimary);
					} else {
						AppUtils.showIconToast(this.getBaseContext(),
								"Receipt snapshot is successfully created for item #"
										+ recordId + ".",
								DrawableIds.iconPrimary);
					}

					// RESULT_OK tells the caller that a snapshot file now exists; after a cancel
					// or a failure, no result is set.
					this.setResult(RESULT_OK);
				} else {
					// This is the fallback for when no file was written. The camera may return a
					// thumbnail Bitmap in the data extra; a null intent, null extras or a missing
					// bitmap raises the NullPointerException that is handled below.
					try {
						Bitmap imageBitmap = (Bitmap) data.getExtras().get(
								"data");
						imageFile.createNewFile();
						try (FileOutputStream out = new FileOutputStream(imageFile)) {
							// Quality 100 is the highest JPEG quality; try-with-resources closes
							// the stream even if compress throws.
							imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									out);
						}
						this.setResult(RESULT_OK);
					} catch (NullPointerException e) {
						if (newRecord) {
							AppUtils
									.showIconToast(
											this.getBaseContext(),
											"Receipt snapshot is NOT ready. Please use SAVE button to save record without receipt snapshot.",
											DrawableIds.iconPrimary);
						} else {
							AppUtils.showIconToast(this.getBaseContext(),
									"No receipt snapshot is taken for item #"
											+ recordId + ". Error e104.",
									DrawableIds.iconSecondary);
						}

						// Removes the empty or partial file that createNewFile left behind, so the
						// exists check on a later result does not mistake it for a snapshot.
						if (imageFile.exists()) {
							try {
								imageFile.delete();
							} catch (Exception e1) {
								// do nothing
							}
						}
					} catch (Exception e) {
						if (newRecord) {
							AppUtils
									.showIconToast(
											this.getBaseContext(),
											"Receipt snapshot is NOT ready. Please use SAVE button to save record without receipt snapshot.",
											DrawableIds.iconPrimary);
						} else {
							AppUtils.showIconToast(this.getBaseContext(),
									"No receipt snapshot is taken for item #"
											+ recordId + ". Error e105("
											+ e.toString() + ").",
									DrawableIds.iconSecondary);
						}

						if (imageFile.exists()) {
							try {
								imageFile.delete();
							} catch (Exception e1) {
								// do nothing
							}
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

		// The launching intent must carry extras. A missing record_id or image_dir reads as null
		// and is checked below, while a missing new_record reads as false.
		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");
		newRecord = this.getIntent().getExtras().getBoolean("new_record");

		if (recordId == null || imageDir == null) {
			AppUtils.showMessageDialog(this.getBaseContext(),
					"Not able to take snapshot. Error e101.", "");
		} else if (Environment.getExternalStorageDirectory() == null) {
			AppUtils
					.showMessageDialog(
							this.getBaseContext(),
							"Error: SD card is not found. SD card is required for saving receipt snapshot files.",
							"");
		} else if (!AppUtils.isExternalStorageMounted()) {
			AppUtils.showAlertDialog(this, getString(AlertStringIds.titleStringId),
					getString(AlertStringIds.messageStringId));
		} else {
			File dirFile = new File(imageDir);

			// mkdir creates only the last path segment, so the parent of imageDir must already
			// exist.
			if (!dirFile.exists()) {
				dirFile.mkdir();
			} else if (!dirFile.isDirectory()) {
				AppUtils.showMessageDialog(this.getBaseContext(),
						"Not able to take snapshot. Error e102.", "");

				return;
			}

			try {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name is the record id plus .jpg, the same name that onActivityResult
				// and ShowImageActivity look for.
				File file = new File(imageDir, recordId + ".jpg");
				Uri outputFileUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				// Any exception from building the intent or starting the camera, such as having no
				// app that can handle image capture, is reported as e103.
				startActivityForResult(intent, 1111);
			} catch (Exception e) {
				AppUtils.showMessageDialog(this.getBaseContext(),
						"Not able to take snapshot. Error e103("
								+ e.toString() + ").", "");
			}
		}
	}
}
