/*
 * Waits once for the span its creator gives, then shows the slot's reward video on the stored
 * activity; RewardVideoSlot uses 100 ms.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

class RewardVideoShowTimer extends CountDownTimer {
    final Activity activity;
    final AdManager.RewardVideoSlot slot;
    RewardVideoShowTimer(AdManager.RewardVideoSlot slot, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.slot = slot;
        this.activity = activity;
    }
    @Override
    public void onTick(long l)
    {}
    @Override
    public void onFinish() {
        // Reads the package-visible ad field of the slot.
        slot.ad.show(activity);
    }
}
