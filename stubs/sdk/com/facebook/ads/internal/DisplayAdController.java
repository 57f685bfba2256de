package com.facebook.ads.internal;

/**
 * Stand-in for Facebook Audience Network's internal ad controller (an outside SDK), named by the bridge as a type.
 */
public class DisplayAdController {
}
