/*
 * Waits once for the span its creator gives, then shows the slot's interstitial on the stored
 * activity; InterstitialSlot uses 100 ms.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

class InterstitialShowTimer extends CountDownTimer {
    final Activity activity;
    final AdManager.InterstitialSlot slot;
    InterstitialShowTimer(AdManager.InterstitialSlot slot, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.slot = slot;
        this.activity = activity;
    }
    @Override
    public void onTick(long l)
    {}
    @Override
    public void onFinish() {
        // Reads the package-visible interstitial field of the slot.
        slot.interstitial.show(activity);
    }
}
