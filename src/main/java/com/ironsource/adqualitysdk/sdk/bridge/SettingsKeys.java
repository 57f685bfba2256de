package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The keys of the SDK's JSON payloads, extras and settings. Like the SDK's other strings they are hidden:
 * their values are not in the tree and stay empty, so every field is written and read under "".
 */
final class SettingsKeys {
    /**
     * Compile-time constants: classes that use them inline them, so a changed value takes effect
     * only once those are recompiled.
     */
    static final String EXTRA_DATA = "";
    static final String DEFAULT_KEY = "";
    static final String PRIMARY = "";
    static final String SECONDARY = "";
    static final String INCLUDED = "";
    static final String EXCLUDED = "";
    static final String PENDING = "";
    static final String BLOCKED = "";
    static final String TRACKED = "";
    static final String EXTRAS = "";
    static final String LABEL = "";
    static final String KEY_ID = "";
    static final String KEY_ICON = "";
    static final String KEY_TITLE = "";
    static final String KEY_DESCRIPTION = "";
    static final String KEY_TAGS = "";
    static final String KEY_EXTRAS = "";
    static final String attached = "";
    static final String internalFlag = "";
    static final String url = "";
    static final String source = "";
    static final String originUrl = "";
    static final String navigationFlag = "";
    static final String message = "";
    static final String eventType = "";
    static final String eventValue = "";
    static final String envelope = "";

    /**
     * No instances; the class only holds constants.
     */
    private SettingsKeys() {
    }
}
