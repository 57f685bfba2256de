package com.chartboost.heliumsdk.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.Bid;

/** A wrapper class for banner ad and error. */
@SuppressWarnings("WeakerAccess")
public class BannerAdResult {
    /** The {@link Bid} associated with the ad request. */
    @NonNull
    public final Bid bid;

    /** The {@link HeliumAdError} if the ad request failed for some reason. Else null. */
    @Nullable
    public final HeliumAdError error;

    /** The {@link View} representing the banner ad view to be shown. */
    @Nullable
    public final View view;

    /**
     * Instantiates the BannerAdResult Wrapper.
     *
     * @param bid The {@link Bid} associated with the ad request.
     * @param error The {@link HeliumAdError} if the ad request failed. Else null.
     * @param view The {@link View} representing the banner ad view to be shown.
     */
    public BannerAdResult(
            @NonNull Bid bid,
            @Nullable HeliumAdError error,
            @Nullable View view
    ) {
        // Nothing ties error to view. A result may have both null or both set, so callers check
        // each field on its own.
        this.bid = bid;
        this.error = error;
        this.view = view;
    }
}
