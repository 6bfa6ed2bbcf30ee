/*
 * Task that, when run, has the notifying service show a notification with the sync notification
 * icon and the notification message string id.
 */
package com.zensazo.android.salestrackerlibrary;

import com.zensazo.common.library.util.FileUtils;

final class ShowNotificationRunnable implements Runnable {
	
	final NotifyingService service;

	ShowNotificationRunnable(NotifyingService notifyingService) {
		this.service = notifyingService;
	}

	@Override
	public final void run() {
		service.showNotification(FileUtils.getSyncNotificationIcon(), StringIds.notificationMessage);
	}

}
