/*
 * Waits the given span once, then has the slot request a new native ad, which restarts the cycle.
 */
package ads;

import android.os.CountDownTimer;

class NativeRefreshTimer extends CountDownTimer {
    final AdManager.NativeAdSlot slot;
    NativeRefreshTimer(AdManager.NativeAdSlot slot, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.slot = slot;
    }
    @Override
    public void onTick(long l)
    {}
    @Override
    public void onFinish() {
        slot.requestAd();
    }
}
