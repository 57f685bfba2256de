/*
 * Keeps ads in a thread-safe map keyed by ad identifier. removeAd calls delete on the ad's bids
 * before dropping the entry, and setAdState changes only an ad already stored, returning whether
 * it was found.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.domain.Ad;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;

import java.util.concurrent.ConcurrentHashMap;

/** Local data store of ads keyed by their ad identifier */
public class AdCache {

    @NonNull
    public final ConcurrentHashMap<AdIdentifier, Ad> ads = new ConcurrentHashMap<>();

    /**
     * An unknown identifier, or an ad with no bids, just falls through to the map removal, which
     * is then a no-op.
     */
    public void removeAd(@NonNull AdIdentifier adIdentifier) {
        Ad ad = ads.get(adIdentifier);
        if (ad != null && ad.bids != null) {
            ad.bids.delete();
        }

        ads.remove(adIdentifier);
    }

    @Nullable
    public Ad getAd(@NonNull AdIdentifier adIdentifier) {
        return ads.get(adIdentifier);
    }

    public boolean setAdState(@NonNull AdIdentifier adIdentifier, int state) {
        Ad ad = ads.get(adIdentifier);
        if (ad != null) {
            ad.state = state;
            ads.put(adIdentifier, ad);
            return true;
        }
        return false;
    }
}
