package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the AnyThink SDK's native close-button listener (a class the app subclasses).
 */
public class ATNativeDislikeListener {
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
    }
}
