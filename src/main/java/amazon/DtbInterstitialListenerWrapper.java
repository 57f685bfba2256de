/*
 * Pairs an interstitial listener with a placement name and passes both to the base class, keeping
 * its own references for the overridden getters. On video completion it first forwards the
 * callback to the wrapped listener, when there is one. It then records a tracking request for the
 * placement if the base class allows tracking. The placement is mutable, so the tracked placement
 * is whatever was last set.
 */
package amazon;

import android.view.View;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdVideoListener;

import tracking.Tracker;

import request.RequestBuilder;

public class DtbInterstitialListenerWrapper extends BaseBannerListener implements DTBAdInterstitialListener {

    private String placement;
    private final DTBAdInterstitialListener listener;

    public DtbInterstitialListenerWrapper(String placement, DTBAdInterstitialListener listener) {
        super(placement, listener);
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public String getPlacement() {
        return this.placement;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public DTBAdInterstitialListener getListener() {
        return this.listener;
    }

    @Override
    public void onVideoCompleted(View view) {
        // Captured before the listener runs, so the tracked time is when the callback arrived
        // rather than after the listener's own work.
        final long clickTimeMillis = System.currentTimeMillis();
        DTBAdVideoListener listener = getListener();

        if (listener != null) {
            listener.onVideoCompleted(view);
        }

        // Tracking runs even when no listener is wrapped. The same timestamp is sent both as the
        // request's timestamp and under the placement key.
        if (shouldTrack()) {
            Tracker.INSTANCE.track(getPlacement(), new RequestBuilder()
                .withPlacement(getPlacement())
                .withTimestamp(clickTimeMillis));
        }
    }
}
