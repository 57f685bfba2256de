/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.socdm.d.adgeneration.video;

public abstract class VideoBaseG {
}
