/*
 * Starts an auction for one ad placement. requestBids collects the registered partner proxies,
 * builds an AuctionRequest and hands it to the request executor. The listener turns either outcome
 * into a Bids set and posts a BidLoadedEvent on the default EventBus, so each completed request
 * yields exactly one event. On failure the Bids set is built from an empty JSON object and the
 * request error is translated into a Helium error code.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;
import com.chartboost.heliumsdk.domain.Keywords;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class BidRequester {

    @NonNull
    public final RequestExecutor executor;

    @NonNull
    public final PrivacySettings privacySettings;

    @NonNull
    public final PartnerRegistry partnerRegistry;

    @NonNull
    public final PlacementManager placementManager;

    public BidRequester(
            @NonNull PartnerRegistry partnerRegistry,
            @NonNull PrivacySettings privacySettings,
            @NonNull RequestExecutor executor,
            @NonNull PlacementManager placementManager
    ) {
        this.executor = executor;
        this.privacySettings = privacySettings;
        this.partnerRegistry = partnerRegistry;
        this.placementManager = placementManager;
    }

    public void requestBids(
            @NonNull final Keywords keywords,
            @NonNull final AdIdentifier adIdentifier,
            @NonNull final String adType,
            @Nullable final HeliumBannerAd.Size size,
            final int adKey
    ) {
        // The listener captures the final parameters, so each call to requestBids gets a handler
        // bound to its own ad identifier, type and size.
        HeliumRequest.RequestListener listener = new HeliumRequest.RequestListener() {

            @Override
            public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject response) {
                Bids bids = new Bids(
                        partnerRegistry,
                        adIdentifier,
                        adType,
                        size,
                        response,
                        ConfigLoader.shouldSortBids
                );

                // The event carries bids.error, so a successful HTTP response can still reach
                // subscribers as a failed bid load.
                EventBus.getDefault().post(new BidLoadedEvent(adIdentifier, bids, bids.error));
            }

            @Override
            public void onFailure(@NonNull HeliumRequest request, @NonNull RequestError error) {
                Bids bids = new Bids(
                        partnerRegistry,
                        adIdentifier,
                        adType,
                        size,
                        new JSONObject(),
                        ConfigLoader.shouldSortBids
                );

                HeliumAdError bidError = null;

                // Map the request error code to a Helium ad error code.
                switch(error.code) {
                    case 1 : bidError = new HeliumAdError(error.message, 3);
                        break;
                    case 2 : bidError = new HeliumAdError(error.message, 5);
                        break;
                    case 3 : bidError = new HeliumAdError(error.message, 2);
                        break;
                    default : bidError = new HeliumAdError(error.message, 11);
                }

                EventBus.getDefault().post(new BidLoadedEvent(adIdentifier, bids, bidError));
            }
        };

        ArrayList<BasePartnerProxy> providerList = new ArrayList<>();
        // Each key is looked up again and null values are skipped, so only non-null proxies enter
        // the auction's provider list.
        for (Map.Entry<String, BasePartnerProxy> entry : this.partnerRegistry.partners.entrySet()) {
            BasePartnerProxy proxy = this.partnerRegistry.partners.get(entry.getKey());
            if (proxy != null) {
                providerList.add(proxy);
            }
        }

        AuctionRequest request = new AuctionRequest(
                keywords,
                adIdentifier,
                adType,
                size,
                adKey,
                listener,
                providerList,
                privacySettings
        );

        // requestBids returns nothing; results reach callers only through the events the listener
        // posts.
        executor.getExecutor().execute(new RequestExecutor.RequestTask(request));
    }
}
