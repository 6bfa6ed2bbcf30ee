/*
 * Robolectric tests that drive pieces of the sales tracker UI and app plumbing: the press effect
 * on a main-menu image button, a popup list that reports the picked row, the backup agents'
 * registered helpers, a sliding view that settles open or shut after a drag, and a local service's
 * binder and closing toast. The touch helper dispatches single-pointer events and drains the main
 * looper, so work the view posts has run before each assertion. The backup checks read framework
 * internals by reflection, so they depend on the field and method names of the Android jar in use.
 */
package com.zensazo.common.library;

import static org.junit.Assert.*;

import android.app.backup.BackupHelper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensazo.android.finance.library.slidemenu.SlidingView;
import com.zensazo.android.finance.liberary.util.DummyPreference;
import com.zensazo.android.finance.liberary.util.LocalBinder;
import com.zensazo.android.finance.liberary.util.LocalService;
import com.zensazo.android.salestracker.R;
import com.zensazo.android.salestrackerlibrary.MainSwitch;
import com.zensazo.android.salestrackerlibrary.SalesTrackerPreferences;
import com.zensazo.common.library.backup.DbBackupAgent;
import com.zensazo.common.library.backup.DefaultSharePreferenceBackupAgent;
import com.zensazo.common.library.ui.popup.ItemPopupWindow;
import com.zensazo.common.library.ui.popup.PopupItem;
import com.zensazo.common.library.ui.wm8effect.Wm8EffectImageView;
import com.zensazo.common.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 10.4-10.6: main-menu button effects, popup menus, backup agents and the remaining pieces. */
@RunWith(RobolectricTestRunner.class)
public class CommonPiecesTest {

	/**
	 * Down time and event time are both the current uptime and the meta state is 0, so every call
	 * makes a fresh one-pointer event at (x, y).
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuButtonShrinksWhilePressedAndReturnsWhenReleased() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		Wm8EffectImageView button = main.findViewById(R.id.imgbtnAddSales);
		int w = button.getWidth(), h = button.getHeight();
		button.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		float[] v = new float[9];
		// Pressing at the exact centre (w / 2, h / 2) should only scale the image, not tilt it.
		touch(button, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
		button.getImageMatrix().getValues(v);
		// A scale below 0.95 on both axes means the pressed image shrank by more than five percent
		// in width and height alike.
		assertTrue(v[Matrix.MSCALE_X] < 0.95f && v[Matrix.MSCALE_Y] < 0.95f);
		touch(button, MotionEvent.ACTION_UP, w / 2f, h / 2f);
		// An identity matrix means release undoes every scale and translation, not just part of
		// them.
		assertTrue(button.getImageMatrix().isIdentity());
		touch(button, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
		touch(button, MotionEvent.ACTION_CANCEL, w / 2f, h / 2f); // a scrolling parent took the gesture
		assertTrue(button.getImageMatrix().isIdentity());
		// A new instance that was never measured, holding only a colour drawable, is drawn into an
		// 8 by 8 bitmap; the check is that drawing does not throw.
		Wm8EffectImageView shape = new Wm8EffectImageView(main);
		shape.setImageDrawable(new ColorDrawable(Color.RED));
		shape.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// A press off the centre tilts through android.graphics.Camera, which does nothing here.
	}

	@Test
	public void popupListsItemsWithIconsAndHandsOnThePickedIndex() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		ItemPopupWindow popup = new ItemPopupWindow(main, (byte) 0);
		popup.addItem(new PopupItem(main, "One", R.drawable.btn_help));
		popup.addItem(new PopupItem(main, "Two", R.drawable.btn_exit));
		List<Integer> picked = new ArrayList<>();
		popup.setListener(picked::add);
		popup.showAt(main.findViewById(R.id.imgbtnHelp));
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(ViewIds.LIST);
		// Position 1 is the second item, and passing null builds the row without a recycled view.
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("Two", row.getText().toString());
		// Index 0 of getCompoundDrawables is the left drawable, so the item's icon sits before its
		// text.
		assertNotNull(row.getCompoundDrawables()[0]);
		// After the click the listener should have received index 1 and the popup should have
		// closed itself.
		list.performItemClick(row, 1, 1);
		assertEquals(List.of(1), picked);
		assertFalse(popup.isShowing());
	}

	/**
	 * Returns the key-to-helper map that the agent's dispatcher filled when helpers were added.
	 */
	private static Map<String, BackupHelper> helpers(Object agent) {
		Object dispatcher = ReflectionHelpers.callInstanceMethod(agent, "getDispatcher");
		return ReflectionHelpers.getField(dispatcher, "mHelpers");
	}

	@Test
	public void backupAgentsBackUpPreferencesAndTheSalesDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(DbBackupAgent.class.getName(), app.getApplicationInfo().backupAgentName);
		Map<String, BackupHelper> helpers = helpers(BackupAgentController.of(new DbBackupAgent()).create().get());
		// Keys are compared in the map's own iteration order.
		assertEquals(List.of("mydbs", "myprefs"), new ArrayList<>(helpers.keySet()));
		String[] prefs = ReflectionHelpers.getField(helpers.get("myprefs"), "mPrefGroups");
		// packageName + "_preferences" is the name of the default shared preferences file.
		assertEquals(app.getPackageName() + "_preferences", prefs[0]);
		String[] files = ReflectionHelpers.getField(helpers.get("mydbs"), "mFiles");
		// The helper's file name is resolved against the files folder and both paths are made
		// canonical, so any ".." steps drop out before they are compared with the database path.
		assertEquals(app.getDatabasePath("SalesTracker.db").getCanonicalPath(), new File(app.getFilesDir(), files[0]).getCanonicalPath());

		helpers = helpers(BackupAgentController.of(new DefaultSharePreferenceBackupAgent()).create().get());
		assertEquals(List.of("myprefs"), new ArrayList<>(helpers.keySet()));
	}

	@Test
	public void slidingViewFollowsADragAndOpensItsSidePanel() {
		SlidingView sliding = new SlidingView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		View left = new View(RuntimeEnvironment.getApplication());
		// The left panel is 100 pixels wide, so half of it is 50 pixels.
		left.layout(0, 0, 100, 300);
		sliding.setLeftView(left);
		sliding.getChildAt(0).setClickable(true);
		sliding.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		sliding.layout(0, 0, 300, 300);
		touch(sliding, MotionEvent.ACTION_DOWN, 100, 50);
		touch(sliding, MotionEvent.ACTION_MOVE, 160, 50);
		touch(sliding, MotionEvent.ACTION_MOVE, 200, 50);
		// Only the second move, 200 − 160 = 40 pixels, shows in the scroll: the content sits 40
		// pixels to the right, scrollX −40.
		assertEquals(-40, sliding.getScrollX());
		touch(sliding, MotionEvent.ACTION_UP, 200, 50);
		// Letting 600 ms pass and then calling computeScroll moves the settle animation to its end
		// position.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		sliding.computeScroll();
		// 40 pixels is below the 50-pixel half, so the view returns to 0.
		assertEquals(0, sliding.getScrollX()); // less than half of the panel: back
		touch(sliding, MotionEvent.ACTION_DOWN, 100, 50);
		touch(sliding, MotionEvent.ACTION_MOVE, 160, 50);
		// This time the counted move is 230 − 160 = 70 pixels, which is above 50.
		touch(sliding, MotionEvent.ACTION_MOVE, 230, 50);
		touch(sliding, MotionEvent.ACTION_UP, 230, 50);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		sliding.computeScroll();
		assertEquals(-100, sliding.getScrollX()); // more than half: the panel opens
	}

	@Test
	public void localServiceHandsOutItsBinderAndDummyPreferenceServesThePasswordEntry() {
		ServiceController<LocalService> controller = Robolectric.buildService(LocalService.class).create();
		IBinder binder = controller.get().onBind(null);
		assertTrue(binder instanceof LocalBinder);
		// A second bind returns the same object, so the service keeps a single binder.
		assertSame(binder, controller.get().onBind(null));
		controller.destroy();
		// Destroying the service shows a toast, and its text is checked word for word.
		assertEquals("LocalService stop", ShadowToast.getTextOfLatestToast());

		SalesTrackerPreferences prefs = Robolectric.buildActivity(SalesTrackerPreferences.class).setup().get();
		assertTrue(prefs.findPreference("password") instanceof DummyPreference);
	}
}
