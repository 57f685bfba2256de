package com.adcolony.sdk;

/**
 * Stand-in for a renamed AdColony SDK helper that takes a value and answers nothing.
 */
public final class r_2 {
    private r_2() {
    }

    public static void a(Object value) {
    }
}
