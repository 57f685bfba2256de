package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * Stand-in for Facebook Audience Network's AdAdapter (an outside SDK): an adapter serves one placement type.
 */
public interface AdAdapter {
    AdPlacementType getPlacementType();
}
