package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (an outside SDK): an ad knows its placement id.
 */
public interface Ad {
    String getPlacementId();
}
