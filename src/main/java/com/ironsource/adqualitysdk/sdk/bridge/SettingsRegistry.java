package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The SDK's settings by area; here the feature switch and the WebView client lookup.
 */
final class SettingsRegistry {

    private static SettingsRegistry instance;
    private final WebViewSettings webViewSettings = new WebViewSettings();

    /**
     * Lazy, and synchronized so that only one instance is ever made.
     */
    static synchronized SettingsRegistry getInstance() {
        if (instance == null) {
            instance = new SettingsRegistry();
        }
        return instance;
    }

    FeatureFlags getFeatures() {
        // Not held here: returns FeatureFlags' own shared instance on each call.
        return FeatureFlags.getInstance();
    }

    WebViewSettings getWebViewSettings() {
        return webViewSettings;
    }
}
