/*
 * Drives Google Mobile Ads for the game: banners kept by numeric id, interstitials looked up by ad
 * unit id, and a single rewarded ad. initialize must run first, because it starts the SDK and
 * creates the lists, and every add call made before it is ignored. Each full-screen holder starts
 * loading when it is created and reloads when it is polled through isReady or when a show ends. It
 * reports to the game through CommonFunction's static callbacks and holds the app session lock
 * while an ad is on screen. View work and SDK loads are posted to the activity's UI thread.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdmobManager {

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static int maxRetries = 5;

    /**
     * Set once by initialize and never cleared, not even by destroyAll.
     */
    private boolean mInitialized = false;
    /**
     * Raw lists of BannerAdHolder and InterstitialAdHolder. They stay null until initialize, which
     * is why the show, hide and query methods test them for null.
     */
    private List mBannerAds = null;
    private List mInterstitialAds = null;
    /**
     * Only one rewarded ad is kept; addRewarded replaces any earlier holder.
     */
    private RewardedAdHolder mRewardedAdHolder = null;

    private static AdmobManager mInstance=null;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private AdmobManager() {

    }

    /**
     * Called for every banner and full-screen load, so each call also resets the SDK-wide
     * RequestConfiguration with the test device list; the listed devices receive test ads.
     */
    private AdRequest buildAdRequest() {

        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("EBB079FA3BECF22592944B7E6B270503");
        testDeviceIds.add("BC8D34616F58E0A69537904BCFBA0593");
        testDeviceIds.add("88999AF20CF8D2B59BA4798B6969C8A6");
        testDeviceIds.add("074AB24603BA700ED1F5354A60325735");
        testDeviceIds.add("386CF00D81F3384215CC71E6526DBD7C");
        testDeviceIds.add("CD9F6980F208E39CE271BCC0FA3089BA");
        testDeviceIds.add("4B9B13CA1DC738314C1579229A1BD151");
        // set testDeviceIds
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest.Builder builder = new AdRequest.Builder();

        // Build bundle
        if(!ConsentManager.getInstance().isConsentGiven()) {

            // Consent is checked on every build, so a change in consent applies from the next
            // load.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // Request a npa (non-personalized ad).
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }



        return builder.build();
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Singleton interface
    synchronized public static AdmobManager getInstance() {
        // Synchronized so that two threads cannot each create their own instance.
        if (mInstance == null) {
            mInstance = new AdmobManager();
        }

        return mInstance;
    }


    /**
     * The parameters go to BannerAdHolder unchanged; createAdView shows how they become pixels.
     * Ids are not checked for duplicates, and lookups by id stop at the first match.
     */
    public void addBanner(int id, String unitId, float centerXPx, float centerYPx, float widthPx, float heightPx, float screenWidthPx, float screenHeightPx, float wdppx, float hdppx) {

        if (!mInitialized) {
            return;
        }

        BannerAdHolder ad = new BannerAdHolder(id, unitId, centerXPx, centerYPx, widthPx, heightPx, screenWidthPx, screenHeightPx, wdppx, hdppx);
        mBannerAds.add(ad);
    }

    /**
     * Each call adds a holder that begins loading at once. A repeated unit id adds a second holder
     * that the lookups by unit id never reach.
     */
    public void addInterstitial(String unitId, boolean rewardOnClose) {

        if (!mInitialized) {
            return;
        }

        InterstitialAdHolder interstitialAd = new InterstitialAdHolder(unitId, rewardOnClose);

        // add to list
        mInterstitialAds.add(interstitialAd);
    }

    public void addRewarded(String unitId) {

        if (!mInitialized) {
            return;
        }

        // Creating the holder starts its first load.
        RewardedAdHolder rewardedAd = new RewardedAdHolder(unitId);

        mRewardedAdHolder = rewardedAd;
    }

    public void hideBanner(int id) {

        // Guarded by the list rather than mInitialized; before initialize the list is null, so the
        // call is ignored.
        if (mBannerAds == null) {
            return;
        }

        Iterator iter = mBannerAds.iterator();
        while (iter.hasNext()) {
            BannerAdHolder adHolder = (BannerAdHolder) iter.next();
            if (adHolder.getId() == id) {
                adHolder.hideBannerView();
                break;
            }
        }
    }

    /**
     * Only the first call does anything. The completion listener is empty, and nothing here waits
     * for it before the lists are created and mInitialized is set.
     */
    synchronized public void initialize() {

        if (mInitialized) {
            return;
        }


        MobileAds.initialize(SmartApplication.getInstance(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // init bannerAds list
        mBannerAds = new ArrayList();
        mInterstitialAds = new ArrayList();

        mInitialized = true;
    }

    /**
     * An empty unit id asks whether any interstitial is ready; otherwise only the first holder
     * with that unit id is asked. unit_id must not be null, since isEmpty is called on it.
     */
    public boolean isInterstitialLoaded(String unit_id) {

        if (mInterstitialAds == null) {
            return false;
        }

        // search unit id
        if(unit_id.isEmpty()) {
            // Each isReady poll can also start a load on an idle holder it visits, until the first
            // ready holder ends the loop.
            Iterator iter = mInterstitialAds.iterator();
            while (iter.hasNext()) {
                InterstitialAdHolder adHolder = (InterstitialAdHolder) iter.next();
                if (adHolder.isReady()) {
                    return true;
                }
            }
        }
        else {
            Iterator iter = mInterstitialAds.iterator();
            while (iter.hasNext()) {
                InterstitialAdHolder adHolder = (InterstitialAdHolder) iter.next();
                if (adHolder.getAdUnitId().contentEquals(unit_id)) {
                    return adHolder.isReady();
                }
            }
        }

        // Reached when the list is empty, when no holder is ready, or when no unit id matches.
        return false;
    }


    public boolean isRewardedLoaded() {

        if(mRewardedAdHolder==null) {
            return false;
        }



        // As with interstitials, this poll may itself start a load when the holder is idle.
        return mRewardedAdHolder.isReady();
    }

    /**
     * Banners have their AdViews destroyed on the UI thread; interstitial and rewarded holders are
     * only dropped. mInitialized stays true, so the add calls keep working afterwards.
     */
    public void destroyAll() {

        if (!mInitialized) {
            return;
        }

        Iterator iter = mBannerAds.iterator();
        while (iter.hasNext()) {
            BannerAdHolder adHolder = (BannerAdHolder) iter.next();
            adHolder.destroy();
        }

        // clear list
        mBannerAds.clear();
        mInterstitialAds.clear();
        mRewardedAdHolder = null;

    }


    public void pauseAll() {

        if (!mInitialized) {
            return;
        }

        // Only banners are paused; the full-screen holders are left alone.
        Iterator iter = mBannerAds.iterator();
        while (iter.hasNext()) {
            BannerAdHolder adHolder = (BannerAdHolder) iter.next();
            adHolder.onPause();
        }
    }

    public void resumeAll() {

        if (!mInitialized) {
            return;
        }

        Iterator iter = mBannerAds.iterator();
        while (iter.hasNext()) {
            BannerAdHolder adHolder = (BannerAdHolder) iter.next();
            adHolder.onResume();
        }
    }

    public void showBanner(int id) {


        if (mBannerAds == null) {
            return;
        }


        Iterator iter = mBannerAds.iterator();
        while (iter.hasNext()) {
            BannerAdHolder adHolder = (BannerAdHolder) iter.next();
            if (adHolder.getId() == id) {
                adHolder.showBannerView();
                break;
            }
        }
    }

    /**
     * Only the first holder with a matching unit id is shown. With no match nothing happens and no
     * failure callback is sent, whereas a matching holder that is not ready reports failure
     * itself.
     */
    public void showInterstitial(String unit_id, boolean rewardOnClose) {

        if (mInterstitialAds == null) {
            return;
        }

        // search unit id
        Iterator iter = mInterstitialAds.iterator();
        while (iter.hasNext()) {
            InterstitialAdHolder adHolder = (InterstitialAdHolder) iter.next();
            if (adHolder.getAdUnitId().contentEquals(unit_id)) {
                adHolder.show(rewardOnClose);
                break;
            }
        }

    }

    /**
     * Without a rewarded holder the call returns without telling the game; a holder that is not
     * ready reports the failure itself.
     */
    public void showRewarded() {

        if (mRewardedAdHolder == null) {
            return;
        }

        mRewardedAdHolder.show();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // BannerAdHolder inner class
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private class BannerAdHolder extends AdListener {

        /**
         * The holder is its own AdListener, and every listener method is empty, so a failed banner
         * load is not retried and the game gets no banner events.
         */
        private AdView adView;
        private FrameLayout mContainer;
        private int id;
        private String adUnitId;

        /**
         * Tracks the last show or hide request on the caller's thread, so repeated requests of the
         * same kind post no further UI work.
         */
        private boolean shown;
        /**
         * The centre, size and screen size are in the game's coordinate space; dwpx and dhpx are
         * the extent that space is mapped onto when the view is scaled and placed.
         */
        private float centerXPx, centerYPx, widthPx, heightPx, screenWidthPx, screenHeightPx, dwpx, dhpx;

        private BannerAdHolder(int id_, String unitId_, float centerXPx_, float centerYPx_, float widthPx_, float heightPx_, float screenWidthPx_, float screenHeightPx_, float wdpx_, float hdpx_) {

            id = id_;
            adUnitId = unitId_;

            centerXPx = centerXPx_;
            centerYPx = centerYPx_;

            widthPx = widthPx_;
            heightPx = heightPx_;

            dwpx = wdpx_;
            dhpx = hdpx_;

            screenWidthPx = screenWidthPx_;
            screenHeightPx = screenHeightPx_;

            shown = false;

            // The view is built on the UI thread. Until that runs, mContainer is null, and show or
            // hide requests made in the meantime are ignored rather than remembered.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> initBannerView());
            }
        }




        private void createAdView() {
            Context context = SmartApplication.getInstance();
            // The AdView sits in a transparent container, and the container is what gets
            // positioned, added to and removed from the ads layout.
            mContainer = new FrameLayout(context);
            mContainer.setBackgroundColor(Color.TRANSPARENT);
            mContainer.setVisibility(View.INVISIBLE);

            //  AdView
            float szWpx = DisplayUtil.dpToPx(context, (int) widthPx);
            float szHpx = DisplayUtil.dpToPx(context, (int) heightPx);

            float geomFactor;

            // scale by height or by width depending on the aspect ratio
            if ((dhpx/dwpx) < 1.50) {
                // geomFactor is chosen so the final height equals dhpx * 2 * heightPx /
                // screenHeightPx. The width branch likewise makes szW = dwpx * 2 * widthPx /
                // screenWidthPx, and the other side keeps the szWpx:szHpx ratio.
                geomFactor = (dhpx * (heightPx * 2.0f / screenHeightPx)) / szHpx;
            } else {
                geomFactor = (dwpx * (widthPx * 2.0f / screenWidthPx)) / szWpx;
            }


            // Example: dwpx 1080 and dhpx 1920 (ratio 1.78, so the width branch) with widthPx 320
            // and screenWidthPx 640 give szW = 1080 * 2 * 320 / 640 = 1080 px.
            int szW = (int) (geomFactor * szWpx);
            int szH = (int) (geomFactor * szHpx);
            float density = context.getResources().getDisplayMetrics().density;

            // With density 3 that example gives 1080 / 3 / 320 = 1.125, which stretches the
            // fixed-size ad content to the laid-out width; the scale applies around the view's
            // pivot, by default its centre.
            float scaleFactorTmp = (float) szW / density / widthPx;


            adView = new AdView(context);

            adView.setAdUnitId(adUnitId);
            // Only the exact 300x250 size gets a medium rectangle; every other size requests a
            // standard banner and relies on the scale above to fill its box.
            if (widthPx == 300 && heightPx == 250) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }

            // set view scale
            adView.setScaleX(scaleFactorTmp);
            adView.setScaleY(scaleFactorTmp);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = szW;
            layoutParams.height = szH;
            adView.setLayoutParams(layoutParams);

            // xij is the centre mapped onto dwpx; in the example centerXPx 320 gives 540, so the
            // container starts at 540 - 540 = 0. Y is flipped because centerYPx counts up from the
            // bottom.
            float xij = centerXPx / this.screenWidthPx * dwpx;
            mContainer.setX(xij - (float) szW / 2);
            mContainer.setY(dhpx - ((float) szH / 2) - (centerYPx / this.screenHeightPx) * dhpx);

            mContainer.addView(adView);

            adView.setAdListener(this);

            // Loading starts at once, while the container is still invisible and detached, so the
            // ad can already be loaded by the time of the first show.
            adView.loadAd(buildAdRequest());
        }

        void initBannerView() {

            createAdView();
        }

        /**
         * These run on the UI thread and are posted by the public onPause, onResume and destroy
         * further down.
         */
        void destroyAdView() {
            adView.destroy();
        }

        void pauseAdView() {
            adView.pause();
        }

        void resumeAdView() {
            adView.resume();
        }

        void hideView() {
            // Hidden first and then removed from the ads layout, so a later showView can add it
            // again.
            mContainer.setVisibility(View.INVISIBLE);

            ViewGroup layout = SmartApplication.getInstance().getAdsLayout();
            if (layout != null && mContainer.getParent() != null) {
                layout.removeView(mContainer);
            }
        }

        void showView() {

            ViewGroup layout = SmartApplication.getInstance().getAdsLayout();
            // The parent check keeps a second add from throwing, since a view can have only one
            // parent.
            if (layout != null && mContainer.getParent() == null) {
                layout.addView(mContainer);
            }

            mContainer.setVisibility(View.VISIBLE);
        }

        void hideViewOnUiThread() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> hideView());
            }
        }

        void showViewOnUiThread() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showView());
            }
        }

        public int getId() {
            return this.id;
        }

        public void hideBannerView() {

            if (mContainer == null) {
                return;
            }

            // Work is posted only when the state changes, so a hide after a hide does nothing.
            if (shown) {
                shown = false;
                hideViewOnUiThread();
            }
        }

        @Override
        public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
        }

        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Code to be executed when an ad request fails.
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
        }

        public void onPause() {
            // adView is assigned on the UI thread, so until the view is built pause, resume and
            // destroy are skipped rather than queued.
            if (adView == null) {
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> pauseAdView());
            }
        }

        public void onResume() {
            if (adView == null) {
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> resumeAdView());
            }
        }

        public void destroy() {
            if (adView == null) {
                return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> destroyAdView());
            }
        }

        public void showBannerView() {

            if (mContainer == null) {
                return;
            }

            if (shown == false) {
                shown = true;
                showViewOnUiThread();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // InterstitialAdHolder inner class
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    class InterstitialAdHolder {

        String adUnitId;
        InterstitialAd interstitialAd;
        /**
         * Set again on each show; onAdLoaded reports readiness to the game only while it is true.
         */
        boolean rewardOnClose;
        /**
         * loading runs from requestLoad until a load succeeds or a retry timer ends. loaded runs
         * from a successful load until the ad appears or fails to show. showing runs from the ad
         * appearing until it is dismissed. Any of them, or a held ad, blocks a new load.
         */
        boolean loading, loaded;
        int retryCount;
        private boolean showing;


        /**
         * Posted to the UI thread by requestLoad; the result arrives in InterstitialLoadCallback.
         */
        void loadAd(Activity activity) {

            InterstitialAd.load(activity, adUnitId, buildAdRequest(), new InterstitialLoadCallback(this));
        }


        void scheduleShow(Activity activity) {

            // The timer is created on the UI thread because CountDownTimer posts to the looper of
            // the thread that creates it. Its 1000 ms interval is longer than the 100 ms run, so
            // it simply calls onFinish once, about 100 ms later.
            new InterstitialShowTimer(this, 100, 1000, activity).start();
        }

        private InterstitialAdHolder(String unitId, boolean rewardOnClose_) {

            rewardOnClose = rewardOnClose_;
            loading = false;
            loaded = false;
            showing = false;

            this.adUnitId = unitId;
            // As for the rewarded ad, a failed load waits 60 s and is tried again, up to maxRetries
            // failures in a row (network errors always).
            this.retryCount = 0;

            // Creating a holder starts its first load at once.
            requestLoad();
        }


        private void requestLoad() {
            // This is also how retries happen: a retry timer only clears loading, and the next
            // isReady poll or the end of a show calls this again.
            if (interstitialAd != null || loading || loaded || showing) {
                return;
            }

            // Set before posting, so polls that arrive before the load starts do not post a second
            // load.
            loading = true;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> loadAd(activity));
            }
        }

        public String getAdUnitId() {
            return this.adUnitId;
        }

        /**
         * Each poll starts a load when nothing is held, loading or showing. Returns false whenever
         * no ad object is held, including while one is loading or on screen.
         */
        public boolean isReady() {

            requestLoad();

            if(interstitialAd == null) {
                return false;
            }

            if (loaded && !showing) {
                return true;
            }

            return false;
        }


        public void show(boolean bReward) {

            // The new flag replaces the one given at creation, and it also decides whether later
            // loads report readiness.
            rewardOnClose = bReward;

            // When this is false, isReady may already have started a new load as a side effect.
            if (isReady() == true) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // The reward is reported before the close, and only when rewardOnClose was
                        // set for this show.
                        if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                            CommonFunction.onAdsInterstitialReward();
                        }
                        if (CommonFunction.getInstance().getInterstitialCallback()) {
                            CommonFunction.onAdsInterstitialDidClose();
                        }
                        showing = false;
                        // Releasing the lock and then calling requestLoad lets the next
                        // interstitial start loading while the game resumes.
                        CommonFunction.getInstance().setAppSessionLock(false);
                        requestLoad();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Code to be invoked when the ad failed to show full screen content.

                        if (CommonFunction.getInstance().getInterstitialCallback()) {
                            CommonFunction.onAdsInterstitialFailed();
                        }
                        // Clearing the ad and both flags lets the requestLoad below start a fresh
                        // load.
                        interstitialAd = null;
                        loaded = false;
                        showing = false;
                        CommonFunction.getInstance().setAppSessionLock(false);
                        requestLoad();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // An interstitial object can be shown only once, so it is dropped as soon
                        // as it appears; showing keeps requestLoad from reloading until the ad is
                        // dismissed.
                        interstitialAd = null;
                        loaded = false;
                        showing = true;

                    }
                });

                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    // The lock is taken before the show is scheduled and is released only in the
                    // dismiss or failed-to-show callback.
                    CommonFunction.getInstance().setAppSessionLock(true);
                    if (CommonFunction.getInstance().getInterstitialCallback()) {
                        CommonFunction.onAdsInterstitialWillStart();
                    }

                    activity.runOnUiThread(() -> scheduleShow(activity));
                }

            } else if (CommonFunction.getInstance().getInterstitialCallback()) {
                // A holder with no ready ad tells the game at once, if the game has asked for
                // interstitial callbacks.
                CommonFunction.onAdsInterstitialFailed();
            }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // InterstitialShowTimer
        ////////////////////////////////////////////////////////////////////////////////////////////
        class InterstitialShowTimer extends CountDownTimer {

            final InterstitialAdHolder owner;

            final Activity activity;

            InterstitialShowTimer(InterstitialAdHolder caller, long millisInFuture, long countDownInterval, Activity activity_) {
                super(millisInFuture, countDownInterval);
                owner = caller;
                activity = activity_;
            }

            public void onFinish() {
                // The ad may have been cleared during the 100 ms wait, in which case nothing is
                // shown.
                if (owner.interstitialAd != null) {
                    owner.interstitialAd.show(activity);
                }
            }

            public void onTick(long millisUntilFinished) {
            }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // InterstitialLoadCallback
        ////////////////////////////////////////////////////////////////////////////////////////////
        class InterstitialLoadCallback extends InterstitialAdLoadCallback {

            final InterstitialAdHolder owner;

            InterstitialLoadCallback(InterstitialAdHolder owner_) {
                owner = owner_;
            }

            public void onAdFailedToLoad(LoadAdError adError) {

                adError.getMessage();
                // Handle the error
                owner.interstitialAd = null;

                // retry
                if (owner.retryCount++ < maxRetries || adError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {

                    String msg = "onAdFailedToLoad unitId [" + owner.adUnitId + "] Error " +
                        adError.getMessage();
                    // retryCount is incremented on every failure, network errors included, before
                    // the test. Failures seen with a count of 0 to 4 retry, so after five failures
                    // in a row only a network error still schedules one. Without a retry, loading
                    // stays true and requestLoad starts no further load for this holder.
                    owner.loaded = false;
                    // After 60 s the timer only clears loading; the reload itself waits for the
                    // next requestLoad call.
                    new InterstitialRetryTimer(this, 60000, 1000).start();

                }

            }

            public void onAdLoaded(InterstitialAd ad) {

                owner.interstitialAd = ad;
                owner.loading = false;
                owner.loaded = true;
                // A success resets the count, so maxRetries limits only consecutive failures.
                owner.retryCount = 0;
                // The ready callback is sent only for holders whose rewardOnClose is set.
                if (owner.rewardOnClose && CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReady();
                }
            }


            /////////////////////////////////////////////////////////////////////////////////////////
            // InterstitialRetryTimer Countdown
            /////////////////////////////////////////////////////////////////////////////////////////
            class InterstitialRetryTimer extends CountDownTimer {

                final InterstitialLoadCallback owner;

                InterstitialRetryTimer(InterstitialLoadCallback caller, long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                    owner = caller;
                }

                public void onFinish() {
                    // The first owner is the load callback and its owner is the holder, so this
                    // clears the holder's loading flag.
                    owner.owner.loading = false;
                }

                public void onTick(long millisUntilFinished) {
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RewardedAdHolder inner class
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    class RewardedAdHolder {

        String adUnitId;
        RewardedAd rewardedAd;
        boolean loading, loaded;
        int retryCount;
        private boolean showing;

        void loadAd(Activity activity)
        {
            RewardedAd.load(activity, adUnitId,
                buildAdRequest(), new RewardedLoadCallback(this));
        }

        void scheduleShow(Activity activity)
        {
            // The same 100 ms one-shot delay as the interstitial, created on the UI thread for the
            // timer's looper.
            new RewardedShowTimer(this,100, 1000, activity).start();
        }

        private RewardedAdHolder(String unitId)
        {
            loading = false;
            loaded = false;
            this.showing = false;
            this.adUnitId = unitId;
            this.retryCount = 0;
            requestLoad();
        }

        private void requestLoad() {
            // The same gate as the interstitial: a held ad or any of the three flags blocks a new
            // load.
            if (rewardedAd != null || loading || loaded || showing)
            {
                return;
            }

            loading = true;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> loadAd(activity));
            }
        }


        public boolean isReady()
        {
            requestLoad();

            if(rewardedAd == null) {
                return false;
            }

            if (loaded && !showing)
            {
                return true;
            }

            return false;
        }

        public void show()
        {
            // As with interstitials, a false result reports failure at once and may already have
            // started a new load.
            if(isReady())
            {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (CommonFunction.getInstance().getVideoCallback())
                        {
                            // No reward is sent on close; the reward comes from grantReward when
                            // the SDK reports that it was earned.
                            CommonFunction.onAdsVideoDidClose();
                        }
                        showing = false;
                        CommonFunction.getInstance().setAppSessionLock(false);
                        requestLoad();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Code to be invoked when the ad failed to show full screen content.

                        if (CommonFunction.getInstance().getVideoCallback())
                        {
                            CommonFunction.onAdsVideoFailed();
                        }

                        rewardedAd = null;
                        loaded = false;
                        showing = false;
                        CommonFunction.getInstance().setAppSessionLock(false);
                        requestLoad();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Dropped as soon as it appears, like the interstitial, so a new load can
                        // start after dismissal.
                        rewardedAd = null;
                        loaded = false;
                        showing = true;
                    }
                });

                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null)
                {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    if (CommonFunction.getInstance().getVideoCallback())
                    {
                        CommonFunction.onAdsVideoWillStart();
                    }
                    activity.runOnUiThread(() -> scheduleShow(activity));
                }
            }
            else
            {
                if (CommonFunction.getInstance().getVideoCallback())
                {
                    CommonFunction.onAdsVideoFailed();
                }
            }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // RewardedLoadCallback
        ////////////////////////////////////////////////////////////////////////////////////////////
        class RewardedLoadCallback extends RewardedAdLoadCallback {

            final RewardedAdHolder owner;

            RewardedLoadCallback(RewardedAdHolder owner_) {
                owner = owner_;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String msg = adError.getMessage();
                // The same retry rule and counters as InterstitialLoadCallback, with the same 60 s
                // wait.
                owner.rewardedAd = null;

                // retry
                if (owner.retryCount++ < AdmobManager.maxRetries || adError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    msg = "onAdFailedToLoad unitId [" + owner.adUnitId + "] Error " + adError.getMessage();
                    owner.loaded = false;
                    new RewardedRetryTimer(this, 60000, 1000).start();
                }

            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                owner.rewardedAd = ad;
                owner.loading = false;
                owner.loaded = true;
                owner.retryCount = 0;

                // Unlike the interstitial, readiness is reported after every successful load,
                // subject only to the game's video callback setting.
                if (CommonFunction.getInstance().getVideoCallback())
                {
                    CommonFunction.onAdsVideoReady();
                }
            }

            /////////////////////////////////////////////////////////////////////////////////////////
            // RewardedRetryTimer Countdown
            /////////////////////////////////////////////////////////////////////////////////////////
            class RewardedRetryTimer extends CountDownTimer {

                final RewardedLoadCallback owner;

                RewardedRetryTimer(RewardedLoadCallback caller, long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                    owner = caller;
                }

                public void onFinish() {
                    // As with the interstitial timer, the reload itself waits for the next
                    // requestLoad call.
                    owner.owner.loading = false;
                }

                public void onTick(long millisUntilFinished) {
                }
            }

        }


        ////////////////////////////////////////////////////////////////////////////////////////////
        // RewardedShowTimer
        ////////////////////////////////////////////////////////////////////////////////////////////
        class RewardedShowTimer extends CountDownTimer {

            final RewardedAdHolder owner;

            final Activity activity;

            RewardedShowTimer(RewardedAdHolder owner_, long millisInFuture, long countDownInterval, Activity mainActivity) {
                super(millisInFuture, countDownInterval);
                owner = owner_;
                activity = mainActivity;
            }

            public void onFinish() {
                // grantReward is passed as the listener the SDK calls when the user earns the
                // reward.
                owner.rewardedAd.show(activity, this::grantReward);
            }

            public void onTick(long millisUntilFinished) {
            }

            /**
             * The reward item's type and amount are not used; the game receives only the signal.
             */
            void grantReward( RewardItem reward)
            {
                if (CommonFunction.getInstance().getVideoCallback())
                {
                    CommonFunction.onAdsVideoReward();
                }
            }

        }

    }
}
