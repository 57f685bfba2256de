package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of the string decoders that use it: a lock and the working fields they step through.
 */
final class PlayfairState {
    /**
     * Fields are static and shared, so a decoder must hold lock for its whole pass.
     */
    static final Object lock = new Object();
    static int index;
    static char first;
    static char second;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;
}
