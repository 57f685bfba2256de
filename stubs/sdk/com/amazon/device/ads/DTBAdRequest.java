package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Amazon APS SDK's DTBAdRequest: a bid request for some slot sizes, answered on the
 * main looper. A request with no size, or a size whose slot uuid is empty, fails; otherwise every size
 * is bid on.
 */
public class DTBAdRequest {
    /** The request named no slot, or a slot without uuid. */
    private static final int ERROR_INVALID_REQUEST = 1;

    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public void loadAd(DTBAdCallback callback) {
        List<DTBAdSize> requested = new ArrayList<>(sizes);
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean valid = !requested.isEmpty();
            for (DTBAdSize size : requested) {
                if (size == null || size.slotUUID == null || size.slotUUID.isEmpty()) {
                    valid = false;
                }
            }
            if (!valid) {
                callback.onFailure(new AdError(ERROR_INVALID_REQUEST, "no slot uuid to bid on"));
                return;
            }
            callback.onSuccess(new DTBAdResponse(requested));
        });
    }
}
