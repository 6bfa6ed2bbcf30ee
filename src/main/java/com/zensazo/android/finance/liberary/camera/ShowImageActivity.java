/*
 * Displays the stored receipt JPEG for one record. onCreate reads the record_id and image_dir
 * extras, builds imageDir/recordId.jpg, decodes it through the content resolver and shows it in
 * the image view of the layoutImage layout. A failed decode shows a short toast and leaves the
 * view empty; failures outside the decode step are logged and rethrown.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensazo.android.finance.liberary.LayoutIds;
import com.zensazo.android.finance.liberary.ViewIds;
import com.zensazo.android.finance.liberary.util.AppUtils;

import java.io.File;

/**
 * 
 * Show the stored image picture of a transaction receipt.
 *
 */
public class ShowImageActivity extends Activity {
	private String logTag = "exception";
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory()
			.toString();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");

		// When either extra is missing, onCreate shows e121 and leaves the content view unset.
		if (recordId == null || imageDir == null) {
			AppUtils.showMessageDialog(this.getBaseContext(),
					"Not able to take snapshot. Error e121.", "");
		} else {
			setContentView(LayoutIds.layoutImage);

			try {
				String fullpath = imageDir + "/" + recordId + ".jpg";
				// A file-scheme URI, which the content resolver can open directly.
				Uri imageUri = Uri.fromFile(new File(fullpath));
				getContentResolver().notifyChange(imageUri, null);
				ImageView imageView = (ImageView) findViewById(ViewIds.imageView);

				ContentResolver cr = getContentResolver();
				Bitmap bitmap;

				try {
					// Decodes the whole image at its stored size; a missing or unreadable file
					// ends in the Failed to load toast.
					bitmap = MediaStore.Images.Media
							.getBitmap(cr, imageUri);

					imageView.setImageBitmap(bitmap);
					Toast.makeText(this, imageUri.toString(), Toast.LENGTH_LONG)
							.show();
				} catch (Exception e) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT)
							.show();
					Log.e("Camera", e.toString());
				}

			} catch (Exception e) {
				// Any other failure is logged under the verbose tag and rethrown wrapped in a
				// RuntimeException.
				Log.v(logTag, e.getMessage());
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Logs the x coordinate of each touch that no view consumed, then passes the event on to
		// the default handling.
		Log.v("", "event = " + event.getX());
		return super.onTouchEvent(event);
	}
}
