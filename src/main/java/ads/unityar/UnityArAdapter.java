package ads.unityar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import adconfig.GameInfo;
import adcore.AdLoadListener;
import adcore.AdMetadata;
import adformats.BannerAd;
import adformats.InterstitialAd;
import adformats.RewardedAd;
import admanager.AdManager;
import signals.SignalsCollector;

/**
 * UnityArAdapter loads ads and keeps the loaded ones by their key.
 */
public class UnityArAdapter extends k_2 {

    /**
     * Shared by every ad built here and by the signals collector, so they all see the same game
     * info.
     */
    private AdManager adManager;

    /** The constructor accepts an error handler and the game id. */
    public UnityArAdapter(d_2 scarAdapter, String gameId) {
        // The superclass must be built first; its fields are used by the next lines and by the
        // load methods.
        super(scarAdapter);
        this.adManager = new AdManager(new GameInfo(gameId));
        // The collector is given the same manager the ads use, so it must be created after it.
        this.a = new SignalsCollector(adManager);
    }

    /**
     * @param context: the current app or activity context.
     * @param adConfig: the ad configuration.
     * @param iAdLoadCallback: listener for load events.
     */
    @Override
    public void d(
            final Context context, final AdMetadata adConfig, final h_2 iAdLoadCallback) {
        // The ad is built on the calling thread; only loading is posted through l_2.a.
        final RewardedAd scarRewardedAd = new RewardedAd(context, adManager, adConfig, d, iAdLoadCallback);

        // Loading runs inside the Runnable handed to l_2.a, so it may happen after this method
        // returns.
        l_2.a(
            new Runnable() {
            @Override
            public void run() {
                // Load the ad and keep it once it is loaded
                scarRewardedAd.loadAd(
                    new AdLoadListener() {
                        // The ad is stored only after a successful load. A later load with the
                        // same key replaces the earlier ad in the map.
                        @Override
                        public void onAdLoaded() {
                            // Keep the loaded ad by its key
                            UnityArAdapter.this.b.put(adConfig.getKey(), scarRewardedAd);
                        }
                    });
            }
        });
    }

    /**
     * Banner loading. Unlike the rewarded and interstitial paths, the banner is never stored in
     * the map.
     */
    @Override
    public void e(Context context, RelativeLayout adContainer, final AdMetadata adConfig,
                     int width, int height, final g_2 callback)
    {
        // The variable name says rewarded but it holds a banner.
        final BannerAd scarRewardedAd =
                new BannerAd(context, adContainer, adManager, adConfig, width, height, d, callback);

        l_2.a(
            new Runnable() {
            // A null listener means nothing here learns of the load, and no map entry is made.
            @Override
            public void run() {
                // Load the ad without a load listener
                scarRewardedAd.loadAd(null);
            }
        });
    }

    /**
     * @param context: the current app or activity context.
     * @param adConfig: the ad configuration.
     * @param iAdLoadCallback: listener for load events.
     */
    @Override
    public void f(
            final Context context, final AdMetadata adConfig, final i iAdLoadCallback) {
        // Same flow as the rewarded path, but with the interstitial callback type.
        final InterstitialAd scarInterstitialAd = new InterstitialAd(context, adManager, adConfig, d, iAdLoadCallback);

        l_2.a(
            new Runnable() {
            @Override
            public void run() {
                // Load the ad and keep it once it is loaded
                scarInterstitialAd.loadAd(
                        new AdLoadListener() {
                            // A failed load never reaches this callback, so the key stays absent
                            // or keeps its earlier ad.
                            @Override
                            public void onAdLoaded() {
                                // Keep the loaded ad by its key
                                UnityArAdapter.this.b.put(adConfig.getKey(), scarInterstitialAd);
                            }
                        });
            }
        });
    }
}
