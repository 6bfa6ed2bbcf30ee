/*
 * Stand-in for the licensing library's error codes (com.android.vending.licensing), which is
 * not served on any registry. The type of LicenseCheckerCallback.applicationError's argument;
 * the stand-in checker, which always refuses, reports no error.
 */
package com.android.vending.licensing;

public enum ApplicationErrorCode {
}
