package com.amazon.device.ads;

import java.util.List;

/**
 * Stand-in for the Amazon APS SDK's DTBAdResponse: a successful bid, listing the sizes that were bid on.
 */
public class DTBAdResponse {
    private final List<DTBAdSize> ads;

    DTBAdResponse(List<DTBAdSize> ads) {
        this.ads = ads;
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }
}
