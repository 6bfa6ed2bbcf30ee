/*
 * Acts as the launch screen. On create it shows a EULA dialog until the EULA is accepted. After
 * that, unless license_granted is already stored, it builds a license checker and runs it,
 * optionally after a warning dialog. Results come back through LicenseCallback to LicenseHandler,
 * which calls startFlow again. With a granted license, startFlow either fades two logos and then
 * opens Login, or opens Login at once when the splash preference is off. The fade is shared
 * between a background SplashRunnable, which changes splashState and calls tickSplash, and
 * AnimationHandler, which applies logoAlpha on the UI thread.
 */
package com.zensazo.android.salestracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.android.vending.licensing.a.c;
import com.zensazo.android.salestrackerlibrary.Login;

public class WelcomeView extends Activity {

    /**
     * The default preferences, which hold the splash setting, license_granted and the warning
     * flag.
     */
    SharedPreferences prefs;
    /**
     * One editor shared with the listeners and LicenseHandler. Each of them commits its own
     * changes.
     */
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;

    ImageView logoView, secondLogoView;
    /**
     * Replaced by AnimationHandler in startFlow only after the splash thread starts. That thread's
     * first tick follows a one-second sleep.
     */
    private Handler animHandler=new Handler();
    /**
     * Falls from 255 to 0 in steps of 5, which is 51 ticks. At one second for the first tick plus
     * 50 × 60 ms, the fade lasts about 4 s.
     */
    int logoAlpha=255;
    /**
     * Read by the splash thread and written by it, by tickSplash and by onDestroy. volatile makes
     * each write visible to the loop.
     */
    volatile int splashState=0; // splash state : 0-init, 1-delay first, 2-done
    boolean splashEnabled=true; // splash enable state preference

    /**
     * Holds the LicenseChecker instance. onDestroy releases it when it is set.
     */
    private LicenseChecker licenseCheckerCallbacks;
    /**
     * Holds the LicenseCallback that runLicenseCheck passes to checkAccess.
     */
    private LicenseCheckerCallback licenseChecker;
    /**
     * Created in startFlow before any check runs. LicenseCallback posts to it.
     */
    Handler licenseHandler;

	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// get preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The splash is on unless the user has turned it off.
		splashEnabled = prefs.getBoolean("checkbox_splashscreen", true);

		prefsEditor = prefs.edit();
		
		
		setContentView(R.layout.welcome);
		
        final String PREFS_NAME = "eula";
        // EULA acceptance is kept in this separate private file, not in the default preferences.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Until acceptance is stored, only the dialog's buttons decide what happens next: accept
        // continues through EulaAcceptListener, while refuse or cancel finishes the activity.
        if (!settings.getBoolean("eula.accepted", false)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name)+" "+getString(R.string.eula_title));
            builder.setCancelable(true);
            builder.setIcon(R.drawable.icon);
            builder.setPositiveButton(R.string.eula_accept, new EulaAcceptListener(this,settings) );
            builder.setNegativeButton(R.string.eula_refuse, new EulaRefuseListener(this));
            builder.setOnCancelListener( new FinishOnCancelListener(this));
            builder.setMessage(R.string.eula_text);
            builder.create().show();
        }
        else {
    		// A stored grant skips the license check entirely.
    		if (prefs.getBoolean("license_granted",false))
    			startFlow(false); 
          	else
              	startFlow(true);
        }
    }

    /**
     * With licenseCheck true, it builds the checker and runs it (after the optional warning) only
     * while license_granted is false; if that flag is already true, the call does nothing. With
     * false, it starts the splash or opens Login.
     */
    final void startFlow(boolean licenseCheck )
	{

		  if (licenseCheck) {

			  boolean license_checked = prefs.getBoolean("license_granted",false);
			  // Defaults to false, and DontShowAgainListener stores false, so the warning appears
			  // only when this flag has been stored as true.
			  boolean license_allow_warning = prefs.getBoolean("license_check_warning_allowed",false);

			  if (!license_checked) {

		          // Created here on the UI thread, so messages from LicenseCallback are handled on
		          // this thread.
		          licenseHandler = new LicenseHandler(this);
		          String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		          licenseChecker = new LicenseCallback(this);

		          licenseCheckerCallbacks = new LicenseChecker(
		        		getApplicationContext(),
		            new ServerManagedPolicy(
		                this,
		                new AESObfuscator(
			    				c.b(), 
					            getPackageName(), 
					            deviceId)), 
					            c.a() 
		          );

			  	// The warning's buttons both end in runLicenseCheck, so the check still runs
			  	// either way.
			  	if (license_allow_warning) {
			  		new AlertDialog.Builder(this)
			        .setTitle(getString(R.string.license_check_warning_title))
			        .setMessage(getString(R.string.license_check_warning))
			        .setIcon(R.drawable.warning)
						                        	
			        .setPositiveButton("OK", new ContinueClickListener(this) ).
					setNegativeButton("Don't Show Again", new 	DontShowAgainListener(this) ).
					create().show();
			  	}
			  	else {
				     runLicenseCheck();
			  	}
		      }
		     }
		  else {
			  // license check done
				if (splashEnabled) {
					// The layout is set again so the logo views below are found in a fresh
					// hierarchy.
					setContentView(R.layout.welcome);
					
					// get the logo Image View
					logoView = (ImageView) findViewById(R.id.logo);
					// set the transparency
					logoView.setAlpha(logoAlpha);
					
					secondLogoView = (ImageView)findViewById(R.id.logofrank);
					secondLogoView.setAlpha(logoAlpha);
				
					// start animation thread
					Thread animThread = new Thread(new SplashRunnable(this)); 
					animThread.start();
					// Assigned after the thread starts. Until then, tickSplash would post to the
					// plain Handler from the field initializer.
					animHandler = new AnimationHandler(this);
				}
				else // open login page
				{
					Intent i = new Intent(this, Login.class);
					startActivity(i);
					// Finishing removes this screen from the back stack, so back from Login does
					// not return here.
					finish();
				}
		  }
	}
	
	// run the license check (show dialog)
	final void runLicenseCheck()
	{
		// Call only after startFlow has built both licenseCheckerCallbacks and licenseChecker. The
		// callers are startFlow, the warning buttons and the retry button.
		setProgressBarIndeterminateVisibility(true);
        
        // The first call builds progressDialog through onCreateDialog. LicenseHandler dismisses it
        // when the result arrives.
        showDialog(LicenseCallback.DIALOG_LICENSE_PROGRESS);
        // Start the license check; the result is posted to the handler.
	    licenseCheckerCallbacks.checkAccess(licenseChecker);
	}
	
	// tick the splash sceeen, do alpha decrement and check termination
	public final void tickSplash()
	{
		// Runs on the splash thread. Each call lowers the alpha by 5, and at 0 the fade ends.
		logoAlpha -=5;
		if (logoAlpha <=0)
		{
			// Setting the state to 2 ends the SplashRunnable loop after this call.
			splashState = 2;
			Intent i = new Intent(this, Login.class);
			startActivity(i);
			finish(); 
		}
		// send message to the handler - we must do this to avoid crashes/sync with UI
		Message msg = animHandler.obtainMessage();
		animHandler.sendMessage(msg);
	}


	@Override
	protected Dialog onCreateDialog(int id) {
        // The not-licensed dialog offers buy and retry. Any id other than the two handled here
        // gets null.
        if (id == LicenseCallback.DIALOG_LICENSE_NOT_OK) {	// license not ok
        	return new AlertDialog.Builder(this)
            .setTitle(R.string.unlicensed_dialog_title)
            .setMessage(R.string.unlicensed_dialog_body)
            .setPositiveButton(R.string.buy_button, new BuyClickListener(this) )
            .setNegativeButton(R.string.retry_button, new RetryClickListener(this) )
            .create();
        } else if (id == LicenseCallback.DIALOG_LICENSE_PROGRESS) { // show progress
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.checking_license));
            progressDialog.setMessage(getString(R.string.checking_license_desc));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so only LicenseHandler closes it.
            progressDialog.setCancelable(false);
            return progressDialog;
        }
        return null;
    }

    protected void onDestroy() {
        super.onDestroy();
        splashState = 2; // a splash still running stops here
        // dispose the license checker
        if (null != licenseCheckerCallbacks) {
            // Releases the checker's connection to the licensing service. It is skipped when
            // startFlow never built a checker.
            licenseCheckerCallbacks.onDestroy();
        }
    }
}
