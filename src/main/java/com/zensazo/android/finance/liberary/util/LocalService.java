/*
 * Bound service whose onBind returns a LocalBinder wrapping this instance, so same-package code
 * can reach the service object. It looks up the notification service when created and shows a
 * short toast when destroyed.
 */
package com.zensazo.android.finance.liberary.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class LocalService extends Service {

	private final IBinder binder = new LocalBinder(this);
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		Toast.makeText(this, "LocalService stop", Toast.LENGTH_SHORT).show();
	}

}
