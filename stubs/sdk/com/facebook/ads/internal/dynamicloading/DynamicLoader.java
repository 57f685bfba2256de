package com.facebook.ads.internal.dynamicloading;

/**
 * Stand-in for Facebook Audience Network's DynamicLoader (an outside SDK): the loader of the SDK's code, which here is all built in.
 */
public class DynamicLoader {
}
