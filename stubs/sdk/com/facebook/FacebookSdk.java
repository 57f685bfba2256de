package com.facebook;

/**
 * Stand-in for the Facebook SDK's settings (an ad-measurement service that isn't rebuilt here): it keeps the
 * three consent flags; fullyInitialize marks the SDK initialised.
 */
public final class FacebookSdk {
    private static boolean autoInitEnabled;
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIDCollectionEnabled;
    private static boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean flag) {
        advertiserIDCollectionEnabled = flag;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }
}
