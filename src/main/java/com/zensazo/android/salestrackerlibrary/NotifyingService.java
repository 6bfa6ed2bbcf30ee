/*
 * Background service started from MainSwitch while the autoStart preference is on, keeping an
 * ongoing status-bar notification. onCreate gets the notification manager, creates a closed
 * ConditionVariable and then starts a thread running trackingTask. onDestroy cancels the
 * notification under the same NOTIFYID and opens the condition. showNotification posts the
 * notification with a tap target of MainSwitch.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.zensazo.common.library.util.IconUtils;

public class NotifyingService extends Service
{
    /**
     * A layout resource id reused as the notification id; posting and cancelling must use the same
     * value.
     */
    static int NOTIFYID = R.layout.notification;

    private final IBinder binder = new NotifyingServiceBinder(this);
	NotificationManager mNM;
    private Runnable trackingTask = new ShowNotificationRunnable(this); 
    /**
     * Created closed in onCreate and opened in onDestroy.
     */
    private ConditionVariable mCondition;
    
    // shows the ongoing status bar notification
    void showNotification(int iconId, int textId)
    {
    	CharSequence text = getText(textId);
    	Notification notification = new Notification(iconId, null, System.currentTimeMillis());
    	notification.setLatestEventInfo(this, text, "Tracking sales and income.",
    			PendingIntent.getActivity(this, 0, new Intent(this, MainSwitch.class), 0));
    	// An ongoing notification cannot be cleared by the user; only cancel in onDestroy removes
    	// it.
    	notification.flags = Notification.FLAG_ONGOING_EVENT;
    	// Replaces the iconId passed in, so the parameter does not decide the final icon.
    	notification.icon = IconUtils.getNotificationIcon();
    	mNM.notify(NOTIFYID, notification);
    }
    
    @Override
    public IBinder onBind(Intent intent) 
    {
    	return binder; 
    }
    
    @Override
    public void onCreate() 
    {

		 // Assigned before the thread starts, because showNotification uses mNM.
		 mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);	
		 
		Thread thr = new Thread(null, trackingTask, "NotifyingService");
		// Created before thr.start(), so the task never sees a null condition.
		mCondition = new ConditionVariable(false);
		thr.start();
    }
    
    //  Our service stopping here
    @Override
    public void onDestroy() 
    {
    	mNM.cancel(NOTIFYID);
        //signal thread dying 
    	mCondition.open();
    }
}
