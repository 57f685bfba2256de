/*
 * Decides when a native ad view has stayed visible long enough, then calls the callback once. A
 * ViewabilityObserver reports in-view and out-of-view changes to the inner listener. Entering view
 * schedules CheckRunnable on the handler after intervalMillis, and leaving view cancels it. If the
 * check runs while the view is still in view, tracking is disabled and onVisible fires; stop
 * disables tracking the same way without firing.
 */
package adserver;

import android.os.Handler;
import android.view.View;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.internal.NativeAdResponse;
import jp.lorlevik.fluctsdk.internal.ViewabilityObserver;

/**
 * ネイティブ広告の閲覧判定を行う
 * 閲覧判定用にViewabilityObserverを利用している
 * 特定時間View内にいるかを判定する
 */
public class ViewabilityTracker {
    public static final String TAG = "p";

    public ViewabilityObserver tracker;
    public final ViewabilityObserver.ViewabilityConfig config;
    public final int intervalMillis;
    public final ViewabilityListener listener = new ViewabilityListener();
    public final CheckRunnable checkRunnable = new CheckRunnable();
    public final Handler handler;
    public final VisibilityCallback callback;

    public boolean inView = false;
    public boolean enabled = true;

    public interface VisibilityCallback {
        void onVisible();
    }

    /**
     * The same viewable pixel ratio is passed for both config arguments, and the viewable delay
     * becomes the check interval. new Handler() binds to the calling thread's Looper, so this
     * constructor must run on a thread that has one.
     */
    public ViewabilityTracker(View view, NativeAdResponse.ImpressionSetting impressionSetting, VisibilityCallback callback) {
        this(
                view,
                new ViewabilityObserver.ViewabilityConfig(impressionSetting.getViewablePixelRatio(), impressionSetting.getViewablePixelRatio()),
                impressionSetting.getViewableDelayMillis(),
                new Handler(),
                callback
        );
    }

    public ViewabilityTracker(View view,
                       ViewabilityObserver.ViewabilityConfig config,
                       int intervalMillis,
                       Handler handler,
                       VisibilityCallback callback) {
        this.tracker = new ViewabilityObserver(view, config, listener);
        this.config = config;
        this.intervalMillis = intervalMillis;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Moves observation to a possibly new view, clearing the old observer first so it stops
     * reporting. After stop, or after a completed check, this does nothing.
     */
    public void start(View view) {
        if (!enabled) {
            return;
        }
        tracker.clear();
        tracker = new ViewabilityObserver(view, config, listener);
    }

    /**
     * Also cancels any pending check, so onVisible cannot fire from a check scheduled before this
     * call.
     */
    public void stop() {
        enabled = false;
        tracker.clear();
        handler.removeCallbacks(checkRunnable);
    }

    public void scheduleCheck() {
        handler.postDelayed(checkRunnable, intervalMillis);
    }

    /**
     * 一定時間inViewにいたかを確認する
     */
    public class CheckRunnable implements Runnable {

        @Override
        public void run() {
            if (!inView) {
                return;
            }
            // Disabling first keeps later in-view events from scheduling another check.
            // removeCallbacks also drops any duplicate check posted by repeated in-view reports.
            enabled = false;
            tracker.clear();
            handler.removeCallbacks(checkRunnable);
            callback.onVisible();
        }
    }

    /**
     * 閲覧判定の状態の変化を処理する
     */
    public class ViewabilityListener implements ViewabilityObserver.ViewStateListener {
        @Override
        public void onViewStateChanged(ViewabilityObserver.ViewState state) {
            if (state == ViewabilityObserver.ViewState.INVIEW) {
                LorlevikInternalLog.d(TAG, "Became InView");
                inView = true;
                // After the tracker is disabled, inView still follows the view, but no check is
                // scheduled.
                if (enabled) {
                    scheduleCheck();
                }
            } else {
                LorlevikInternalLog.d(TAG, "Became OutView");
                inView = false;
                // Leaving view before the delay elapses cancels the pending check, so the timer
                // starts again from zero on the next in-view report.
                handler.removeCallbacks(checkRunnable);
            }
        }
    }

}
