/*
 * Stand-in for the licensing library's callback interface (com.android.vending.licensing),
 * which is not served on any registry. Receives the answer of LicenseChecker.checkAccess.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	/** The policy allows the use of the application. */
	void allow();

	/** The policy refuses the use of the application. */
	void dontAllow();

	/** The check could not be made; the error tells why. */
	void applicationError(ApplicationErrorCode errorCode);
}
