/*
 * Waits out a given duration, ignoring ticks, then shows the rewarded video held by a stored
 * loader.
 */
package ads;

import android.os.CountDownTimer;

class ShowDelayTimer extends CountDownTimer {
    final LorlevikManager.RewardedVideoLoader loader;

    ShowDelayTimer(LorlevikManager.RewardedVideoLoader _loader, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        loader = _loader;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // Reads loader.video only when the delay ends, not at construction.
        loader.video.show();
    }
}
