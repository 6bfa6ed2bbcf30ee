/*
 * Task that shows the self-update dialog on the main activity when a newer version is known.
 */
package com.zensazo.android.salestrackerlibrary;

final class ShowUpgradeDialogRunnable implements Runnable {
	final MainSwitch activity;
	
	ShowUpgradeDialogRunnable(MainSwitch act)
	{
		activity = act;
	}
	
	@Override
	public final void run() {
		// The latest version string is parsed as a number and compared with the running version,
		// so 2.1 over 2.0 shows the dialog; exceptions from showing it are ignored.
		if(MainSwitch.latestVersion != null && Double.parseDouble(MainSwitch.latestVersion)>MainSwitch.appVersion)
			try{
				activity.showDialog(MainSwitch.DIALOG_UPDATESELF);
			}catch(Exception ex)
			{
				
			}
		}

}
