/*
 * Stand-in for the licensing library's obfuscator interface (com.android.vending.licensing),
 * which is not served on any registry. Only the type that ServerManagedPolicy takes.
 */
package com.android.vending.licensing;

public interface Obfuscator {
}
