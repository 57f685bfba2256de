package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The kind of a payload's icon, given by its code (none for no code).
 */
final class IconType {
    private final int code;

    private IconType(int iconCode) {
        code = iconCode;
    }

    static IconType fromCode(Integer iconCode) {
        // A null code gives null, not an IconType.
        return iconCode != null ? new IconType(iconCode) : null;
    }

    int getCode() {
        return code;
    }
}
