package com.facebook.ads.internal.dynamicloading;

/**
 * Stand-in for Facebook Audience Network's DynamicLoaderFactory (an outside SDK): hands out the one loader.
 */
public class DynamicLoaderFactory {
    private static final DynamicLoader loader = new DynamicLoader();

    public static DynamicLoader getDynamicLoader() {
        return loader;
    }
}
