/*
 * Shows an IronSource interstitial for the stored placement once a countdown ends; the caller must
 * call start(), and the intermediate ticks do nothing.
 */
package ads;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.IronSource;

class InterstitialDelayTimer extends CountDownTimer
{
    final private IronSourceManager.InterstitialAd outer;
    final private String placement;

    InterstitialDelayTimer(IronSourceManager.InterstitialAd outer, long millisInFuture, long countDownInterval, String placement)
    {
        super(millisInFuture, countDownInterval);

        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public void onFinish()
    {
        IronSource.showInterstitial(placement);
    }

    @Override
    public void onTick(long l)
    {
    }
}
