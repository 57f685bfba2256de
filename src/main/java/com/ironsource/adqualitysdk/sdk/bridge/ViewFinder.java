package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Finds the WebViews of an ad, for ImpressionTracker.
 */
interface ViewFinder {

    List findViews(Object key);
}
