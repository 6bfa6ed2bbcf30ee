/*
 * Public final class with no members, holding no state or behaviour.
 */
package com.zensazo.android.salestrackerlibrary;

public final class EmptyHolder {
}
