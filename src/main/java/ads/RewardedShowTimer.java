/*
 * Delays showing a rewarded ad: once the countdown duration runs out, the ad's handler is told to
 * show it, and the ticks in between do nothing.
 */
package ads;

import android.os.CountDownTimer;

class RewardedShowTimer extends CountDownTimer
{
    final private MintegralManager.RewardedAd rewardedAd;

    RewardedShowTimer(MintegralManager.RewardedAd rewardedAd, long durationTime, long intervalTime)
    {
        // CountDownTimer reads both values as milliseconds.
        super(durationTime, intervalTime);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onFinish()
    {
        rewardedAd.handler.show("1");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
