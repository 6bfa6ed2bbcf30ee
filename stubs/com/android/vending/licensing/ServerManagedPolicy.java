/*
 * Stand-in for the licensing library's server managed policy (com.android.vending.licensing),
 * which is not served on any registry. The stand-in licence server always refuses, so the policy
 * keeps nothing: it only takes the arguments that its callers hand in.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
