/*
 * Delays showing a slot's video ad until the countdown started by the caller runs out, then shows
 * it on the stored activity.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

class VideoShowTimer extends CountDownTimer {
	final private  NendManager.VideoAdSlot
						slot;
	final private Activity activity;

	VideoShowTimer(NendManager.VideoAdSlot inSlot, long millisInFuture, long countDownInterval, Activity inActivity) {
		super(millisInFuture, countDownInterval);
		slot = inSlot;
		activity = inActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// The slot's ad is read only when the timer fires, not when it is built.
		slot.videoAd.showAd(activity);
	}

}
