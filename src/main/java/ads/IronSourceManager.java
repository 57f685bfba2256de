/*
 * Drives IronSource LevelPlay interstitial, rewarded and banner ads, with an optional Amazon bid
 * request placed before each load. init posts SDK setup to the UI thread and creates the banner
 * list; addBanner, createInterstitial and createRewardedAd do nothing before it. The interstitial
 * and rewarded objects each keep enabled, loading, ready and showing flags. tryLoad starts a load
 * only when the ad is enabled, not loading, not ready and not showing, and the SDK callbacks move
 * those flags and report to CommonFunction. When a unit id is given, the Amazon response is
 * forwarded with setNetworkData before the IronSource load; on Amazon failure the load goes ahead
 * without it.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceManager
{
    static private IronSourceManager instance = null;

    /**
     * The single interstitial: it registers itself as the LevelPlay interstitial listener and,
     * when placementId is non-empty, as the Amazon callback. Its flags decide whether tryLoad may
     * start a load and whether isReady may report true.
     */
    class InterstitialAd implements LevelPlayInterstitialListener, DTBAdCallback
    {
        private String placementId;
        private DTBAdSize adSize;
        private boolean enabled;
        private boolean loading;
        private boolean ready;
        private boolean showing;
        private boolean pendingReward;

        InterstitialAd(String placementId)
        {
            this.enabled = false;
            this.pendingReward = false;
            this.loading = false;
            this.ready = false;
            this.showing = false;

            this.placementId = placementId;
            // adSize exists only for a non-empty placementId and follows the screen orientation at
            // construction: 1080x1920 pixels is portrait and gives a 320x480 request, while
            // 1920x1080 gives 480x320.
            if (!this.placementId.isEmpty())
            {
                DisplayMetrics metrics = SmartApplication.getInstance().getResources().getDisplayMetrics();
                if (metrics.widthPixels < metrics.heightPixels)
                {
                    this.adSize = new DTBAdSize.DTBVideo(320, 480, this.placementId);
                }
                else
                {
                    this.adSize = new DTBAdSize.DTBVideo(480, 320, this.placementId);
                }
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                // Until activate runs on the UI thread, enabled is false, so isReady gives false
                // and tryLoad does nothing. With no activity here the ad never activates.
                activity.runOnUiThread(() -> {
                    activate();
                });
            }
        }

        private void activate()
        {
            this.enabled = true;
            IronSource.setLevelPlayInterstitialListener(this);
            tryLoad();
        }

        public boolean isReady()
        {
            if (!this.enabled)
            {
                return false;
            }

            // ready is refreshed from the SDK before tryLoad, so a query on a not-ready ad may
            // itself start a load.
            this.ready = IronSource.isInterstitialReady();
            tryLoad();

            return this.ready && !this.showing;
        }

        /**
         * A non-empty placementId goes through an Amazon request first, and onSuccess or onFailure
         * then calls loadInterstitial. An empty one loads straight from IronSource.
         */
        private void loadAd()
        {
            if (!this.placementId.isEmpty())
            {
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(this.adSize);
                loader.loadAd(this);
            }
            else
            {
                IronSource.loadInterstitial();
            }
        }

        public void tryLoad()
        {
            if (!this.enabled)
            {
                return;
            }

            if (this.loading)
            {
                return;
            }

            if (this.ready)
            {
                return;
            }

            if (this.showing)
            {
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                // loading is set before the load is posted, so repeated tryLoad calls before it
                // runs post only one load. It is cleared by onAdReady, or 60 seconds after
                // onAdLoadFailed.
                this.loading = true;
                activity.runOnUiThread(() -> {
                    loadAd();
                });
            }
        }

        private void scheduleShow(String placement)
        {
            InterstitialDelayTimer timer = new InterstitialDelayTimer(this, 100, 1000, placement);
            timer.start();
        }

        public void show(String placement, boolean rewarded)
        {
            // The reward choice is stored even when the show then fails, and onAdClosed reads it
            // for the next close.
            this.pendingReward = rewarded;

            if (!isReady())
            {
                if (CommonFunction.getInstance().getInterstitialCallback())
                {
                    CommonFunction.onAdsInterstitialFailed();
                }
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                // The lock taken here is released only by onAdClosed or onAdShowFailed. If the
                // activity is null, nothing is shown and no callback is sent.
                CommonFunction.getInstance().setAppSessionLock(true);

                if (CommonFunction.getInstance().getInterstitialCallback())
                {
                    CommonFunction.onAdsInterstitialWillStart();
                }

                activity.runOnUiThread(() -> {
                    scheduleShow(placement);
                });
            }
        }

        // LevelPlayInterstitialListener

        @Override
        public void onAdClicked(AdInfo adInfo)
        {
        }

        @Override
        public void onAdClosed(AdInfo adInfo)
        {
            // Reward is sent before did-close, so the game sees the reward first.
            if (pendingReward)
            {
                if (CommonFunction.getInstance().getInterstitialCallback())
                {
                    CommonFunction.onAdsInterstitialReward();
                }
            }

            if (CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialDidClose();
            }

            this.showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);

            // ready was cleared by onAdOpened and showing just now, so this reload passes the
            // tryLoad guards unless a load is in progress.
            tryLoad();
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError)
        {
            this.ready = false;

            // Throttle reload attempts
            CountDownTimer timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish()
                {
                    loading = false;
                }

                @Override
                public void onTick(long l)
                {
                }
            };
            timer.start();
        }

        @Override
        public void onAdOpened(AdInfo adInfo)
        {
            // Clearing ready here is what lets onAdClosed reload the next ad.
            this.ready = false;
            this.showing = true;
        }

        @Override
        public void onAdReady(AdInfo adInfo)
        {
            // Clearing loading here also cancels the effect of any earlier throttle, though a
            // running throttle timer will still clear it again later.
            this.loading = false;
            this.ready = true;

            if (CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
        {
            if (CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialFailed();
            }

            // Failure leaves ready false, so the tryLoad below starts a fresh load.
            this.ready = false;
            this.showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);

            tryLoad();
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo)
        {
        }

        // DTBAdCallback
        @Override
        public void onFailure(AdError adError)
        {
            // Amazon failure falls back to a plain IronSource load with no bid data.
            IronSource.loadInterstitial();
        }

        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse)
        {
            // The Amazon bid info, encoded price point and placement id are passed under the
            // interstitial ad unit key and the "APS" network before the load, so IronSource can
            // use them for this load.
            JSONObject content = new JSONObject();
            try
            {
                content.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
                content.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
                content.put("uuid", placementId);

                JSONObject obj = new JSONObject();
                obj.put(IronSource.AD_UNIT.INTERSTITIAL.toString(), content);

                IronSource.setNetworkData("APS", obj);
            }
            catch (JSONException e)
            {
                // A JSON error is rethrown unchecked, and the load below is then skipped.
                throw new RuntimeException(e);
            }

            IronSource.loadInterstitial();
        }
    }

    /**
     * Same state machine as InterstitialAd, with these differences. The reward comes from
     * onAdRewarded. Closing does not trigger a reload. Opening leaves ready untouched. As a manual
     * listener, loads happen only through loadRewardedVideo.
     */
    class RewardedAd implements LevelPlayRewardedVideoManualListener, DTBAdCallback
    {
        private String placementId;
        private DTBAdSize adSize;
        private boolean enabled;
        private boolean loading;
        private boolean ready;
        private boolean showing;

        RewardedAd(String placementId)
        {
            this.enabled = false;
            this.loading = false;
            this.ready = false;
            this.showing = false;

            this.placementId = placementId;
            if (!this.placementId.isEmpty())
            {
                DisplayMetrics metrics = SmartApplication.getInstance().getResources().getDisplayMetrics();
                if (metrics.widthPixels < metrics.heightPixels)
                {
                    this.adSize = new DTBAdSize.DTBVideo(320, 480, this.placementId);
                }
                else
                {
                    this.adSize = new DTBAdSize.DTBVideo(480, 320, this.placementId);
                }
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> {
                    activate();
                });
            }
        }

        private void activate()
        {
            this.enabled = true;
            IronSource.setLevelPlayRewardedVideoManualListener(this);
            tryLoad();
        }

        public boolean isReady()
        {
            if (!this.enabled)
            {
                return false;
            }

            // Because closing does not reload, this refresh plus tryLoad in the next isReady call
            // is what starts the following rewarded load.
            this.ready = IronSource.isRewardedVideoAvailable();
            tryLoad();

            return this.ready && !this.showing;
        }

        private void loadAd()
        {
            if (!this.placementId.isEmpty())
            {
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(this.adSize);
                loader.loadAd(this);
            }
            else
            {
                IronSource.loadRewardedVideo();
            }
        }

        public void tryLoad()
        {
            if (!this.enabled)
            {
                return;
            }

            if (this.loading)
            {
                return;
            }

            if (this.ready)
            {
                return;
            }

            if (this.showing)
            {
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                this.loading = true;
                activity.runOnUiThread(() -> {
                    loadAd();
                });
            }
        }

        private void scheduleShow(String placement)
        {
            RewardedDelayTimer timer = new RewardedDelayTimer(this, 100, 1000, placement);
            timer.start();
        }

        public void show(String placement)
        {
            // Rewarded outcomes go through the video callbacks, which are separate from the
            // interstitial callbacks.
            if (!isReady())
            {
                if (CommonFunction.getInstance().getVideoCallback())
                {
                    CommonFunction.onAdsVideoFailed();
                }
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                CommonFunction.getInstance().setAppSessionLock(true);

                if (CommonFunction.getInstance().getVideoCallback())
                {
                    CommonFunction.onAdsVideoWillStart();
                }

                activity.runOnUiThread(() -> {
                    scheduleShow(placement);
                });
            }
        }

        // LevelPlayRewardedVideoManualListener
        @Override
        public void onAdClicked(Placement iSPlacement, AdInfo adInfo)
        {
        }

        @Override
        public void onAdClosed(AdInfo adInfo)
        {
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoDidClose();
            }

            this.showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError)
        {
            // The load stays blocked for 60 seconds, as for the interstitial.
            this.ready = false;

            // Throttle reload attempts
            CountDownTimer timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish()
                {
                    loading = false;
                }

                @Override
                public void onTick(long l)
                {
                }
            };
            timer.start();
        }

        @Override
        public void onAdOpened(AdInfo adInfo)
        {
            this.showing = true;
        }

        @Override
        public void onAdReady(AdInfo adInfo)
        {
            this.loading = false;
            this.ready = true;

            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void onAdRewarded(Placement iSPlacement, AdInfo adInfo)
        {
            // The reward arrives by its own callback and may come before or after onAdClosed,
            // depending on the SDK.
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoReward();
            }
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
        {
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoFailed();
            }

            this.showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
        }

        // DTBAdCallback
        @Override
        public void onFailure(AdError adError)
        {
            IronSource.loadRewardedVideo();
        }

        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse)
        {
            try
            {
                JSONObject content = new JSONObject();
                content.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
                content.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
                content.put("uuid", this.placementId);

                JSONObject obj = new JSONObject();
                // Same bid data as the interstitial, keyed by the rewarded video ad unit.
                obj.put(IronSource.AD_UNIT.REWARDED_VIDEO.toString(), content);

                IronSource.setNetworkData("APS", obj);
            }
            catch (JSONException e)
            {
                throw new RuntimeException(e);
            }

            IronSource.loadRewardedVideo();
        }
    }

    /**
     * One banner placement. The constructor fixes its geometry on the UI thread, show builds a
     * fresh IronSource banner inside a shared container, and hide destroys that banner and
     * detaches the container. Here loading means shown or being shown, not merely fetching.
     */
    private class BannerAd implements LevelPlayBannerListener, DTBAdCallback
    {
        private int placementIndex;

        /**
         * xPos, yOffset and the base size are in the reference coordinates refWidth by refHeight,
         * and the viewport values are in screen pixels.
         */
        private float xPos;
        private float yOffset;
        private float baseWidth;
        private float baseHeight;
        private float refWidth;
        private float refHeight;
        private float viewportWidth;
        private float viewportHeight;

        private boolean loading;
        private float scale;
        private String placementName;
        private ISBannerSize bannerSize;

        private String adUnitId;
        private DTBAdSize dtbSize;

        private FrameLayout container;
        private IronSourceBannerLayout banner;
        private FrameLayout.LayoutParams layoutParams;

        BannerAd(int placementIndex, String placementName, String unitId, float xPos, float yOffset, float width, float height, float refWidth, float refHeight, float viewportWidth, float viewportHeight)
        {
            this.placementIndex = placementIndex;
            this.xPos = xPos;
            this.yOffset = yOffset;
            this.baseWidth = width;
            this.baseHeight = height;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;

            this.loading = false;
            this.scale = 1.f;
            this.placementName = placementName;
            // Only an exact 300 by 250 size maps to RECTANGLE; any other size uses BANNER.
            this.bannerSize = (width == 300 && height == 250)? ISBannerSize.RECTANGLE : ISBannerSize.BANNER;

            this.adUnitId = unitId;
            // dtbSize exists only for a non-empty unit id, the same test that loadBanner uses to
            // choose the Amazon path.
            if (!this.adUnitId.isEmpty())
            {
                this.dtbSize = new DTBAdSize((int)width, (int)height, this.adUnitId);
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> {
                    buildLayout();
                });
            }
        }

        /**
         * Worked example: base 320x50, reference 640x1136, viewport 1080x1920, density 3. That
         * gives dpWidth 960 and dpHeight 150. The aspect ratio is 1.78, so width decides the
         * scale: 320*2/640*1080/960 = 1.125. The layout is 1080x168, because 168.75 truncates to
         * 168.
         */
        private void buildLayout()
        {
            Context context = SmartApplication.getInstance();

            this.container = new FrameLayout(context);
            this.container.setBackgroundColor(0);
            this.container.setVisibility(View.INVISIBLE);

            float dpWidth = (float)DisplayUtil.dpToPx(context, (int)this.baseWidth);
            float dpHeight = (float)DisplayUtil.dpToPx(context, (int)this.baseHeight);

            float scale;
            // Viewports with a height-to-width ratio below 1.5 scale by height so the banner keeps
            // a fixed share of the screen height; taller ones scale by width.
            float aspectRatio = this.viewportHeight / this.viewportWidth;
            if (aspectRatio < 1.5f)
            {
                scale = this.viewportHeight * (this.baseHeight * 2.0f / this.refHeight) / dpHeight;
            }
            else
            {
                scale = this.baseWidth * 2.0f / this.refWidth * this.viewportWidth / dpWidth;
            }

            int layoutWidth = (int)(dpWidth * scale);
            int layoutHeight = (int)(dpHeight * scale);

            // xPos is the banner's horizontal center in reference units, so half the layout width
            // is subtracted. In the example, xPos 320 maps to 540 and gives x 0.
            this.container.setX(this.xPos / this.refWidth * this.viewportWidth - (float)layoutWidth / 2.0f);
            // yOffset is measured up from the viewport bottom in reference units. With yOffset 0
            // the top edge sits half a layout height above the bottom: 1920-84 = 1836 in the
            // example.
            this.container.setY(this.viewportHeight - (float)layoutHeight / 2.0f - this.yOffset / this.refHeight * this.viewportHeight);

            this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.layoutParams.width = layoutWidth;
            this.layoutParams.height = layoutHeight;

            // The scale the banner view is given, in base-size units; it is 1080/3/320 = 1.125 in
            // the example.
            this.scale = (float)layoutWidth / context.getResources().getDisplayMetrics().density / this.baseWidth;
        }

        /**
         * container and layoutParams come from buildLayout. A new banner is created on every show,
         * and the Amazon path adds bid data before onSuccess or onFailure loads it.
         */
        private void loadBanner()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                this.banner = IronSource.createBanner(activity, this.bannerSize);
                this.banner.setScaleX(this.scale);
                this.banner.setScaleY(this.scale);
                this.banner.setLevelPlayBannerListener(this);

                this.container.addView(this.banner, this.layoutParams);

                if (!this.adUnitId.isEmpty())
                {
                    DTBAdRequest loader = new DTBAdRequest();
                    loader.setSizes(this.dtbSize);
                    loader.loadAd(this);
                }
                else
                {
                    IronSource.loadBanner(this.banner, this.placementName);
                }
            }
        }

        /**
         * Detaches the view before destroying it, and nulls banner so show can create the next
         * one.
         */
        private void destroyBanner()
        {
            this.container.removeView(this.banner);

            IronSource.destroyBanner(this.banner);
            this.banner = null;
        }

        /**
         * The container is removed from the ads layout only if it is attached, so repeated hides
         * do not fail on removeView.
         */
        private void hideAd()
        {
            this.destroyBanner();

            this.container.setVisibility(View.INVISIBLE);

            ViewGroup adsLayout = SmartApplication.getInstance().getAdsLayout();
            if (adsLayout != null && this.container.getParent() != null)
            {
                adsLayout.removeView(this.container);
            }
        }

        /**
         * The container is added to the ads layout only once and is then reused across shows; only
         * its child banner changes.
         */
        private void showAd()
        {
            this.loadBanner();

            ViewGroup adsLayout = SmartApplication.getInstance().getAdsLayout();
            if (adsLayout != null && this.container.getParent() == null)
            {
                adsLayout.addView(this.container, this.layoutParams);
            }

            this.container.setVisibility(View.VISIBLE);
        }

        public int getPlacementIndex()
        {
            return this.placementIndex;
        }

        /**
         * Acts only when a banner exists and is marked shown. loading is cleared before the
         * UI-thread teardown, so a second hide right after does nothing.
         */
        public void hide()
        {
            if (this.banner == null)
            {
                return;
            }

            if (!this.loading)
            {
                return;
            }

            this.loading = false;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> {
                    hideAd();
                });
            }
        }

        /**
         * Acts only when no banner exists and none is pending. Setting loading first stops a
         * second show from posting another showAd before the first one creates the banner.
         */
        public void show()
        {
            if (this.banner != null)
            {
                return;
            }

            if (this.loading)
            {
                return;
            }

            this.loading = true;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> {
                    showAd();
                });
            }
        }

        // LevelPlayBannerListener

        @Override
        public void onAdClicked(AdInfo adInfo)
        {
        }

        @Override
        public void onAdLeftApplication(AdInfo adInfo)
        {
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError)
        {
            // A failed load takes the same path as a game-requested hide, so the placement can be
            // shown again later.
            this.hide();
        }

        @Override
        public void onAdLoaded(AdInfo adInfo)
        {
        }

        @Override
        public void onAdScreenDismissed(AdInfo adInfo)
        {
        }

        @Override
        public void onAdScreenPresented(AdInfo adInfo)
        {
        }

        // DTBAdCallback
        @Override
        public void onFailure(AdError adError)
        {
            // Amazon failure loads the banner from IronSource without bid data.
            IronSource.loadBanner(this.banner, this.placementName);
        }

        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse)
        {
            JSONObject content = new JSONObject();
            try
            {
                content.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
                content.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
                content.put("uuid", this.adUnitId);
                // The size is taken from the first ad in the Amazon response.
                content.put("width", dtbAdResponse.getDTBAds().get(0).getWidth());
                content.put("height", dtbAdResponse.getDTBAds().get(0).getHeight());

                JSONObject obj = new JSONObject();
                obj.put(IronSource.AD_UNIT.BANNER.toString(), content);

                IronSource.setNetworkData("APS", obj);
            }
            catch (JSONException e)
            {
                throw new RuntimeException(e);
            }

            IronSource.loadBanner(this.banner, this.placementName);
        }
    }

    /**
     * bannerAds is null until init, which is what hideBanner and showBanner test. The two
     * full-screen ads stay null until their create call.
     */
    private boolean initialized;
    private List bannerAds;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    private static void onSdkReady()
    {
        // called when sdk finishes loading
    }

    private void initSdk(String googleId, Activity activity, String ironSourceApp)
    {
        if (!googleId.isEmpty())
        {
            // Amazon registration happens only when a non-empty id is given.
            AdRegistration.getInstance(googleId, activity);
        }

        // A manual rewarded listener is registered before IronSource.init. RewardedAd later
        // replaces it with itself and drives loads through loadRewardedVideo.
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdOpened(AdInfo adInfo)
            {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
            {
            }

            @Override
            public void onAdClicked(Placement iSPlacement, AdInfo adInfo)
            {
            }

            @Override
            public void onAdRewarded(Placement iSPlacement, AdInfo adInfo)
            {
            }

            @Override
            public void onAdClosed(AdInfo adInfo)
            {
            }

            @Override
            public void onAdReady(AdInfo adInfo)
            {
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError)
            {
            }
        });

        // onSdkReady is the init completion callback. The ad-quality SDK is then started with the
        // same app key and logging turned off.
        IronSource.init(activity, ironSourceApp, () -> {
            onSdkReady();
        });

        ISAdQualityConfig.Builder config = new ISAdQualityConfig.Builder();
        config.setLogLevel(ISAdQualityLogLevel.NONE);
        IronSourceAdQuality.getInstance().initialize(activity, ironSourceApp, config.build());
    }

    public static synchronized IronSourceManager getInstance()
    {
        if (instance == null)
        {
            instance = new IronSourceManager();
        }
        return instance;
    }

    private IronSourceManager()
    {
        this.initialized = false;
        this.bannerAds = null;
        this.interstitialAd = null;
        this.rewardedAd = null;
    }

    /**
     * The banner is appended without a check for duplicates. showBanner and hideBanner act only on
     * the first entry with a given index.
     */
    public void addBanner(int placementIndex, String placement, String unitId, float xPos, float yOffset, float width, float height, float refWidth, float refHeight, float viewportWidth, float viewportHeight)
    {
        if (!this.initialized)
        {
            return;
        }

        BannerAd ad = new BannerAd(placementIndex, placement, unitId, xPos, yOffset, width, height, refWidth, refHeight, viewportWidth, viewportHeight);
        this.bannerAds.add(ad);
    }

    public void createInterstitial(String placementId)
    {
        if (!this.initialized)
        {
            return;
        }

        // A second call replaces the reference, and the new object registers itself as the
        // interstitial listener when it activates.
        this.interstitialAd = new InterstitialAd(placementId);
    }

    public void createRewardedAd(String placementId)
    {
        if (!this.initialized)
        {
            return;
        }

        this.rewardedAd = new RewardedAd(placementId);
    }

    /**
     * Only the first banner with this index is hidden; an unknown index does nothing.
     */
    public void hideBanner(int placementIndex)
    {
        if (this.bannerAds == null)
        {
            return;
        }

        for (Object ad : this.bannerAds)
        {
            IronSourceManager.BannerAd banner = (IronSourceManager.BannerAd)ad;
            if (banner.getPlacementIndex() == placementIndex)
            {
                banner.hide();
                break;
            }
        }
    }

    /**
     * initialized and the banner list are set at once, even though SDK setup runs later on the UI
     * thread. Later create and add calls therefore proceed before initSdk has run, or even when no
     * activity was available to post it.
     */
    public synchronized void init(String ironSourceApp, String googleId)
    {
        if (this.initialized)
        {
            return;
        }

        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(() -> {
                initSdk(googleId, activity, ironSourceApp);
            });
        }

        this.bannerAds = new ArrayList();
        this.initialized = true;
    }

    /**
     * Goes through InterstitialAd.isReady, so this query may also start a load.
     */
    public boolean isInterstitialReady()
    {
        if (this.interstitialAd == null)
        {
            return false;
        }

        return this.interstitialAd.isReady();
    }

    public boolean isRewardedReady()
    {
        if (this.rewardedAd == null)
        {
            return false;
        }

        return this.rewardedAd.isReady();
    }

    public void onPause()
    {
        if (!this.initialized)
        {
            return;
        }

        // The lifecycle call is passed on only when an activity is available.
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null)
        {
            IronSource.onPause(activity);
        }
    }

    public void onResume()
    {
        if (!this.initialized)
        {
            return;
        }

        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null)
        {
            IronSource.onResume(activity);
        }
    }

    public void showBanner(int placementIndex)
    {
        if (this.bannerAds == null)
        {
            return;
        }

        for (Object ad : this.bannerAds)
        {
            IronSourceManager.BannerAd banner = (IronSourceManager.BannerAd)ad;
            if (banner.getPlacementIndex() == placementIndex)
            {
                banner.show();
                break;
            }
        }
    }

    /**
     * Without createInterstitial this returns silently. A not-ready interstitial instead reports
     * failure through the interstitial callback.
     */
    public void showInterstitial(String placement, boolean rewarded)
    {
        if (this.interstitialAd == null)
        {
            return;
        }

        this.interstitialAd.show(placement, rewarded);
    }

    /**
     * Without createRewardedAd this returns silently, with no video-failed callback.
     */
    public void showRewardedAd(String placement)
    {
        if (this.rewardedAd == null)
        {
            return;
        }

        this.rewardedAd.show(placement);
    }
}
