package ads;

import android.os.CountDownTimer;

class InterstitialShowTimer extends CountDownTimer
{
    final private AdManager4.InterstitialAd2 interstitialAd;

    InterstitialShowTimer(AdManager4.InterstitialAd2 interstitialAd, long durationTime, long intervalTime)
    {
        super(durationTime, intervalTime);
        this.interstitialAd = interstitialAd;
    }
    
    @Override
    public void onFinish()
    {
        // handler is non-null here because show starts this timer only after isReady has confirmed
        // it.
        interstitialAd.handler.show();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
