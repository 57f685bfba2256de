package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

/**
 * Stand-in for Fyber FairBid's Constants (an outside SDK): the ad types and the placement type of each
 * (none for UNKNOWN).
 */
public class Constants {

    public enum AdType {
        INTERSTITIAL(PlacementType.INTERSTITIAL),
        REWARDED(PlacementType.REWARDED),
        BANNER(PlacementType.BANNER),
        UNKNOWN(null);

        private final PlacementType placementType;

        AdType(PlacementType placementType) {
            this.placementType = placementType;
        }

        public PlacementType getPlacementType() {
            return placementType;
        }
    }
}
