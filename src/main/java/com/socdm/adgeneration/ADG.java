package com.socdm.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.utils.HttpURLConnectionTask;
import com.socdm.d.adgeneration.utils.LogUtils;

import org.json.JSONObject;

/**
 * AdGeneration's banner view. start() loads an ad for its location id from the ad server (RequestLoader,
 * ResponseListener) and shows it; the response's next ads stand in for it in turn when one can't be shown,
 * and after the response's rotation time the next ad is loaded, until stop().
 */
public class ADG extends FrameLayout {

    private final ADGParams adParams = new ADGParams();
    private final ADGConsts.ADGMiddleware middleware = ADGConsts.ADGMiddleware.NONE;
    private final ADGListener listener = new ADGListener();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The only runnable ever posted, so removeCallbacks on it drops every pending load.
     */
    private final RequestLoader requestLoader = new RequestLoader(this);
    private ADGResponse adResponse;
    private JSONObject shownAd;
    HttpURLConnectionTask requestTask;
    private boolean started;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        adParams.setLocationId(locationId);
    }

    /**
     * Drops any pending load first, so only the one started here is under way.
     */
    public void start() {
        started = true;
        handler.removeCallbacks(requestLoader);
        requestLoader.run();
    }

    /**
     * Besides dropping pending loads, cancels the request already sent so its answer is not acted
     * on.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(requestLoader);
        cancelRequestTask(this);
    }

    /** Ends the shown ad's turn: the load that its rotation had due is dropped. */
    void finishMediation() {
        handler.removeCallbacks(requestLoader);
    }

    static ADGConsts.ADGMiddleware getMiddleware(ADG adg) {
        return adg.middleware;
    }

    static ADGParams getAdParams(ADG adg) {
        return adg.adParams;
    }

    static ADGResponse getAdResponse(ADG adg) {
        return adg.adResponse;
    }

    static void setAdResponse(ADG adg, ADGResponse response) {
        adg.adResponse = response;
    }

    static ADGListener getListener(ADG adg) {
        return adg.listener;
    }

    static void resetAdState(ADG adg) {
        adg.shownAd = null;
    }

    /**
     * Each WebView is destroyed before removal so it does not keep running once detached.
     */
    static void clearAdViews(ADG adg) {
        for (int i = 0; i < adg.getChildCount(); i++) {
            View child = adg.getChildAt(i);
            if (child instanceof WebView) {
                ((WebView) child).destroy();
            }
        }
        adg.removeAllViews();
    }

    /**
     * Nulled after cancel so a second call does nothing.
     */
    static void cancelRequestTask(ADG adg) {
        if (adg.requestTask != null) {
            adg.requestTask.cancel(true);
            adg.requestTask = null;
        }
    }

    /**
     * Shows the response's current ad, its HTML in a WebView. An ad without HTML (one of a network that this
     * build doesn't carry) passes its turn to the next one. Once an ad is shown, the next load is due after the
     * response's rotation time.
     */
    static void startMediation(ADG adg) {
        ADGResponse response = adg.adResponse;
        // Keeps the previous schedule id when this response names none.
        if (response.scheduleId != null) {
            adg.adParams.scheduleId = response.scheduleId;
        }
        JSONObject ad = response.getAd();
        // A missing ad (waterfall ran out) and an ad without "adm" both end up as an empty string.
        String html = ad != null ? ad.optString("adm") : "";
        if (html.isEmpty()) {
            LogUtils.d("This ad can't be shown here; trying the next one.");
            // Posted rather than run, so this call returns before the next load begins.
            adg.handler.post(adg.requestLoader);
            return;
        }
        WebView webView = new WebView(adg.getContext());
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        adg.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adg.shownAd = ad;
        // Once an ad is shown, the next load fetches a new response instead of using this
        // waterfall.
        response.shouldGetAdResponseFromServerNextTime = true;
        if (adg.started && response.rotationSeconds > 0) {
            // Seconds to milliseconds as a long: 30 becomes 30000 ms. Not scheduled after stop()
            // or when rotation is 0.
            adg.handler.postDelayed(adg.requestLoader, response.rotationSeconds * 1000L);
        }
    }
}
