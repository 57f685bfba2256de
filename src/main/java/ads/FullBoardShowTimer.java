/*
 * Delays showing a slot's full-board ad: once the countdown, which the caller must start, runs
 * out, the ad is shown on the stored activity.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

class FullBoardShowTimer extends CountDownTimer {
	final private  NendManager.FullBoardAdSlot
						slot;
	final private Activity activity;

	FullBoardShowTimer(NendManager.FullBoardAdSlot inSlot, long millisInFuture, long countDownInterval, Activity inActivity) {
		super(millisInFuture, countDownInterval);
		slot = inSlot;
		activity = inActivity;
	}

	/**
	 * Intermediate ticks are ignored.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		slot.fullBoard.show(activity);
	}

}
