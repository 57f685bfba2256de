package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A detection check whose SDK names are hidden (emptied in the first commit) and which has no activity class
 * and no bridge of its own: DetectionRegistry's default, and the base of its probe checks, whose SDKs the tree
 * does not name.
 */
class DefaultCheck implements DetectionCheck {

    @Override
    public Class getActivityClass() {
        // No activity class; getHandler likewise gives no bridge.
        return null;
    }

    @Override
    public String getPrimaryName() {
        return "";
    }

    @Override
    public String getSecondaryName() {
        return "";
    }

    @Override
    public BridgeBase getHandler() {
        return null;
    }

    @Override
    public SdkNames.NamePair getNamePair() {
        // A new pair on every call, with the same empty names as the two getters.
        return new SdkNames.NamePair("", "");
    }
}
