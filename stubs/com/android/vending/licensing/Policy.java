/*
 * Stand-in for the licensing library's policy interface (com.android.vending.licensing), which
 * is not served on any registry. Only the type that LicenseChecker takes.
 */
package com.android.vending.licensing;

public interface Policy {
}
