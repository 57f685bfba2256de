package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The wrappers that the SDK puts around a WebView's WebChromeClient.
 */
final class ChromeClientHooks {

    /**
     * A marker type with no methods.
     */
    interface Hook {
    }
}
