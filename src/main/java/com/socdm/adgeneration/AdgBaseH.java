/*
 * Declares an empty abstract class; it has no members of its own.
 */
package com.socdm.adgeneration;

public abstract class AdgBaseH {
}
