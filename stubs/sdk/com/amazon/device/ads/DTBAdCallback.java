package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBAdCallback: the answer to DTBAdRequest.loadAd.
 */
public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
