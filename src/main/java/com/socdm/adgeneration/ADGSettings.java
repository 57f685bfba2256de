package com.socdm.adgeneration;

/**
 * App-wide settings that the SDK hands on to the networks it mediates. The child-directed treatment counts
 * only once the app has set it.
 */
public class ADGSettings {

    /**
     * Null means the app never set it, which isChildDirectedEnabled treats as false.
     */
    private static Boolean childDirected;

    public static boolean isSetChildDirected() {
        return childDirected != null;
    }

    public static boolean isChildDirectedEnabled() {
        return Boolean.TRUE.equals(childDirected);
    }
}
