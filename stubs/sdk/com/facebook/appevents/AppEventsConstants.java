package com.facebook.appevents;

/**
 * Stand-in for the Facebook SDK's standard app-event names and parameters that the game logs.
 */
public class AppEventsConstants {
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
}
