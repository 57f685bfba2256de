/*
 * Axis a drag is locked to; NONE means none chosen yet.
 */
package ar.prirarel;

public enum DragAxis {
    NONE,
    HORIZONTAL,
    VERTICAL
}
