package com.amazon.device.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Amazon APS SDK's DTBAdResponse: a successful bid, listing the sizes that were bid on. Its
 * bid and creative ids come from its first slot, a price point from each slot's uuid and size; the rendering
 * map and bundle hold each slot's price point by uuid. No ad server answered it, so it has no impression url
 * and no video request parameters.
 */
public class DTBAdResponse {
    private final List<DTBAdSize> ads;

    DTBAdResponse(List<DTBAdSize> ads) {
        this.ads = ads;
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }

    public String getBidId() {
        return "bid:" + ads.get(0).slotUUID;
    }

    public String getCrid() {
        return "crid:" + ads.get(0).slotUUID;
    }

    public String getPricePoints(DTBAdSize size) {
        return "pp:" + size.slotUUID + ":" + size.getWidth() + "x" + size.getHeight();
    }

    public String getImpressionUrl() {
        return null;
    }

    public HashMap<String, Object> getRenderingMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (DTBAdSize size : ads) {
            map.put(size.slotUUID, getPricePoints(size));
        }
        return map;
    }

    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : getRenderingMap().entrySet()) {
            bundle.putString(entry.getKey(), (String) entry.getValue());
        }
        return bundle;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        return new HashMap<>();
    }
}
