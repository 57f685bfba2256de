package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;

/**
 * Bid Loaded Event (ID:Bids)
 * */
public class BidLoadedEvent extends AdEvent {

    /** The {@link Bids} for the ad. */
    @NonNull
    public final Bids bids;

    /**
     * Instantiate the BidLoadedEvent Wrapper.
     *
     * @param identifier The {@link AdIdentifier} for the ad.
     * @param bids The {@link Bids} for the ad.
     * @param error The {@link HeliumAdError} if the ad request failed for some reason. Else null.
     */
    public BidLoadedEvent(
            @NonNull AdIdentifier identifier,
            @NonNull Bids bids,
            @Nullable HeliumAdError error
    ) {
        // The error is separate from bids. On request failure BidRequester sends empty bids with
        // an error mapped from the request code.
        super(identifier, error);
        this.bids = bids;
    }
}
