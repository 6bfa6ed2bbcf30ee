/*
 * Runs the main menu screen and the app's startup and exit work. onCreate registers a receiver for
 * BG_THREAD_FINISH and wires six image buttons to onClick. It loads preference flags into static
 * fields, builds today's date string and starts a background thread unless isAmazonBuild is set.
 * It also starts NotifyingService when autoStart is on, and offers a database restore when the
 * launching intent carries a matching file. checkForUpdate reads version details from an XML feed
 * into static fields, then starts the licence check. Both the Exit button and the back key go
 * through exitApp, which exports and backs up data, stops the service and either finishes or
 * uploads the export. Upload errors show a Retry/Exit dialog that relies on errorCode and dbPath.
 * onActivityResult re-reads the settings after the preferences screen returns.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.zensazo.android.finance.liberary.util.AppUtils;
import com.android.vending.licensing.LicenseChecker;
import com.zensazo.android.finance.library.sync.CloudSyncManager;
import com.zensazo.common.library.backup.PreferenceChangeTracker;
import com.zensazo.common.library.ui.wm8effect.Wm8EffectImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.zensazo.common.library.util.PackageInfoLookup;

public class MainSwitch extends Activity implements View.OnClickListener
{
    /**
     * Overwritten in onCreate with the package versionName parsed as a double, for example "2.1"
     * becomes 2.1.
     */
    public static double appVersion = 1.0;
    /**
     * Read from the "firstTimeUse" preference; markFirstUseDone clears it once any main screen is
     * opened.
     */
    public static boolean firstTimeUse = true;
    public static boolean autoStart = true;
    public static boolean autoDbBackup = false;
    /**
     * Set by Login.forwardData. It is consumed and reset to "" by onResume, or by onCreate when
     * the intent data matches.
     */
    public static String pendingImportPath = "";
    
    //set when anything has changed, triggers a backup on exit
    public static boolean dataChanged = false;
    
    /** UI controls */
    private Wm8EffectImageView btnAddSales; //Add sales item
    private Wm8EffectImageView btnViewAccount; //View Account Details
    private Wm8EffectImageView btnViewChart;// View Graph Data
    private Wm8EffectImageView btnPreferences; //Settings
    private Wm8EffectImageView btnHelp;//Help menu
    private Wm8EffectImageView btnExit;// Close Application
    
    /**
     * Reused for whichever screen onClick launches.
     */
    private Intent nextIntent;

    //for threading
    Handler handler = new Handler();
    /**
     * Registered for BG_THREAD_FINISH in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new com.zensazo.android.salestrackerlibrary.ProgressDismissReceiver(this);

    /**
     * Assigned by onCreateDialog for the spinner and non-cancelable ids.
     */
    ProgressDialog progressDialog = null;
    
    //anti_simulation counter
    int simulationFailure = 0;
    /**
     * Built as year-month-day in onCreate. Update and licence checks run only when it differs from
     * lastCheckDate or forceUpdateCheck is true.
     */
    String today = "";
    String lastCheckDate = "";
    int pendingState = 0; 
    
    boolean autoCheckUpgrade = true;
    
    boolean forceUpdateCheck = false;
    boolean isAmazonBuild = false;
     
    /**
     * Shared across instances through getFinanceManager; onCreate assigns it before any upload or
     * link call.
     */
    private static CloudSyncManager financeManager;
    
    /**
     * Creates the manager on first use and returns the same instance afterwards.
     */
    public static CloudSyncManager getFinanceManager() {
    	if (financeManager == null) {
    		financeManager = new CloudSyncManager("YOUR_APP_KEY", "YOUR_APP_SECRET", R.drawable.sales_tracker);
    	}
    	return financeManager;
    }
    
    //fetch the latest version information, then verify the license
    void checkForUpdate() {
    	if (!today.equals(lastCheckDate) || forceUpdateCheck) {
    		boolean serverReached = false;
    		try {
    			String updateUrl = getString(R.string.update_url);
    			HttpURLConnection httpConnection = (HttpURLConnection) new URL(updateUrl).openConnection();
    			// Any status other than 200 leaves serverReached false, so no licence check runs.
    			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
    				// Set before parsing, so an XML parse failure caught below still leads to the
    				// licence check.
    				serverReached = true;
    				InputStream inStream = httpConnection.getInputStream();
    				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    						.parse(inStream).getDocumentElement();
    				NodeList entries = root.getElementsByTagName("entry");
    				if (entries != null && entries.getLength() > 0) {
    					// Each entry overwrites the three static fields, so the last entry wins.
    					// With three entries, the third entry's values remain.
    					for (int index = 0; index < entries.getLength(); index++) {
    						Element entry = (Element) entries.item(index);
    						Element verElement = (Element) entry.getElementsByTagName("ver").item(0);
    						Element linkElement = (Element) entry.getElementsByTagName("link").item(0);
    						Element updateElement = (Element) entry.getElementsByTagName("update").item(0);
    						latestVersion = verElement.getFirstChild().getNodeValue();
    						updateLink = linkElement.getFirstChild().getNodeValue();
    						updateInfo = updateElement.getFirstChild().getNodeValue();
    					}
    				} else {
    					if (entries != null && entries.getLength() == 0) {
    						// Used when the feed has no entry elements: ver, link and update are
    						// read as direct descendants of the root.
    						Element verElement = (Element) root.getElementsByTagName("ver").item(0);
    						Element linkElement = (Element) root.getElementsByTagName("link").item(0);
    						Element updateElement = (Element) root.getElementsByTagName("update").item(0);
    						latestVersion = verElement.getFirstChild().getNodeValue();
    						updateLink = linkElement.getFirstChild().getNodeValue();
    						updateInfo = updateElement.getFirstChild().getNodeValue();
    					}
    					serverReached = true;
    				}
    			} else {
    				serverReached = false;
    			}
    		} catch (ParserConfigurationException e) {
    			e.printStackTrace();
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} catch (SAXException e) {
    			e.printStackTrace();
    		}
    		if (serverReached) {
    			startLicenseCheck();
    		}
    	}
    }
    
    /**
     * Path of the exported database. "" or "empty" signal a failed export.
     */
    private String dbPath = "";
    /**
     * upload the exported database to the cloud
     * @param sync, whether to export the database again after a failed export
     */
    private void uploadDatabase(boolean sync) {
    	//If requires cloud sync again, then recreate database file
    	if (sync && ERROR_SYNC_FAIL == errorCode) {
    		// Only after a previous export failure; after a connection failure, the retry reuses
    		// the existing path.
    		dbPath = SalesTrackerPreferences.exportDatabase(getBaseContext(), 1);
    	}
    	//re-sync failed or export failed
    	if (dbPath.length() == 0 || dbPath.equals("empty")) {
    		// Records the failure kind so the next retry knows to export again before uploading.
    		errorCode = ERROR_SYNC_FAIL;
    		showErrorDialog(getString(R.string.alarm_dbbackup_file_error));
    	} else if (!AppUtils.isNetworkAvailable(this)) {
    		errorCode = ERROR_CONNECTION_FAIL;	
    		showErrorDialog(getString(R.string.alarm_dbbackup_connection_error));
    	} else {
    		// Passes the exported file to the sync manager; error dialogs are shown only for the
    		// two checks above.
    		financeManager.uploadFile(this, dbPath, true);
    	}
    }
    
    //retry of the exit-time online backup, exporting the database again if that failed
    static void retryUpload(MainSwitch activity) {
    	// Calls uploadDatabase with sync true, so a retry after an export failure exports again
    	// first.
    	activity.uploadDatabase(true);
    }
    
    //a granted licence check clears the failure count
    static void onLicenseGranted(MainSwitch activity) {
    	// Also clears pendingState.
    	activity.simulationFailure = 0;
    	activity.pendingState = 0;
    }
    
    private static boolean isSalesDbFile(String name) {
    	// The substring is "SalesTracker", so any path containing it matches, for example
    	// ".../SalesTracker_backup.db".
    	return name.contains("SalesTracker.db".substring(0, 12));
    }
    
    void checkLicenseIfOnline() {
    	// Same date and force guard as checkForUpdate, but skips the version feed and needs a
    	// network connection.
    	if ((!today.equals(lastCheckDate) || forceUpdateCheck) && AppUtils.isNetworkAvailable(this)) {
    		startLicenseCheck();
    	}
    }
    
    /**
     * 0 until an upload attempt fails; then ERROR_SYNC_FAIL or ERROR_CONNECTION_FAIL.
     */
    private int errorCode= 0;
    
    private static final int ERROR_SYNC_FAIL = 100;
    private static final int ERROR_CONNECTION_FAIL = 101;
    
    private void showErrorDialog(String errorInfo) {
    	 final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
 		 alertDialog.setTitle(R.string.info_error);
 		 alertDialog.setMessage(errorInfo);
 		 alertDialog.setIcon(R.drawable.sales_tracker);
 		 // Not cancelable, so the user must choose Retry or Exit.
 		 alertDialog.setCancelable(false);
 		 alertDialog.setPositiveButton(getString(R.string.retry), new RetryDialogListener(this));
 		 alertDialog.setNegativeButton(getString(R.string.exit), new ExitDialogListener(this)); 		 
 		 alertDialog.show();  
    }
    
    private void exitApp() {
    	// Cleared first so a path left from an earlier exit cannot trigger an upload.
    	dbPath = "";
    	// Exports only when a backup option is on and dataChanged is set; otherwise dbPath stays
    	// "".
    	if ((MainSwitch.autoDbBackup || CloudSyncManager.onlineBackupEnabled) && dataChanged) {
    		dbPath = SalesTrackerPreferences.exportDatabase(getBaseContext(), 1);
    	}    	
    	// Asks the Android backup service to run when app data or a tracked preference changed.
    	if (dataChanged || backupHelper.isChanged()) {
            new BackupManager(this).dataChanged();
    	}
    	
    	if (autoStart) { 
    		stopService(new Intent(MainSwitch.this, NotifyingService.class));
    	}
    	// Store and licence checker are released before finishing or uploading.
    	CategoryStore.close();
    	if (licenseChecker != null) {
    		licenseChecker.onDestroy();
    	}
    	
        if (CloudSyncManager.onlineBackupEnabled && dbPath.length() > 0) {
        	// The activity is not finished on this path; it stays open for the upload or for the
        	// error dialog's Retry/Exit choice.
        	uploadDatabase(false);
        } else {
        	finish();        	
        }
    }
    
    private void markFirstUseDone() {
    	// Only on the first call: sets up the default categories, then clears the flag and
    	// persists it together with the splash screen setting.
    	if (firstTimeUse) {
    		CategoryStore.open(getBaseContext());
    		CategoryStore.initDefaults();
    		firstTimeUse = false;
            SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            SharedPreferences.Editor editor = sharedprefs.edit();
            editor.putBoolean("firstTimeUse", false);
            editor.putBoolean("checkbox_splashscreen", false);
            editor.commit();                                
    	}
    }
    
    /**
     * Returns null if the package lookup fails; onCreate then keeps the previous appVersion.
     */
    private String getAppVersion() {
		 String versionName = null;
		 try {
			 PackageInfo pi = PackageInfoLookup.getPackageInfo(getPackageManager(), getPackageName(), 0);
			 versionName = pi.versionName;
			}
	    catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
	    }
	    return versionName;
    }
 
    /**
     * Started on its own thread in onCreate.
     */
    private Runnable backgroundTask = new MainSwitchLooperRunnable(this);

    public class BackgroundTaskRunnable implements Runnable {
    /**
     * Chooses between the full update-and-licence check and the licence-only check, based on the
     * auto-upgrade preference.
     */
    public final void run() 
    {
    	if (autoCheckUpgrade) {
    		checkForUpdate();
    	} else {
    		checkLicenseIfOnline();
    	}
    }
    }
    
    /**
     * Filled by checkForUpdate and shown by the DIALOG_UPDATESELF dialog.
     */
    static String latestVersion;
    static String updateLink;
    static String updateInfo;
    
    //for self update notification //post to main UI
    Runnable updateCheckTask = new com.zensazo.android.salestrackerlibrary.ShowUpgradeDialogRunnable(this);

    public class ShowUpgradeDialogRunnable implements Runnable {
    public void run() 
    {
		// showDialog must run on the UI thread, which is why this runnable exists rather than a
		// direct call from the background thread.
		MainSwitch.this.showDialog(DIALOG_UPDATESELF);
    }
    }
    
    /* assume all click is for buttons */
    @Override
    public void onClick(View v) 
    {
        // Independent ifs; since v is one view, at most one branch matches.
        if (v == btnAddSales) 
        {
    		markFirstUseDone();
            nextIntent = new Intent(MainSwitch.this, SalesTrackerAddSales.class);
            // onActivityResult handles only ACTIVITY_REQUEST, so nothing is done with this result.
            startActivityForResult(nextIntent, ADD_SALES_REQUEST);
        } 
        if (v == btnViewAccount) 
        {
    		markFirstUseDone();
            nextIntent = new Intent(MainSwitch.this, SalesTrackerViewDetailAccount.class);
            startActivity(nextIntent);
        }
        if (v == btnViewChart) 
        {
            setProgressBarIndeterminateVisibility(true);
            // Shows the spinner before launching the chart. The inner ProgressDismissReceiver
            // dismisses a showing progressDialog when it receives a broadcast.
            showDialog(DIALOG_SPINNER);
    		markFirstUseDone();
            nextIntent = new Intent(MainSwitch.this, SalesTrackerViewChart.class);
            startActivity(nextIntent);
        	
        }
 
        if (v == btnPreferences) {
    		markFirstUseDone();
            nextIntent = new Intent(MainSwitch.this, SalesTrackerPreferences.class);

            startActivityForResult(nextIntent, ACTIVITY_REQUEST);
        }
        
        // Help is the only screen that does not call markFirstUseDone.
        if (v == btnHelp) {
            nextIntent = new Intent(MainSwitch.this, SalesTrackerHelp.class);
            startActivity(nextIntent);
        }

        if (v == btnExit) {
            exitApp();
        }
    }
        
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean finishKey;
    	// Only the back key's down event triggers exitApp; returning true stops the default back
    	// handling for it. Every other event goes to the superclass.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    		exitApp();
    		finishKey = true;
    	} else {
    		finishKey = super.dispatchKeyEvent(event);
    	}
		return finishKey;
    }
    
    //receive callback from other activities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {    	
    	//request data came from preference
    	if (ACTIVITY_REQUEST == requestCode) {
            SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        	boolean newAutoStart = sharedprefs.getBoolean("checkbox_autostart", true);
        	// The service is toggled only when the setting changed: if it was on, the service is
        	// stopped; if it was off, it is started.
        	if (newAutoStart != autoStart) {
        		if (autoStart) {
        			stopService(new Intent(MainSwitch.this, NotifyingService.class));
        		} else {
        			startService(new Intent(MainSwitch.this, NotifyingService.class));
        		}
        		autoStart = newAutoStart;
        	}
        	// The default here is false, while onCreate defaults to true.
        	firstTimeUse = sharedprefs.getBoolean("firstTimeUse", false);
        	autoDbBackup = sharedprefs.getBoolean("checkbox_autodbbackup", true);
        	boolean onlineDbBackup = sharedprefs.getBoolean("checkbox_autoonlinedbbackup", false);
        	if (onlineDbBackup != CloudSyncManager.onlineBackupEnabled) {
        		CloudSyncManager.onlineBackupEnabled = onlineDbBackup;
        		// Unlinks when online backup is turned off while linked, and starts linking when
        		// it is turned on while unlinked.
        		if (!onlineDbBackup && financeManager.isLinked()) {
        			financeManager.unlink(this);
        		} else if (CloudSyncManager.onlineBackupEnabled && !financeManager.isLinked()) {
        			financeManager.startLink(this, true);
        		}
        	}
    	} 
    }    
    
    
    /**
     * The broadcast receiver to dismiss the progress dialog when loading has finished.
     */
    private class ProgressDismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
      		if (progressDialog != null && progressDialog.isShowing()) {
      			progressDialog.dismiss();
      		}
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	IntentFilter filter = new IntentFilter(BG_THREAD_FINISH);      
    	// Registered first so a finish broadcast is not missed while the rest of setup runs.
    	registerReceiver(receiver, filter);
    	
		setContentView(R.layout.salestrackergraphic);
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// The tracker watches preference changes; exitApp asks it whether to request a backup.
		sharedPref.registerOnSharedPreferenceChangeListener(backupHelper);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		    // Above Gingerbread, permits every operation on the main thread.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
        btnAddSales = (Wm8EffectImageView) findViewById(R.id.imgbtnAddSales);
        btnViewAccount = (Wm8EffectImageView) findViewById(R.id.imgbtnViewBook);
        btnExit = (Wm8EffectImageView) findViewById(R.id.imgbtnExit);
        btnHelp = (Wm8EffectImageView) findViewById(R.id.imgbtnHelp);
        btnPreferences = (Wm8EffectImageView) findViewById(R.id.imgbtnPreferences);
        btnViewChart = (Wm8EffectImageView) findViewById(R.id.imgbtnViewChart);
        
        btnAddSales.setOnClickListener(this);
        btnViewAccount.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnPreferences.setOnClickListener(this);
        btnViewChart.setOnClickListener(this);
		
        // Update Information
        SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	autoCheckUpgrade = sharedprefs.getBoolean("checkbox_autocheckupgrade", true);
    	CloudSyncManager.onlineBackupEnabled = sharedprefs.getBoolean("checkbox_autoonlinedbbackup", false);
    	// Ensures the manager exists before initSession and before any later upload or link call.
    	financeManager = getFinanceManager();
    	if (CloudSyncManager.onlineBackupEnabled) {
    		financeManager.initSession(this);
    	}
    	
        simulationFailure = sharedprefs.getInt("simulation_failure", 0);
        lastCheckDate = sharedprefs.getString("simulation_check_date", "");
        
        Calendar updateDate = Calendar.getInstance(TimeZone.getDefault());
        final int updateYear = updateDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 before formatting.
        final int updateMonth = updateDate.get(Calendar.MONTH) + 1;
        final int updateDay = updateDate.get(Calendar.DAY_OF_MONTH); 
        today = updateYear + "-"
        + AppUtils.formatTwoDigits(updateMonth) + "-"
        + AppUtils.formatTwoDigits(updateDay);

        String packageName = this.getPackageName();
        if (packageName.endsWith("amazon")) {
        	// This flag alone decides whether the background thread is skipped.
        	isAmazonBuild = true;
        }
        
        if (simulationFailure > 10) {
        	// Above 10, the count is reset and written back immediately.
        	simulationFailure = 0;
            SharedPreferences.Editor editor = sharedprefs.edit();
        	editor.putInt("simulation_failure", simulationFailure);
        	editor.commit();
        }

        //application variables  
        autoStart = sharedprefs.getBoolean("checkbox_autostart", true);
    	firstTimeUse = sharedprefs.getBoolean("firstTimeUse", true);
    	autoDbBackup = sharedprefs.getBoolean("checkbox_autodbbackup", true);    	
     	String versionName = getAppVersion();
     	if (versionName != null) {
     		appVersion = Double.parseDouble(versionName);
     	}

     	//check updates task in background
		if (!isAmazonBuild) {
			try 
			{
				// Named thread running backgroundTask; a failure to start is only logged.
				new Thread(null, backgroundTask, "Background").start();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
                        
        if (autoStart) {
        	startService(new Intent(MainSwitch.this, NotifyingService.class));
        }
        
        // restore database
        if (getIntent()!= null && getIntent().getData() != null) {
        	String path = getIntent().getData().getPath();
        	// Offers a restore only for paths containing "SalesTracker".
        	if (path != null && path.length() > 0 && isSalesDbFile(path)) {
        		SalesTrackerPreferences.showRestoreInstructions(this, path, 1);
            	// Cleared so onResume does not offer the same restore again.
            	pendingImportPath = "";
        	}
        } 
    }
    
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        // Called once per id by showDialog, which keeps the returned dialog for later calls.
        switch (id) {
        case DIALOG_UPDATESELF:
            	  AlertDialog.Builder installDialog = new AlertDialog.Builder(this)
                 .setTitle("New Version "+latestVersion+" is ready, upgrade?")
                 .setMessage("What is New ? \n" + updateInfo)
                 .setIcon(R.drawable.sales_tracker)
                 .setPositiveButton("Yes", new UpgradeYesListener(this))
                 .setNegativeButton("No", new DialogNoOpListener(this));
            	
         return installDialog.create();
                
        case DIALOG_NONCANCELED:
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Indeterminate");
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            return progressDialog;
            
        case DIALOG_SPINNER:
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            return progressDialog;
        }
        
        // Unknown ids get no dialog.
        return null;
    }

	@Override
	public void onDestroy() {
		try {
    	// Throws IllegalArgumentException if the receiver is not registered; that case is ignored
    	// so super.onDestroy still runs.
    	unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
		
    	super.onDestroy();
    }

	@Override
	protected void onResume() {
    	// Handles a restore path set by Login for an activity that is already running.
    	if (pendingImportPath.length() > 0 && isSalesDbFile(pendingImportPath)) {
    		SalesTrackerPreferences.showRestoreInstructions(this, pendingImportPath, 1);
        	pendingImportPath = "";
    	}

        // Resumes the cloud session only when online backup is on and the manager exists.
        if (CloudSyncManager.onlineBackupEnabled && financeManager != null) {
        	financeManager.resumeSession(this);
        }
		super.onResume();
	}

    
    /** Define Request Codes**/
    public static final int ACTIVITY_REQUEST=48;
    /**
     * Request codes for child screens; only ACTIVITY_REQUEST is handled in onActivityResult.
     */
    public static final int ADD_SALES_REQUEST=49;
    /**
     * Dialog ids handled by onCreateDialog.
     */
    public static final int DIALOG_UPDATESELF=1;
    public static final int DIALOG_NONCANCELED=2;
    public static final int DIALOG_SPINNER=3;
    
    /**
     * Broadcast action the receiver listens for.
     */
    public static final String BG_THREAD_FINISH = "com.zensazo.android.salestracker.ACTION_LOADFINISH";
    
    LicenseChecker licenseChecker;
    LicenseCheckerCallback licenseCallback;
    /**
     * Builds a LicenseChecker whose ServerManagedPolicy stores data keyed with library-supplied
     * values, the package name and the device's ANDROID_ID, then starts an asynchronous check.
     * licenseChecker is kept so exitApp can release it.
     */
    final void startLicenseCheck()
    {
      String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
      licenseCallback = new com.zensazo.android.salestrackerlibrary.LicenseCheckCallback(this);
      licenseChecker = new LicenseChecker(
          getApplicationContext(), new ServerManagedPolicy(
          this, new AESObfuscator(
        		  com.android.vending.licensing.a.c.b(), getPackageName(), deviceId)),
        		  com.android.vending.licensing.a.c.a());
      licenseChecker.checkAccess(licenseCallback);
    }
    
    /**
     * Shows the failure dialog only when the reason equals 256. applicationError adds 256, so
     * applicationError(0) shows it and applicationError(3) does not. dontAllow forwards its reason
     * unchanged.
     */
    private class LicenseCheckCallback {
    	private static final int licenseReponse = 256;

		public void applicationError(int arg0) {
   			allow(licenseReponse + arg0);
		}

		public void allow(int reason)
	    {
			if (licenseReponse == reason) {			
	        		AlertDialog.Builder closeDialog = new AlertDialog.Builder(MainSwitch.this);
	        		
	                closeDialog.setTitle("Authorization failed! You can't use Sales Tracker.");
	                closeDialog.setNeutralButton("OK", new AuthFailedListener() );
	                closeDialog.show();
			}
	    }

		public void dontAllow(int reason) {
			allow(reason);
		}
	}

	/**
	 * Finishes MainSwitch from the failure dialog.
	 */
	public class  AuthFailedListener  implements DialogInterface.OnClickListener {
		AuthFailedListener() {
        }
        public void onClick(DialogInterface dialog, int whichButton) { 
        	finish();
        }
    }
	/**
	 * Registered as a preference listener in onCreate; queried in exitApp.
	 */
	private PreferenceChangeTracker backupHelper = new PreferenceChangeTracker();
}
