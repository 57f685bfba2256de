package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus: the opaque result of initialization.
 */
public interface InitializationStatus {
}
