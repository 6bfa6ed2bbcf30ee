/*
 * Binder tied to the notifying service; it keeps a reference to that service and passes every
 * transaction unchanged to the default Binder handling.
 */
package com.zensazo.android.salestrackerlibrary;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

final class NotifyingServiceBinder  extends Binder {
	
	final NotifyingService service;

	NotifyingServiceBinder(NotifyingService owner) {
		service = owner;
	}

	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}

}
