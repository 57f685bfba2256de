package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.LogUtils;

/**
 * What an ADG tells of its loads. The default one logs why no ad was received.
 */
public class ADGListener {

    /**
     * Override to react to failures; the default only logs the code.
     */
    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
        LogUtils.w("Failed to receive an ad: " + code);
    }
}
