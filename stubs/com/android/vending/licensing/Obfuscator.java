/*
 * Stand-in for the licensing library's obfuscator interface (com.android.vending.licensing),
 * which is not served on any registry. Hides the values a policy stores on the device.
 */
package com.android.vending.licensing;

public interface Obfuscator {

	/** Hides a value stored under the given key. */
	String obfuscate(String original, String key);

	/** Reveals a stored value; null when it was not made by this obfuscator for this key. */
	String unobfuscate(String obfuscated, String key);
}
