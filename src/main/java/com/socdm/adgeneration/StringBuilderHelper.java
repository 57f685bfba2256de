package com.socdm.adgeneration;

/**
 * Starts the SDK's string builders.
 */
public class StringBuilderHelper {

    /**
     * The builder starts out holding start.
     */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
