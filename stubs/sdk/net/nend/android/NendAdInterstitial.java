package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the nend SDK's static interstitial: a load with a non-empty api key makes an ad
 * ready on the main looper; showAd shows it once and says whether it could.
 */
public class NendAdInterstitial {
    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS,
        AD_LOAD_INCOMPLETE
    }

    private static boolean loaded;

    /**
     * spotId is ignored; one flag serves every spot.
     */
    public static void loadAd(Context context, String apiKey, int spotId) {
        final boolean fail = TextUtils.isEmpty(apiKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fail) {
                loaded = true;
            }
        });
    }

    public static NendAdInterstitialShowResult showAd(Activity activity) {
        if (!loaded) {
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        loaded = false;
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }
}
