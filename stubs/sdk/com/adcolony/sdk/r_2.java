package com.adcolony.sdk;

/**
 * Stand-in for an obfuscated static helper of the AdColony SDK, reached by name only: callers
 * discard what it gives, so it takes the value and does nothing.
 */
public final class r_2 {
    private r_2() {
    }

    public static void a(Object value) {
    }
}
