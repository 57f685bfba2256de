package adformats;

import adcore.AdMetadata;

import admanager.AdManager;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

/**
 * Stand-in for the Unity SCAR adapter's banner ad (not served by any registry); see ScarAd.
 */
public final class BannerAd extends ScarAd {
    public BannerAd(Context context, RelativeLayout adContainer, AdManager adManager, AdMetadata adConfig, int width,
                    int height, d_2 errorHandler, g_2 callback) {
        super(adConfig);
    }
}
