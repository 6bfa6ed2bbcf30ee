package com.android.vending.licensing.a;

/**
 * This class provides security keys for LVL.
 */
public final class c {
	/**
	 * Salt bytes used by the license policy obfuscator. Placeholder values;
	 * supply the application's own salt.
	 */
	private static final byte[] a = new byte[] { // placeholder salt
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, };

	/**
	 * @return the Base64-encoded RSA public key used to verify license
	 *         responses (placeholder)
	 */
	public static String a() {
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY"
		;
	}

	/**
	 * @return the salt bytes
	 */
	public static byte[] b() {
		return a;
	}
}
