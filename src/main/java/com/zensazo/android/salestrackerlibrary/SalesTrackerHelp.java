/*
 * Builds the help screen at runtime inside a vertical LinearLayout from the layout. It adds a
 * blank line, then the help logo, then a long block of feature text, and last a clickable website
 * and email line. The order of the addView calls sets the order on screen. The home, rate and
 * share buttons are then wired, with the package name passed to the rate and share listeners; the
 * same name sets the static isAmazon flag.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SalesTrackerHelp extends Activity {
	/**
	 * Set to true when the package name ends in "amazon". The shown code never sets it back to
	 * false, and as a static it keeps that value for the life of the process.
	 */
	public static boolean isAmazon = false;
	LinearLayout contentLayout;
	Button homeButton;
	Button rateButton;
	Button shareButton;
	
	@Override
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.help);
		// helpLayout must be a LinearLayout in the help layout, or this cast fails.
		contentLayout = (LinearLayout) findViewById(ViewIds.helpLayout);

		ImageView logo = new ImageView(this);
		TextView title = new TextView(this);
		TextView content = new TextView(this);

		Drawable logoDrawable = ContextCompat.getDrawable(this,
				DrawableIds.helpLogo);
		logo.setImageDrawable(logoDrawable);

		// Vertical orientation stacks the views in the order they are added below.
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// content is added first and only ever holds a newline, so it works as top spacing above
		// the logo.
		contentLayout.addView(content);
		contentLayout.addView(logo);
		contentLayout.addView(title);
		content.append("\n");
		// Black text at size 18 for the feature block; websiteText below uses the same styling.
		title.setTextColor(Color.BLACK);
		title.setTextSize(18);
		title.append("\n");
		title.append("Sales Tracker is an Android mobile phone app which helps you easily manage small business sales and profits. \n\n");
		title.append("If you are a small business owner and would like to keep track your sales, balance sheets and profit charts on a daily, weekly, monthly or yearly basis, you can easily get them done from anywhere and at anytime with Sales Tracker on Android phone.");
		title.append("\n \n");
		// The version line prints MainSwitch.appVersion through Double.toString.
		title.append("Version: "
				+ Double.toString(MainSwitch.appVersion));
		title.append("\n \n");
		title.append("Adding Sales Record: User can easily enter sales information into database.");
		title.append("\n \n");
		title.append("Sales Log: User can view the balance sheet in detail and in summary on a yearly, monthly, weekly or daily basis.");
		title.append("\n \n");
		title.append("Charts and Diagrams: In the real time, Sales Tracker can dynamically create monthly and weekly profit charts.");
		title.append("\n \n");
		title.append("Password Protection: User can set password to prevent unauthorized user to open Sales Tracker.");
		title.append("\n \n");
		title.append("Currency: User can select one from 36 most used currencies.");
		title.append("\n \n");
		title.append("Configurable first day of the week: User can set the first day of the week.");
		title.append("\n \n");
		title.append("User-extendable Database: User can add, delete, rename cost/expense and product/goods/service categories. User only need to define once and the defined categories will be saved in database for future use.");
		title.append("\n \n");
		title.append("Duplicate record: By long tap on the selected item in sales log viewer, user can have menu to duplicate the selected record. The new record uses current time as record creation time.");
		title.append("\n \n");
		title.append("Database backup and restore: User can back up database to SD card, Dropbox\u2122, Google\u2122 Drive and Email. User can also restore database from the backup database file on SD card, in Dropbox\u2122 or Google\u2122 Drive.");
		title.append("\n \n");
		title.append("Auto local and online database backup: Use has options to automatically back up database locally to SD card or online to Dropbox\u2122. Auto backup happens when exiting from main menu.");
		title.append("\n \n");
		title.append("Export sales report in CSV or HTML format: User can export sales report to SD card in CSV (for Microsoft Excel or Google Doc Spreadsheet) or HTML (for web browser) format.");
		title.append("\n \n");
		title.append("Send sales report: User can send sales report in CSV or HTML file by email attachment. Report file can also be sent to Dropbox\u2122 and Google\u2122 Drive, if the apps for them are installed.");
		title.append("\n \n");
		title.append("Auto Check Upgrade: User can turn on or off the feature of automatically checking whether there is a newer version of software available in Android Market.");
		title.append("\n \n");
		title.append("User Assistance: User can turn on or off the automatic tips on how to use Sales Tracker.");
		title.append("\n \n");
		title.append("Icon Notification: User can turn on or off the feature to have icon notification on top of windows when Sales Tracker is on.");
		title.append("\n \n");
		title.append("Auto Save Unit Price: The last entered unit price for a sale item will be saved automatically in database and can be use later.");
		title.append("\n \n");
		title.append("Install and run from SD card: For Android 2.2 and above, user can switch Sales Tracker storage location between phone and SD card by Settings-> Applications -> Manage applications -> Sales Tracker -> Move to SD card or Move to Phone. The feature is created to optimize memory usage.");
		title.append("\n \n");
		title.append("Date Format: User has option to select from four popular date formats.");
		title.append("\n \n");
		title.append("Time Format: User has option to select 12-hour or 24-hour time display format.");
		title.append("\n \n");
		title.append("The system requirement for this application is: \n");
		title.append("   ---OS: Android v1.6 or above\n");
		title.append("   ---Physical Resolution: 320x480(HVGA), 480x800(WVGA800), 480x854(WVGA854), 540x960, 800x600, 1024x600, 1280x800 and higher resolutions\n");
		title.append("   ---Perfect for Android smart phone and tablet. \n\n");
		title.append("Sales Tracker is provided by Example Mobile Studio.\n");

		TextView websiteText = new TextView(this);
		websiteText.setTextColor(Color.BLACK);
		websiteText.setTextSize(18);
		// Html.fromHtml turns the anchors into link spans.
		websiteText.setText(Html
				.fromHtml("<b>Website:</b>"
						+ "<a href=\"http://www.salesapp.example/\">http://www.salesapp.example/</a>"
						+ " .<br><b>Email:</b><a href=\"mailto:support@salesapp.example"
						+ "\">support@salesapp.example</a> .<br><br>"));
		// Without LinkMovementMethod the link spans would show but not react to taps.
		websiteText.setMovementMethod(LinkMovementMethod.getInstance());
		// Added last, so the website and email line sits below the feature text.
		contentLayout.addView(websiteText);

		homeButton = (Button) findViewById(ViewIds.homeButton);
		rateButton = (Button) findViewById(ViewIds.rateButton);
		shareButton = (Button) findViewById(ViewIds.shareButton);
		String packageName = getPackageName();
		// Only the suffix of the package name is checked; any other name leaves isAmazon as it
		// was.
		if (packageName.endsWith("amazon")){
			isAmazon = true;
		}
		rateButton.setOnClickListener(new HelpRateListener(this, packageName));
		homeButton.setOnClickListener(new HelpCloseListener(this));
		shareButton.setOnClickListener(new HelpEmailListener(this, packageName));
	}
}
