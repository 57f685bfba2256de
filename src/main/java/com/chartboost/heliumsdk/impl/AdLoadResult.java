package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;

/**
 * A wrapper class for an ad load result.
 * */
public class AdLoadResult {

    /** True if the ad loaded successfully, false otherwise. */
    public final boolean isSuccess;

    /** The {@link HeliumAdError} if the ad request failed for some reason. Else null. */
    @Nullable public final HeliumAdError error;

    /**
     * Instantiate the AdLoadResult Wrapper.
     *
     * @param error The {@link HeliumAdError} if the ad request failed for some reason. Else null.
     * @param partnerInfo The partner info; it is not stored.
     * @param isSuccess True if the ad loaded successfully, false otherwise.
     */
    public AdLoadResult(
            @Nullable HeliumAdError error,
            @Nullable PartnerInfo partnerInfo,
            boolean isSuccess
    ) {
        this.error = error;
        this.isSuccess = isSuccess;
    }
}
