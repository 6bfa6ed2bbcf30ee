/*
 * Stand-in for the licensing library's server managed policy (com.android.vending.licensing),
 * which is not served on any registry. Keeps the last answer of the licence server, obfuscated,
 * in the application's preferences and allows access only when that answer was LICENSED.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerManagedPolicy implements Policy {

	private static final String PREFS_FILE = "com.android.vending.licensing.ServerManagedPolicy";
	private static final String KEY_LAST_RESPONSE = "lastResponse";

	private final SharedPreferences preferences;
	private final Obfuscator obfuscator;

	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
		this.preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		this.obfuscator = obfuscator;
	}

	public void processServerResponse(int response) {
		preferences.edit().putString(KEY_LAST_RESPONSE,
				obfuscator.obfuscate(Integer.toString(response), KEY_LAST_RESPONSE)).commit();
	}

	public boolean allowAccess() {
		String stored = preferences.getString(KEY_LAST_RESPONSE, null);
		String response = (stored == null) ? null : obfuscator.unobfuscate(stored, KEY_LAST_RESPONSE);
		return Integer.toString(LICENSED).equals(response);
	}
}
