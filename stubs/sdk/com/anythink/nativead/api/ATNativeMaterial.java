/*
 * The real SDK fills these from the loaded creative; here texts and URLs are built from the
 * placement id, and the video and views are null.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AnyThink SDK's self-render material: texts and URLs derived from the placement
 * id, no video and no network-supplied views.
 */
public class ATNativeMaterial {
    private final String placementId;

    ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return placementId + " title";
    }

    public String getDescriptionText() {
        return placementId + " description";
    }

    public String getCallToActionText() {
        return placementId + " action";
    }

    public String getAdFrom() {
        return placementId + " advertiser";
    }

    public String getIconImageUrl() {
        return "https://ads.invalid/" + placementId + "/icon.png";
    }

    public String getMainImageUrl() {
        return "https://ads.invalid/" + placementId + "/main.png";
    }

    public String getAdChoiceIconUrl() {
        return "https://ads.invalid/" + placementId + "/adchoice.png";
    }

    public String getVideoUrl() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent) {
        return null;
    }
}
