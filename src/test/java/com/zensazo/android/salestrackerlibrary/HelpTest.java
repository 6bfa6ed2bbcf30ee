/*
 * Opens the help screen from the main menu and checks its content views and its three buttons:
 * rate opens a store page, share opens a mail chooser and home finishes the screen. The second
 * test calls HelpRateListener directly, checking that a package name ending in the suffix used
 * there gets a web store link instead of a market URI.
 */
package com.zensazo.android.salestrackerlibrary;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Issue 10.1: the help screen opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpShowsTextAndLinksAndItsButtonsRateShareAndClose() {
		MainSwitch main = Robolectric.buildActivity(MainSwitch.class).setup().get();
		main.findViewById(R.id.imgbtnHelp).performClick();
		Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
		SalesTrackerHelp help = Robolectric.buildActivity(SalesTrackerHelp.class, opened).setup().get();

		// Content is checked by child position: 1 is the image, 2 is the text with the version and
		// 3 is the text with the site and mail links, so reordering the layout breaks these
		// lookups.
		LinearLayout content = help.findViewById(ViewIds.helpLayout);
		assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());
		assertTrue(((TextView) content.getChildAt(2)).getText().toString().contains("Version: " + MainSwitch.appVersion));
		String links = ((TextView) content.getChildAt(3)).getText().toString();
		assertTrue(links.contains("http://www.salesapp.example/") && links.contains("support@salesapp.example"));

		help.findViewById(ViewIds.rateButton).performClick();
		Intent store = Shadows.shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The market URI is built from the running package name.
		assertEquals(Uri.parse("market://details?id=" + help.getPackageName()), store.getData());

		help.findViewById(ViewIds.shareButton).performClick();
		// Share wraps the mail intent in a chooser, and the inner intent is read back from
		// EXTRA_INTENT.
		Intent chooser = Shadows.shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The support address is the first recipient, and the mail is typed as HTML.
		assertEquals("support@salesapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("text/html", mail.getType());

		help.findViewById(ViewIds.homeButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void rateOpensTheAmazonPageForAnAmazonBuild() {
		SalesTrackerHelp help = Robolectric.buildActivity(SalesTrackerHelp.class).setup().get();
		// The listener is given the package name to use directly, and the help activity only
		// records the intent it starts.
		new HelpRateListener(help, "x.salestracker.amazon").onClick(null);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=x.salestracker.amazon",
				Shadows.shadowOf(help).getNextStartedActivity().getDataString());
	}
}
