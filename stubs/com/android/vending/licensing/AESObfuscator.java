/*
 * Stand-in for the licensing library's AES obfuscator (com.android.vending.licensing), which is
 * not served on any registry. The stand-in licence server stores no answer, so there is nothing
 * to hide: it only takes the arguments that its callers hand in.
 */
package com.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
