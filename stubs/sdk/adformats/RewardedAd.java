package adformats;

import adcore.AdMetadata;

import admanager.AdManager;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

/**
 * Stand-in for the Unity SCAR adapter's rewarded ad (not served by any registry); see ScarAd.
 */
public final class RewardedAd extends ScarAd {
    public RewardedAd(Context context, AdManager adManager, AdMetadata adConfig, d_2 errorHandler, h_2 callback) {
        super(adConfig);
    }
}
