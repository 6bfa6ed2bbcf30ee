/*
 * Declares an empty final class with no members or constants.
 */
package com.zensazo.common.resources;

public final class ResourceIds {

}
