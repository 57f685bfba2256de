/*
 * Shows an IronSource rewarded video for the stored placement once a countdown ends; the caller
 * must call start(), and the intermediate ticks do nothing.
 */
package ads;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.IronSource;

class RewardedDelayTimer extends CountDownTimer
{
    final private IronSourceManager.RewardedAd outer;
    final private String placement;

    RewardedDelayTimer(IronSourceManager.RewardedAd outer, long millisInFuture, long countDownInterval, String placement)
    {
        super(millisInFuture, countDownInterval);

        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public void onFinish()
    {
        IronSource.showRewardedVideo(placement);
    }

    @Override
    public void onTick(long l)
    {
    }
}
