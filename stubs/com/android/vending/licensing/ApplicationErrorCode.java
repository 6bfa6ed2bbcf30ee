/*
 * Stand-in for the licensing library's error codes (com.android.vending.licensing), which is
 * not served on any registry. Passed to LicenseCheckerCallback.applicationError.
 */
package com.android.vending.licensing;

public enum ApplicationErrorCode {
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	NOT_MARKET_MANAGED,
	CHECK_IN_PROGRESS,
	INVALID_PUBLIC_KEY,
	MISSING_PERMISSION
}
