package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A request's primary or secondary info, given by its type; in a payload it is that type.
 */
final class InfoEntry {
    private final int type;

    private InfoEntry(int infoType) {
        type = infoType;
    }

    static InfoEntry fromType(int infoType) {
        return new InfoEntry(infoType);
    }

    /**
     * The bare type number, which is what the payload holds.
     */
    int toJson() {
        return type;
    }
}
