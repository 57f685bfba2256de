package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner AdView (an outside SDK): its placement id and listener.
 */
public class AdView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
