package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's BuildConfig (an outside SDK), whose fields the bridge's version probe reads by name.
 */
public class BuildConfig {
}
