/*
 * Counts down a given duration, ignoring ticks, then shows the interstitial ad for a stored slot
 * in a stored activity.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

class ShowAdTimer extends CountDownTimer {
    final ImobileManager.InterstitialSlot slot;
    final Activity activity;

    ShowAdTimer(ImobileManager.InterstitialSlot _slot, long millisInFuture, long countDownInterval, Activity _activity) {
        super(millisInFuture, countDownInterval);
        slot = _slot;
        activity = _activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // Runs once, after the whole countdown; slot.spotId selects the ad spot shown.
        ImobileSdkAd.showAd(activity,slot.spotId);
    }
}
