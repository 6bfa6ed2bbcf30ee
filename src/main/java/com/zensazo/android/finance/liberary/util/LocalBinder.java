/*
 * Binder given to bound clients, holding its LocalService in a package-visible field.
 */
package com.zensazo.android.finance.liberary.util;

import android.os.Binder;

public final class LocalBinder extends Binder {
	final LocalService service;

	public LocalBinder(LocalService service) {
		this.service = service;
	}
}
