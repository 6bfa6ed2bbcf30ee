/*
 * Declares an empty final class with no members or behavior.
 */
package com.zensazo.android.finance.liberary;

public final class LibraryMarker {
}
