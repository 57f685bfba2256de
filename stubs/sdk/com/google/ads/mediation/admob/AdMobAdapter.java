package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only its class literal is used, as the key of a
 * request's network extras.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
