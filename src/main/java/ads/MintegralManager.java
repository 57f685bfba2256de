/*
 * Wraps the MBridge SDK for a game: one-time SDK setup, banners placed in a shared ads layout, one
 * interstitial and one rewarded video. The singleton must be initialized first, because the add
 * and init calls return without effect before that, and all view and SDK work is posted to the
 * current activity's UI thread. Interstitial and rewarded ads each keep loading, ready and showing
 * flags that their SDK listener callbacks update. Polling isReady restarts loading once an ad is
 * idle, and showing goes through a short timer before the handler's show. Results reach the game
 * through CommonFunction static calls, gated by its callback flags, and the app session stays
 * locked from show until close or show failure.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * MBridge Ads Manager.
 * Provide banner, interstitial, and video ad
 */
public class MintegralManager
{
	// ----------------------------------------------
	//-----------------------------------------------
	// INNER CLASS
	//-----------------------------------------------
	// ----------------------------------------------

	private class Banner implements BannerAdListener
	{
		// FIELDS
		private int id;
		/**
		 * Ad unit and placement ids, passed unchanged to bannerView.init.
		 */
		private String unitId;
		private String placementId;
		/**
		 * x and yOffset are in reference-space units, since createBanner divides them by
		 * referenceWidth and referenceHeight; width and height are the requested banner size in
		 * dp.
		 */
		private float x;
		private float yOffset;
		private float width;
		private float height;
		/**
		 * Reference size is the coordinate space the game positions against; screen size is the
		 * space those values are mapped into for setX and setY.
		 */
		private float referenceWidth;
		private float referenceHeight;
		private float screenWidth;
		private float screenHeight;
		/**
		 * show sets this to true and hide sets it to false, so it is true while the banner is
		 * meant to be in the layout. Each method returns early when the flag already has its
		 * value, so repeated calls do nothing.
		 */
		private boolean hidden;

		/**
		 * Stays null until createBanner runs on the UI thread; until then show and hide return at
		 * once.
		 */
		private FrameLayout container;
		/**
		 * Sized finalWidth by finalHeight. The same object is used for the banner inside the
		 * container and for the container inside the ads layout.
		 */
		FrameLayout.LayoutParams layoutParams;
		private MBBannerView bannerView;

	    Banner(int id, String unitId, String placementId, float x, float yOffset, float width, float height,
			   float referenceWidth, float referenceHeight,
	           float screenWidth, float screenHeight)
		{
			this.id = id;
			this.unitId = unitId;
			this.placementId = placementId;

			this.x = x;
			this.yOffset = yOffset;
			this.width = width;
			this.height = height;

			this.referenceWidth = referenceWidth;
			this.referenceHeight = referenceHeight;

			this.screenWidth = screenWidth;
			this.screenHeight = screenHeight;

			hidden = false;

            // initialize ads in UI thread
			Activity activity = SmartApplication.getInstance().getActivity();

			// With no activity, createBanner is never posted, so the container stays null and this
			// banner ignores every call except getId.
			if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						createBanner();
					}
				});
			}
		}

		private void createBanner()
		{
			SmartApplication app = SmartApplication.getInstance();
			container = new FrameLayout(app);
			container.setBackgroundColor(Color.TRANSPARENT);
			container.setVisibility(View.INVISIBLE);

            // Width and height are truncated to int before conversion, so 320.7 is treated as 320.
            float dpWidth = DisplayUtil.dpToPx(app, (int)width);
            float dpHeight = DisplayUtil.dpToPx(app, (int)height);

            float ratio;
            // When the screen is less than 1.5 times as tall as it is wide, height decides the
            // scale; otherwise width does.
            if (screenHeight/screenWidth < 1.5f) {
                // Since finalHeight = dpHeight * ratio, the result is screenHeight * 2 * height /
                // referenceHeight. For example, 1440 * 100 / 960 gives 150 px. Width is scaled by
                // the same ratio, so the dp aspect ratio is kept.
                ratio = screenHeight*((height*2)/referenceHeight)/dpHeight;
            }
            else {
                // Same idea on the width axis: finalWidth works out to screenWidth * 2 * width /
                // referenceWidth, for example 1080 * 640 / 1280 = 540 px.
                ratio = screenWidth*((width*2)/referenceWidth)/dpWidth;
            }

            int finalWidth = (int)(dpWidth*ratio);
            int finalHeight = (int)(dpHeight*ratio);
            // Converts finalWidth back to dp through the display density, then divides by the
            // requested width. For example, 540 px at density 3 is 180 dp, and 180 / 320 gives
            // 0.5625. The SDK banner size is the requested size times this factor.
            float realRatio = (finalWidth/app.getResources().getDisplayMetrics().density)/width;

            bannerView = new MBBannerView(app);

            BannerSize size;
            // Only an exact 300 by 250 request picks the first size type; every other size gets
            // the second. Both are scaled by realRatio.
            if (width == 300.0f && height == 250.0f) {
                size = new BannerSize(2, (int)(width*realRatio), (int)(height*realRatio));
            }
            else {
                size = new BannerSize(4, (int)(width*realRatio), (int)(height*realRatio));
            }

			bannerView.init(size, this.unitId, this.placementId);
            bannerView.setAllowShowCloseBtn(true);
            bannerView.setRefreshTime(60);

            // Every listener method below is empty, so load results change no state in this class.
            bannerView.setBannerAdListener(this);

			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = finalWidth;
			layoutParams.height = finalHeight;
			// Maps x from reference to screen space, then subtracts half the final width so x
			// marks the banner's horizontal center. For example, x 640 with reference 1280, screen
			// 1080 and width 540 gives 540 - 270 = 270.
			container.setX((float)x/(float)referenceWidth*(float)screenWidth - (float)finalWidth/2.0f);
			// yOffset counts upward from the bottom in reference units. With yOffset 0, the top
			// edge sits half the banner height above the screen's bottom edge.
			container.setY((float)screenHeight - (float)finalHeight/2.0f
                    - (float)yOffset/(float)referenceHeight*(float)screenHeight);
			// The banner joins the container now, but the container only joins the ads layout on
			// show. Loading starts right away, so an ad can be ready before the first show.
			container.addView(bannerView, layoutParams);

            // start loading ad
            bannerView.load();
		}

		private void removeFromLayout()
		{
			Activity activity = SmartApplication.getInstance().getActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
                        // Made invisible before removal, so it also disappears when the layout is
                        // null and removal is skipped.
                        container.setVisibility(View.INVISIBLE);

						SmartApplication app = SmartApplication.getInstance();

						ViewGroup layout = app.getAdsLayout();
						// The parent check lets removal happen only while the container is
						// attached, so repeated hides do nothing.
						if ((layout != null) && (container.getParent() != null)) {
							layout.removeView(container);
						}
					}
				});
			}
		}

		private void addToLayout()
		{
			Activity activity = SmartApplication.getInstance().getActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						SmartApplication app = SmartApplication.getInstance();
						ViewGroup layout = app.getAdsLayout();

						// The parent check avoids adding the container twice; Android throws
						// IllegalStateException when a view that already has a parent is added.
						if ((layout != null) && (container.getParent() == null)) {
							layout.addView(container, layoutParams);
						}

						// Set even when the layout is null, in which case the container is not
						// attached and cannot be seen.
						container.setVisibility(View.VISIBLE);
					}
				});
			}
		}

		// INTERFACE BannerAdListener
		@Override
		public void closeFullScreen(MBridgeIds ids)
		{}

		@Override
		public void onClick(MBridgeIds ids)
		{}

		@Override
		public void onCloseBanner(MBridgeIds ids)
		{}

		@Override
		public void onLeaveApp(MBridgeIds ids)
		{}

		// CALLBACK
		@Override
		public void onLoadFailed(MBridgeIds ids, String msg)
		{}

		@Override
		public void onLoadSuccessed(MBridgeIds ids)
		{}

		@Override
		public void onLogImpression(MBridgeIds ids)
		{}

		@Override
		public void showFullScreen(MBridgeIds ids)
		{}

		// PUBLIC METHODS
		public int getId()
		{
			return id;
		}

		public void hide()
		{
			// Proceeds only after a successful show has set the flag.
			if ((container == null) || !hidden) {
				return;
			}
			hidden = false;

			removeFromLayout();
		}

		public void release()
		{
		    // Null until createBanner has run, so release before creation does nothing.
		    if (bannerView == null) {
		        return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Releases only the SDK view; the container stays in whatever layout holds
                        // it.
                        bannerView.release();
                    }
                });
            }
		}

		public void show()
		{
			if ((container == null) || hidden) {
				return;
			}
			hidden = true;

			addToLayout();
		}
	}

	// ----------------------------------------------
	//-----------------------------------------------
	// INNER CLASS InterstitialAd
	//-----------------------------------------------
	// ----------------------------------------------

	class InterstitialAd implements NewInterstitialListener
	{
		// FIELDS
		private boolean autoShow;
		/**
		 * True from a load request until load success, or until 60 seconds after a load failure.
		 */
		private boolean loading;
		private boolean ready;
		private boolean showing;
		private String unitId;
		private String placementId;
		/**
		 * Null until loadAd runs on the UI thread; isReady and scheduleReload treat null as not
		 * available.
		 */
		MBNewInterstitialHandler handler;

		InterstitialAd(String unitId, String placementId, boolean autoShowFlag)
		{
			autoShow = autoShowFlag;
			loading = false;
			ready = false;
			showing = false;
			this.unitId = unitId;
			this.placementId = placementId;

            // load ad in UI thread
			Activity activity = SmartApplication.getInstance().getActivity();
			// With no activity the handler is never created, so isReady on this instance always
			// returns false.
			if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						loadAd();
					}
				});
			}
		}

		private void loadAd()
		{
			Context context = SmartApplication.getInstance();
			handler = new MBNewInterstitialHandler(context, unitId, placementId);
            // The listener is registered before load, so callbacks for this first load reach this
            // object.
            handler.setInterstitialVideoListener(this);

			loading = true;
			handler.load();
		}

        private void reloadAd()
        {
            // Reuses the handler and listener created in loadAd.
            handler.load();
        }

        private void startShowDelay()
		{
			// 100 ms duration with a 1000 ms interval, so no tick fires before onFinish calls
			// handler.show.
			InterstitialShowTimer timer = new InterstitialShowTimer(this, 100, 1000);
			timer.start();
		}

        /**
         * Reload ad when it is neither loading, ready nor showing.
         */
		private void scheduleReload()
		{
			if ((handler == null) || loading || ready || showing) {
				return;
			}

			Activity activity = SmartApplication.getInstance().getActivity();

			if (activity != null) {
				// Set before posting, so a second call made before the load runs returns early and
				// does not queue a second load.
				loading = true;
				activity.runOnUiThread(() -> reloadAd());
			}
		}

		// INTERFACE NewInterstitialListener
        @Override
	    public void onAdClicked(MBridgeIds ids)
        {}

		@Override
		public void onAdClose(MBridgeIds ids, RewardInfo info)
		{
			// A reward is sent on close only when autoShow was set for this show; the did-close
			// call follows either way.
			if (autoShow) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReward();
				}
			}

			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialDidClose();
			}

			// onAdShow already cleared ready, so with loading false, scheduleReload starts a fresh
			// load at once.
			showing = false;
			CommonFunction.getInstance().setAppSessionLock(false);
			scheduleReload();
		}

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info)
		{}

        @Override
	    public void onAdShow(MBridgeIds ids)
        {
			ready = false;
			showing = true;
		}

        @Override
	    public void onEndcardShow(MBridgeIds ids)
        {}

        @Override
	    public void onLoadCampaignSuccess(MBridgeIds ids)
        {}

		@Override
		public void onResourceLoadFail(MBridgeIds ids, String msg)
		{
			// loading stays true, so scheduleReload refuses to run until this timer finishes 60
			// seconds later; the next isReady poll after that reloads.
			ready = false;

            // wait 60 seconds before a new load is allowed
			CountDownTimer timer = new CountDownTimer(60000, 1000)
			{
				@Override
				public void onFinish()
				{
					loading = false;
				}

				@Override
				public void onTick(long millisUntilFinished)
				{}
			};
			timer.start();
		}

		@Override
		public void onResourceLoadSuccess(MBridgeIds ids)
		{
			// The ready notification goes out only when autoShow is set.
			loading = false;
			ready = true;

			if (autoShow) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReady();
				}
			}
		}

		@Override
		public void onShowFail(MBridgeIds ids, String msg)
		{
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialFailed();
			}

            // before retry reset variables
			ready = false;
			showing = false;
			// Clearing this keeps ready notifications and the close reward off until show is
			// called again with true.
			autoShow = false;
			CommonFunction.getInstance().setAppSessionLock(false);
            // schedule reload so the ad is in
            // "loading" state again
			scheduleReload();
		}

        @Override
	    public void onVideoComplete(MBridgeIds ids)
        {}

        //--------------------------------
        // PUBLIC METHODS
        //--------------------------------

		public boolean isReady()
		{
			// Has a side effect: each poll can start a reload. For example, after a failed load
			// once 60 seconds have passed, the first call returns false but posts a new load.
			if (handler == null) {
				return false;
			}
			scheduleReload();
			return ready && !showing;
		}

		public void show(boolean autoShowFlag)
		{
			autoShow = autoShowFlag;
			// A not-ready call is reported as a failure and takes no session lock.
			if (!isReady()) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialFailed();
				}
				return;
			}

			Activity activity = SmartApplication.getInstance().getActivity();

			// With no activity nothing happens: no callback, no lock, no show.
			if (activity != null) {
			    // lock the app session while the ad is showing
				CommonFunction.getInstance().setAppSessionLock(true);

				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialWillStart();
				}

				activity.runOnUiThread(() -> startShowDelay());
			}
		}
	}

	// ----------------------------------------------
	//-----------------------------------------------
	// INNER CLASS RewardedAd
	//-----------------------------------------------
	// ----------------------------------------------

	class RewardedAd implements RewardVideoListener
	{
		private boolean loading;
		private boolean ready;
		private boolean showing;
		private String unitId;
		private String placementId;
		/**
		 * Same rules as the interstitial handler: null until loadAd runs, and then reused for
		 * every reload.
		 */
		MBRewardVideoHandler handler;

        /**
         * Same loading, ready and showing cycle as InterstitialAd, but the ready callback is
         * always sent and the reward depends on the close info.
         */
        RewardedAd(String unitId, String placementId)
        {
            loading = false;
            ready = false;
            showing = false;
            this.unitId = unitId;
            this.placementId = placementId;

			Activity activity = SmartApplication.getInstance().getActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						loadAd();
					}
				});
			}
		}

		private void loadAd()
		{
            Context context = SmartApplication.getInstance();
            handler = new MBRewardVideoHandler(context, unitId, placementId);
			handler.setRewardVideoListener(this);

			loading = true;
			handler.load();
		}

        private void startShowDelay()
        {
            RewardedShowTimer timer = new RewardedShowTimer(this, 100, 1000);
            timer.start();
        }

		private void scheduleReload()
		{
			if ((handler == null) || loading || ready || showing) {
				return;
			}

			Activity activity = SmartApplication.getInstance().getActivity();
			if (activity != null) {
				loading = true;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						handler.load();
					}
				});
			}
		}

		//INTERFACE RewardVideoListener
        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo info)
        {
            // The reward depends only on the close info's complete-view flag; there is no autoShow
            // gate here.
            if (info.isCompleteView()) {
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoReward();
                }
            }

            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoDidClose();
            }

            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);

            // Clears the way for scheduleReload to load the next video right away, as on the
            // interstitial path.
            scheduleReload();
        }

        @Override
        public void onLoadSuccess(MBridgeIds ids)
        {}

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids)
        {
            loading = false;
            ready = true;

            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String msg)
        {
            // As with the interstitial, loading stays true for 60 seconds, which blocks reloads
            // until the timer ends.
            ready = false;

            CountDownTimer timer = new CountDownTimer(60000, 1000)
            {
                @Override
                public void onFinish()
                {
                    loading = false;
                }

                @Override
                public void onTick(long millisUntilFinished)
                {}
            };
            timer.start();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids)
        {}

        @Override
        public void onVideoComplete(MBridgeIds ids)
        {}

        @Override
        public void onAdShow(MBridgeIds ids)
        {
            ready = false;
            showing = true;
        }

        @Override
        public void onShowFail(MBridgeIds ids, String msg)
        {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }

            ready = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);

            scheduleReload();
        }

        @Override
        public void onEndcardShow(MBridgeIds ids)
        {}

        //--------------------------------
        // PUBLIC METHODS
        //--------------------------------

		public boolean isReady()
		{
			if (handler == null) {
				return false;
			}
			// Polling may post a reload, as in InterstitialAd.isReady.
			scheduleReload();
			return ready && !showing;
		}

		public void show()
		{
		    if (!isReady()) {
		        if (CommonFunction.getInstance().getVideoCallback()) {
		            CommonFunction.onAdsVideoFailed();
		        }
		        return;
            }

            Activity activity = SmartApplication.getInstance().getActivity();
			if (activity != null) {
				// The lock taken here is released in onAdClose or onShowFail.
				CommonFunction.getInstance().setAppSessionLock(true);

				if (CommonFunction.getInstance().getVideoCallback()) {
					CommonFunction.onAdsVideoWillStart();
				}

				activity.runOnUiThread(() -> startShowDelay());
			}
		}
	}
	// ----------------------------------------------
	//-----------------------------------------------
	// FIELDS
	//-----------------------------------------------
	// ----------------------------------------------

	private static MintegralManager instance;
	/**
	 * Set once by init; the add, init and pause/resume methods check it.
	 */
	private boolean initialized = false;
	/**
	 * Raw list of Banner, created in init and null before it; hideBanner and showBanner check for
	 * null instead of the flag.
	 */
	private List banners;
	private List pendingAds = null;
	/**
	 * Holds one interstitial at a time; initInterstitial replaces it.
	 */
	private MintegralManager.InterstitialAd interstitial = null;
	private MintegralManager.RewardedAd rewarded = null;

	// ----------------------------------------------
	//-----------------------------------------------
	// STATIC/CONSTRUCTOR
	//-----------------------------------------------
	// ----------------------------------------------

    private MintegralManager()
    {}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized MintegralManager getInstance()
	{
		if (instance == null) {
			instance = new MintegralManager();
		}
		return instance;
	}

	// ----------------------------------------------
	//-----------------------------------------------
	// PUBLIC METHODS
	//-----------------------------------------------
	// ----------------------------------------------

	public void addBanner(int id, String unitId, String placementId, final float x, final float yOffset,
	        final float width, final float height,
	        float referenceWidth, float referenceHeight,
			float screenWidth, float screenHeight)
	{
		if (!initialized) {
			return;
		}
		// Duplicate ids are accepted, but showBanner and hideBanner only reach the first one
		// added.
		Banner banner = new Banner(id, unitId, placementId, x, yOffset, width, height, referenceWidth,
                referenceHeight, screenWidth, screenHeight);
		banners.add(banner);
	}

	public void initInterstitial(String unitId, String placementId, boolean autoShow)
	{
		if (!initialized) {
			return;
		}
		interstitial = new InterstitialAd(unitId, placementId, autoShow);
	}

    public void initRewarded(String unitId, String placementId)
    {
        if (!initialized) {
            return;
        }
        rewarded = new RewardedAd(unitId, placementId);
    }

	public void hideBanner(int id)
	{
		if (banners == null) {
			return;
		}
		// Searches in insertion order; an unknown id does nothing.
		for (Object o : banners) {
			Banner banner = (Banner) o;

			if (banner.getId() == id) {
				banner.hide();
				break;
			}
		}
	}

	public synchronized void init(final String appId, final String appKey)
	{
		// The check runs inside the synchronized method, so two racing calls cannot both run
		// setup.
		if (initialized) {
			return;
		}

		Activity activity = SmartApplication.getInstance().getActivity();

		if (activity != null)
		{
			// SDK init is posted, so this method returns before the SDK is initialized.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
                    SmartApplication app = SmartApplication.getInstance();
                    MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                    Map<String, String> config = sdk.getMBConfigurationMap(appId, appKey);
                    sdk.init(config, app);
				}
			});
		}

		// The lists and the flag are set even when no activity exists, in which case the SDK init
		// was never posted.
		banners = new ArrayList();
		pendingAds = new ArrayList();

		initialized = true;
	}

	public boolean isInterstitialReady()
	{
		// Short-circuits, so a missing interstitial never reaches isReady and its reload polling.
		return interstitial != null && interstitial.isReady();
	}

    public boolean isRewardedReady()
    {
        if (rewarded == null) {
            return false;
        }
        return rewarded.isReady();
    }

	public void destroyBanners()
	{
	    if (!initialized) {
	        return;
        }
		// Each banner is released but stays in the list.
		for (Object o : banners) {
			Banner banner = (Banner) o;
			banner.release();
		}
	}

	public void pause()
	{
	    if (!initialized) {
	        return;
        }
		// nothing is ever added to the pending list
		Iterator iterator = pendingAds.iterator();
		if (iterator.hasNext()) {
			com.adcolony.sdk.r_2.a(iterator.next());
			throw null;
		}
	}

	public void resume()
	{
	    if (!initialized) {
	        return;
        }
		// nothing is ever added to the pending list
		Iterator iterator = pendingAds.iterator();
		if (iterator.hasNext()) {
			com.adcolony.sdk.r_2.a(iterator.next());
			throw null;
		}
	}

	public void showBanner(int id)
	{
		if (banners == null) {
			return;
		}
		for (Object o : banners) {
			Banner banner = (Banner) o;

			if (banner.getId() == id) {
				banner.show();
                break;
			}
		}
	}

	public void showInterstitial(boolean autoShow)
	{
		// Before initInterstitial there is no failure callback; the call is simply dropped.
		if (interstitial == null) {
			return;
		}
		interstitial.show(autoShow);
	}

	public void showRewarded()
    {
        if (rewarded == null) {
            return;
        }
        rewarded.show();
    }

    /** Mintegral's own 100 ms show delay, started by InterstitialAd.startShowDelay. */
    class InterstitialShowTimer extends CountDownTimer
    {
        /**
         * The handler is read only when the timer finishes, after show has checked isReady.
         */
        final private MintegralManager.InterstitialAd interstitialAd;

        InterstitialShowTimer(MintegralManager.InterstitialAd interstitialAd, long durationTime, long intervalTime)
        {
            super(durationTime, intervalTime);
            this.interstitialAd = interstitialAd;
        }
    
        @Override
        public void onFinish()
        {
            // Non-null here, since show only starts this timer after isReady found a handler.
            interstitialAd.handler.show();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
        }
    }
}
