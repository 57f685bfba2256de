package adformats;

import adcore.AdMetadata;

import admanager.AdManager;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i;

/**
 * Stand-in for the Unity SCAR adapter's interstitial ad (not served by any registry); see ScarAd.
 */
public final class InterstitialAd extends ScarAd {
    public InterstitialAd(Context context, AdManager adManager, AdMetadata adConfig, d_2 errorHandler, i callback) {
        super(adConfig);
    }
}
