package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * How DetectionRegistry finds one ad SDK in the app: its class names, an activity class of it, and the
 * bridge that watches it.
 */
interface DetectionCheck {

    /**
     * May be null, as DefaultCheck shows for this and for getHandler.
     */
    Class getActivityClass();

    String getPrimaryName();

    String getSecondaryName();

    BridgeBase getHandler();

    SdkNames.NamePair getNamePair();
}
