/*
 * Runs the receipt snapshot activities and the export date range dialogs under Robolectric and
 * checks the files, toasts, dialogs and results they leave behind. Each snapshot test starts an
 * activity through start, which passes a record id and the shared dir as extras. It then plays the
 * camera or picker with answer, which hands a result back to the intent the activity launched.
 * Snapshots are named after the record id, so later steps in a test can read the file an earlier
 * step wrote. The dialog test checks which date rows each period shows and the static fields the
 * dialogs set.
 */
package com.zensazo.android.finance.liberary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.camera.PhotographActivity;
import com.zensazo.android.finance.liberary.camera.SelectPhotographActivity;
import com.zensazo.android.finance.liberary.camera.ShowImageActivity;
import com.zensazo.android.finance.liberary.ui.ExportDataDateRangeDialog;
import com.zensazo.android.finance.liberary.ui.ExportDataDateRangeFileTypeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Issue 10: receipt snapshot activities and the export date range dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
	/**
	 * Folder for snapshots under the app files dir; when it is null, start leaves out the
	 * image_dir extra.
	 */
	private File dir;

	@Before
	public void mountCard() {
		// Storage is mounted by default so the activities can write, and the last snapshot test
		// switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipts");
	}

	/**
	 * setup() creates, starts and resumes the activity, so any intent or dialog it opens at launch
	 * is already queued when this returns.
	 */
	private <T extends Activity> T start(Class<T> type, String recordId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("record_id", recordId);
		if (dir != null) intent.putExtra("image_dir", dir.getPath());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void answer(Activity activity, int resultCode, Intent data) {
		// getNextStartedActivity removes the intent from the queue, so each answer consumes one
		// launched request, and the idle runs posted work such as toasts.
		Intent asked = Shadows.shadowOf(activity).getNextStartedActivity();
		Shadows.shadowOf(activity).receiveResult(asked, resultCode, data);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogTitle() {
		// Casts the latest dialog to AlertDialog, so this throws if a different kind of dialog was
		// shown last.
		return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	@Test
	public void cameraSnapshotIsSavedOrReportedMissing() {
		PhotographActivity photo = start(PhotographActivity.class, "7");
		Intent camera = Shadows.shadowOf(photo).peekNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(Uri.fromFile(new File(dir, "7.jpg")), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The activity has to save the 4 by 4 bitmap in the data extra as 7.jpg.
		answer(photo, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(new File(dir, "7.jpg").length() > 0);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(photo).getResultCode());
		assertTrue(photo.isFinishing());

		photo = start(PhotographActivity.class, "7"); // the camera wrote the file itself
		// Null data still counts as success here because 7.jpg already holds the bytes from the
		// first run.
		answer(photo, Activity.RESULT_OK, null);
		assertEquals("Receipt snapshot is successfully created for item #7.", ShadowToast.getTextOfLatestToast());

		answer(start(PhotographActivity.class, "8"), Activity.RESULT_CANCELED, null);
		assertEquals("No receipt snapshot is taken for item #8.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryPickIsCopiedAndShown() throws Exception {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The inserted row's DATA column is the file behind the content URI, and writing three
		// bytes there gives the pick something to copy.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		File picked;
		try (Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			c.moveToFirst();
			picked = new File(c.getString(0));
		}
		picked.getParentFile().mkdirs();
		Files.write(picked.toPath(), new byte[] {1, 2, 3});
		SelectPhotographActivity select = start(SelectPhotographActivity.class, "9");
		assertEquals(Intent.ACTION_GET_CONTENT, Shadows.shadowOf(select).peekNextStartedActivity().getAction());
		answer(select, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(dir, "9.jpg").toPath()));
		assertEquals("Receipt snapshot is successfully selected for item #9.", ShadowToast.getTextOfLatestToast());
		select = start(SelectPhotographActivity.class, "10"); // a pick that the provider no longer has
		// Id 999 was never inserted, so the resolver has nothing to open; the activity shows e208
		// and finishes.
		answer(select, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999)));
		assertEquals("Not able to select receipt snapshot. Error e208.", dialogTitle());
		assertTrue(select.isFinishing());

		// Reads back the 9.jpg copied earlier in this test, and the toast shows its file URI.
		ShowImageActivity show = start(ShowImageActivity.class, "9");
		assertNotNull(((ImageView) show.findViewById(ViewIds.imageView)).getDrawable());
		assertEquals(Uri.fromFile(new File(dir, "9.jpg")).toString(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingExtrasAndUnmountedCardShowTheirMessages() {
		// With dir null, both activities start without image_dir and each shows its own error
		// title.
		dir = null;
		start(PhotographActivity.class, "1");
		assertEquals("Not able to take snapshot. Error e101.", dialogTitle());
		start(SelectPhotographActivity.class, "1");
		assertEquals("Not able to select receipt snapshot. Error e201.", dialogTitle());
		// mountCard restores dir before storage is marked removed, so only the card state differs,
		// and no camera intent may be launched.
		mountCard();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity photo = start(PhotographActivity.class, "1");
		assertEquals(photo.getString(AlertStringIds.titleStringId), dialogTitle());
		assertNull(Shadows.shadowOf(photo).getNextStartedActivity());
	}

	private static int visible(Activity dialog, int row) {
		return dialog.findViewById(row).getVisibility();
	}

	@Test
	public void dateRangeDialogShowsRowsPerPeriodAndReturnsTheDates() {
		ExportDataDateRangeDialog dialog = Robolectric.buildActivity(ExportDataDateRangeDialog.class).setup().get();
		Spinner periods = dialog.findViewById(ViewIds.periodSpinner);
		assertEquals(7, periods.getCount());
		assertEquals("All", periods.getSelectedItem());
		// Position 1 shows the first and second date rows and hides the third; idling lets the
		// selection listener run.
		periods.setSelection(1);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, visible(dialog, ViewIds.firstDateRow));
		assertEquals(View.VISIBLE, visible(dialog, ViewIds.secondDateRow));
		assertEquals(View.GONE, visible(dialog, ViewIds.thirdDateRow));
		dialog.findViewById(ViewIds.firstDateButton).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes zero-based months, so 1 becomes February and the text reads 2023-02-05.
		picker.updateDate(2023, 1, 5);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2023-02-05", ((TextView) dialog.findViewById(ViewIds.firstDateText)).getText().toString());
		// OK publishes the period and the first date through static fields, which the next dialog
		// reads.
		dialog.findViewById(ViewIds.okButton).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
		assertEquals(1, ExportDataDateRangeDialog.timePeriodType);
		assertEquals("2023-02-05", ExportDataDateRangeDialog.firstDateValue);

		ExportDataDateRangeFileTypeDialog typed = Robolectric.buildActivity(ExportDataDateRangeFileTypeDialog.class).setup().get();
		// The starting period comes from the static value the first dialog left, so this assertion
		// depends on the earlier steps.
		assertEquals(1, ((Spinner) typed.findViewById(ViewIds.periodSpinner)).getSelectedItemPosition()); // last used
		Spinner types = typed.findViewById(ViewIds.fileTypeSpinner);
		assertEquals("HTML", types.getItemAtPosition(1));
		// Position 1 of the file type spinner is HTML, and selecting it sets the static fileType
		// to 1; period 2 swaps the first date row for the third.
		types.setSelection(1);
		((Spinner) typed.findViewById(ViewIds.periodSpinner)).setSelection(2);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, visible(typed, ViewIds.firstDateRow));
		assertEquals(View.VISIBLE, visible(typed, ViewIds.thirdDateRow));
		assertEquals(1, ExportDataDateRangeFileTypeDialog.fileType);
		// Cancel returns RESULT_CANCELED and finishes the dialog.
		typed.findViewById(ViewIds.cancelButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(typed).getResultCode());
		assertTrue(typed.isFinishing());
	}
}
