package adformats;

import adcore.AdLoadListener;
import adcore.AdMetadata;

/**
 * Stand-in for the Unity SCAR adapter's ad base (not served by any registry): a load answers at once, loaded,
 * or not at all for an empty key; no ad network is asked.
 */
public abstract class ScarAd {
    private final AdMetadata adConfig;

    ScarAd(AdMetadata adConfig) {
        this.adConfig = adConfig;
    }

    public void loadAd(AdLoadListener listener) {
        String key = adConfig.getKey();
        if (listener != null && key != null && !key.isEmpty()) {
            listener.onAdLoaded();
        }
    }
}
