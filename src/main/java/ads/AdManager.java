/*
 * Places and runs ads for the game through the ad SDK. The AdManager singleton keeps three kinds
 * of slots: banner and native slots positioned from reference coordinates, interstitial slots
 * keyed by placement id, and one reward-video slot. init must run first; until it has, the slot
 * methods do nothing or report false. Slot constructors post their SDK loads to the activity's UI
 * thread, so a slot's view or ad object can be null just after creation. Full-screen ads take the
 * CommonFunction session lock when shown, release it on close or failure, and report progress
 * through CommonFunction's static callbacks.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.R;
import com.dorsatro.witchatelier.SmartApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adsupport.AdSdkInitializer;

/**
 * Process-wide singleton. The slot lists are raw Lists holding BannerSlot, NativeAdSlot and
 * InterstitialSlot objects, and every loop casts each element back to its slot type.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Set once by init and checked by the public methods, because the lists below stay null until
     * init creates them.
     */
    private boolean initialized = false;
    private List bannerList = null;
    private List nativeList = null;
    private List interstitialList = null;
    /**
     * Only one reward-video slot exists; createRewardVideo replaces any earlier one.
     */
    private RewardVideoSlot rewardVideo = null;

    /**
     * One banner position. It computes its pixel size and place from reference units once, loads
     * the banner on the UI thread, and attaches or detaches the view from the app's ads layout on
     * show and hide. Of the SDK callbacks, only onBannerClose has an effect.
     */
    private class BannerSlot implements ATBannerListener
    {
        /**
         * Created only on the UI thread by loadBanner, so it is null until that posted task runs;
         * show and hide ignore calls made before then.
         */
        private ATBannerView adView;
        private int slotId;
        private String placementId;
        /**
         * refX is the horizontal centre and refY the height of the centre above the bottom edge,
         * both in the base space of baseWidth by baseHeight.
         */
        private float refX;
        private float refY;
        /**
         * Design size in dp, truncated to whole dp and converted with DisplayUtil.dpToPx before
         * scaling.
         */
        private float refWidth;
        private float refHeight;
        private float baseWidth;
        private float baseHeight;
        /**
         * Screen size in pixels, used for both the scaling and the placement.
         */
        private float screenWidth;
        private float screenHeight;
        /**
         * Final view size in pixels, written by loadBanner.
         */
        private int widthPx;
        private int heightPx;
        /**
         * Records the requested state; it is set before the posted attach or removal actually
         * runs.
         */
        private boolean visible;

        /**
         * Stores the geometry and posts loadBanner to the UI thread. If no activity is available,
         * nothing is loaded and adView stays null for the life of the slot.
         */
        BannerSlot(int slotId, String placementId, float refX, float refY, float refWidth, float refHeight, float baseWidth, float baseHeight, float screenWidth, float screenHeight)
        {
            this.slotId = slotId;
            this.refX = refX;
            this.refY = refY;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.widthPx = 0;
            this.heightPx = 0;
            this.visible = false;
            this.placementId = placementId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> loadOnUi(activity));
            }
        }

        private void loadOnUi(Activity activity)
        {
            loadBanner(activity);
        }

        private void loadBanner(Activity activity)
        {
            float refScale;
            SmartApplication smartapp = SmartApplication.getInstance();
            // The cast truncates to whole dp, so a refWidth of 320.7 converts as 320.
            int wTemp = (int)refWidth;
            float width = (float) DisplayUtil.dpToPx(smartapp, wTemp);
            int hTemp = (int)refHeight;
            float height = (float) DisplayUtil.dpToPx(smartapp, hTemp);
            float screenRatio = screenHeight / screenWidth;
            // Screens less than 1.5 times as tall as they are wide fit by height, e.g. 1920x1200
            // has ratio 0.625. Here heightPx = screenHeight * 2 * refHeight / baseHeight, and the
            // width follows the converted dp aspect ratio.
            if (screenRatio < 1.5f)
            {
                float adHeight = refHeight * 2.0f;
                refScale = adHeight / baseHeight;
                adHeight = screenHeight * refScale;
                refScale =  adHeight / height;
            }
            else
            {
                // Taller screens fit by width: widthPx reduces to screenWidth * 2 * refWidth /
                // baseWidth. E.g. refWidth 320 and baseWidth 640 on a 1080 px screen give 1080; if
                // the dp sizes convert to 960 by 150, refScale is 1.125 and heightPx is
                // (int)168.75 = 168.
                float adWidth = refWidth * 2.0f;
                refScale = adWidth / baseWidth;
                adWidth = screenWidth * refScale;
                refScale = adWidth / width;
            }
            widthPx = (int)(width * refScale);
            heightPx = (int)(height * refScale);
            adView = new ATBannerView(activity);
            adView.setPlacementId(placementId);
            adView.setBannerAdListener(this);
            // The computed pixel width goes to the SDK as the adaptive width. The view is only
            // laid out here; it is not attached until show().
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("adaptive_type",0);
            localExtra.put("adaptive_orientation", 0);
            localExtra.put("adaptive_width", widthPx);
            adView.setLocalExtra(localExtra);
            // Example: refX 320 of a 640-wide base on a 1080 px screen gives centre 540, and half
            // the width is subtracted to get the left edge.
            float xVal = (refX / baseWidth) * screenWidth;
            adView.setX(xVal - (widthPx / 2.0f));
            // setY takes the top edge, so the centre sits refY base units above the bottom. A refY
            // of 0 centres the banner on the bottom edge, leaving half of it below the screen.
            adView.setY(screenHeight - (heightPx / 2.0f) - ((refY / baseHeight) * screenHeight));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = widthPx;
            layoutParams.height = heightPx;
            adView.setLayoutParams(layoutParams);
            // The banner is loaded once, here; show and hide only attach and detach this same
            // view.
            adView.loadAd();
        }

        public void pause() {
        }

        public void resume() {
        }

        /**
         * Sets visible and posts the attach. It does nothing before the view exists or when the
         * banner is already visible; a call that arrives too early must be repeated after the load
         * is posted.
         */
        public void show()
        {
            if (adView != null && !visible)
            {
                visible = true;
                showOnUi();
            }
        }

        private void showOnUi()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> attachToLayout());
            }
        }
        /**
         * Runs on the UI thread. The parent check matters because ViewGroup.addView throws when
         * the child already has a parent.
         */
        private void attachToLayout()
        {
            SmartApplication app = SmartApplication.getInstance();
            // If getAdsLayout returns null, the banner stays detached while visible remains true.
            ViewGroup mainLayout = app.getAdsLayout();
            if (mainLayout != null)
            {
                if (adView.getParent() == null)
                {
                    mainLayout.addView(adView);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
        private void hideOnUi()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> removeFromParent());
            }
        }
        /**
         * Hides and detaches the view but keeps adView, so a later show reattaches the same loaded
         * banner.
         */
        private void removeFromParent()
        {
            if (adView.getParent() != null)
            {
                adView.setVisibility(View.INVISIBLE);
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
        }
        /**
         * Mirror of show(): it acts only on a visible slot with a view, and clears visible before
         * the posted removal runs.
         */
        public void hide()
        {
            if (adView != null && visible)
            {
                visible = false;
                hideOnUi();
            }
        }

        public int getSlotId()
        {
            return slotId;
        }

        @Override
        public void onBannerLoaded() {
        }

        @Override
        public void onBannerFailed(AdError adError) {
        }

        @Override
        public void onBannerClicked(ATAdInfo atAdInfo) {
        }

        @Override
        public void onBannerShow(ATAdInfo atAdInfo) {
        }

        /**
         * Closing the banner through the SDK goes through hide(), which keeps visible in step with
         * the view so that showAd can attach it again.
         */
        @Override
        public void onBannerClose(ATAdInfo atAdInfo) {
            hide();
        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {
        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        }
    }

    /**
     * One native ad position. Each successful load builds a fresh ATNativeAdView at the computed
     * place and fills it, either by the SDK's express rendering or from native_ad_layout; the view
     * is attached when the slot is visible. While visible, a 30 second NativeRefreshTimer requests
     * a replacement ad, and hide() drops the view and requests the next ad at once.
     */
    class NativeAdSlot implements ATNativeNetworkListener, ATNativeEventListener
    {
        /**
         * Rebuilt on every load and set to null by hide(). When show() finds it null,
         * onNativeAdLoaded does the attaching.
         */
        private ATNativeAdView adView;
        /**
         * Inflated self-render layout of the current ad, replaced on each self-render load.
         */
        private View adLayout;
        /**
         * Created once in loadAd and reused for every request, including refreshes.
         */
        private ATNative nativeLoader;
        /**
         * The ad now in use; when a new ad arrives, destory is called on the previous one before
         * it is replaced.
         */
        private NativeAd nativeAd;
        private String placementId;
        private int slotId;
        private float refX;
        private float refY;
        private float refWidth;
        private float refHeight;
        private float baseWidth;
        private float baseHeight;
        private float screenWidth;
        private float screenHeight;
        private int widthPx;
        private int heightPx;
        private boolean visible;
        /**
         * At most one countdown per slot: requestAd and cancelRefreshTimer clear it, and
         * scheduleRefresh starts one only when it is null.
         */
        private CountDownTimer refreshTimer;

        NativeAdSlot(int slotId, String placementId, float refX, float refY, float refWidth, float refHeight, float baseWidth, float baseHeight, float screenWidth, float screenHeight)
        {
            this.slotId = slotId;
            this.placementId = placementId;
            this.refX = refX;
            this.refY = refY;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.widthPx = 0;
            this.heightPx = 0;
            this.visible = false;
            this.refreshTimer = null;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> loadOnUi(activity));
            }
        }

        /**
         * Each add helper fills one view of the inflated layout when that view exists and
         * registers it with the prepare info. Clickable parts are also appended to the click list;
         * a view missing from the layout just skips that part.
         */
        private void addTitle(TextView title, String titleText, ATNativePrepareInfo nativePrepareInfo, List<View> clickViewList)
        {
            if (title != null)
            {
                title.setText(titleText);
                nativePrepareInfo.setTitleView(title);
                clickViewList.add(title);
            }
        }
        private void addDescription(TextView desc, String descText, ATNativePrepareInfo nativePrepareInfo, List<View> clickViewList)
        {
            if (desc != null)
            {
                desc.setText(descText);
                nativePrepareInfo.setDescView(desc);
                clickViewList.add(desc);
            }
        }
        /**
         * Prefers the icon view the SDK supplies; otherwise an ATNativeImageView loads iconUrl and
         * takes its place.
         */
        private void addIcon(FrameLayout iconContainer, View adIconView, String iconUrl, ATNativePrepareInfo nativePrepareInfo, Context context, List<View> clickViewList)
        {
            if (iconContainer != null)
            {
                ATNativeImageView iconImage = new ATNativeImageView(context);
                if (adIconView == null)
                {
                    iconContainer.addView(iconImage);
                    iconImage.setImage(iconUrl);
                    nativePrepareInfo.setIconView(iconImage);
                    clickViewList.add(iconImage);
                }
                else
                {
                    iconContainer.addView(adIconView);
                    nativePrepareInfo.setIconView(adIconView);
                    clickViewList.add(adIconView);
                }
            }
        }
        /**
         * Empty CTA text hides the button, but it stays registered as the CTA view and stays in
         * the click list.
         */
        private void addCallToAction(TextView cta, String ctaText, ATNativePrepareInfo nativePrepareInfo, List<View> clickViewList)
        {
            if (cta != null)
            {
                if (!TextUtils.isEmpty(ctaText))
                {
                    cta.setText(ctaText);
                }
                else
                {
                    cta.setVisibility(View.GONE);
                }
                nativePrepareInfo.setCtaView(cta);
                clickViewList.add(cta);
            }
        }
        /**
         * Chooses media in this order: the SDK's media view, then a VideoView for a non-empty
         * video URL, then a main image loaded from the image URL. Each fills the container with
         * MATCH_PARENT and joins the click list, but only the image is registered as the main
         * image view.
         */
        private void addMedia(ViewGroup mediaContainer, View mediaView, ATNativeMaterial nativeMaterial, ATNativePrepareInfo nativePrepareInfo, Context context, List<View> clickViewList)
        {
            if (mediaContainer != null)
            {
                if (mediaView != null)
                {
                    // A view can have only one parent, so the SDK's media view is detached from
                    // any earlier container before it is added here.
                    if (mediaView.getParent() != null)
                    {
                        ((ViewGroup)mediaView.getParent()).removeView(mediaView);
                    }
                    FrameLayout.LayoutParams mediaParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mediaParam.gravity = Gravity.CENTER;
                    mediaView.setLayoutParams(mediaParam);
                    mediaContainer.addView(mediaView, mediaParam);
                    clickViewList.add(mediaView);
                }
                else
                {
                    if (!TextUtils.isEmpty(nativeMaterial.getVideoUrl()))
                    {
                        View videoView = createVideoView(context, nativeMaterial.getVideoUrl());
                        FrameLayout.LayoutParams videoParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        videoParam.gravity = Gravity.CENTER;
                        videoView.setLayoutParams(videoParam);
                        mediaContainer.addView(videoView, videoParam);
                        clickViewList.add(videoView);
                    }
                    else
                    {
                        ATNativeImageView mainImage = new ATNativeImageView(context);
                        mainImage.setImage(nativeMaterial.getMainImageUrl());
                        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        mainImage.setLayoutParams(imageParam);
                        mediaContainer.addView(mainImage, imageParam);
                        nativePrepareInfo.setMainImageView(mainImage);
                        clickViewList.add(mainImage);
                    }
                }
            }
        }
        /**
         * The advertiser label is registered with the SDK but not added to the click list; empty
         * text hides it.
         */
        private void addAdvertiser(TextView advertiser, String advertiserText, ATNativePrepareInfo nativePrepareInfo)
        {
            if (advertiser != null)
            {
                if (!TextUtils.isEmpty(advertiserText))
                {
                    advertiser.setText(advertiserText);
                }
                else
                {
                    advertiser.setVisibility(View.GONE);
                }
                nativePrepareInfo.setAdFromView(advertiser);
            }
        }
        /**
         * A non-empty AdChoice URL takes priority. Without one, the SDK's logo view goes into the
         * ad_logo container, which is made visible. None of this happens when the layout lacks an
         * ad_choice view.
         */
        private void addAdChoice(ATNativeImageView adChoice, String adChoiceUrl, View adLogo, ATNativePrepareInfo nativePrepareInfo, View mainLayout)
        {
            if (adChoice != null)
            {
                if (!TextUtils.isEmpty(adChoiceUrl))
                {
                    adChoice.setImage(adChoiceUrl);
                    nativePrepareInfo.setAdLogoView(adChoice);
                }
                else if (adLogo != null)
                {
                    FrameLayout adLogoContainer = (FrameLayout) mainLayout.findViewById(R.id.ad_logo);
                    if (adLogoContainer != null)
                    {
                        adLogoContainer.setVisibility(View.VISIBLE);
                        adLogoContainer.addView(adLogo);
                        nativePrepareInfo.setAdLogoView(adLogo);
                    }
                }
            }
        }
        /**
         * Asks the SDK to place its AdChoice view at 40 by 10 dp in the bottom end corner of the
         * ad.
         */
        private void addAdChoiceTag(ATNativePrepareInfo nativePrepareInfo, Context context)
        {
            final FrameLayout.LayoutParams choiceViewLayoutParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
            choiceViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            nativePrepareInfo.setChoiceViewLayoutParams(choiceViewLayoutParams);
        }
        private void addCloseButton(View closeButton, ATNativePrepareInfo nativePrepareInfo)
        {
            nativePrepareInfo.setCloseView(closeButton);
        }
        /**
         * Looks up the fixed view ids of native_ad_layout, reads each field of the ad material,
         * and hands each field and its view to the matching helper. The click list built this way
         * lets taps on the title, description, CTA, icon and media all count as ad clicks.
         */
        private void bindMaterial(Context context, ATNativeMaterial nativeMaterial, View mainLayout, ATNativePrepareInfo nativePrepareInfo)
        {
            TextView title = (TextView) mainLayout.findViewById(R.id.native_ad_title);
            TextView desc = (TextView) mainLayout.findViewById(R.id.native_ad_desc);
            TextView cta = (TextView) mainLayout.findViewById(R.id.native_ad_cta);
            TextView advertiser = (TextView) mainLayout.findViewById(R.id.native_ad_advertiser);
            FrameLayout  iconContainer = (FrameLayout) mainLayout.findViewById(R.id.native_ad_icon);
            ViewGroup mediaContainer = (FrameLayout) mainLayout.findViewById(R.id.native_ad_main);
            ATNativeImageView adChoiceImage = mainLayout.findViewById(R.id.ad_choice);
            View closeButton = mainLayout.findViewById(R.id.ad_close);

            List<View> clickViewList = new ArrayList<>();
            String t = nativeMaterial.getTitle();
            String d = nativeMaterial.getDescriptionText();
            View iconView = nativeMaterial.getAdIconView();
            String iconUrl = nativeMaterial.getIconImageUrl();
            String cAction = nativeMaterial.getCallToActionText();
            // The media view is requested with the container it will later be added to.
            View nativeMediaView = nativeMaterial.getAdMediaView(mediaContainer);
            String adLogoUrl = nativeMaterial.getAdChoiceIconUrl();
            String advertiserText  = nativeMaterial.getAdFrom();
            View adLogoView = nativeMaterial.getAdLogoView();

            // Fill the Native Ad Title.
            addTitle(title, t, nativePrepareInfo, clickViewList);

            // Fill the Native Description View.
            addDescription(desc, d, nativePrepareInfo, clickViewList);

            // Fill the Native Call To Action view.
            addCallToAction(cta, cAction, nativePrepareInfo, clickViewList);

            // Fill the Native Ad Icon.
            addIcon(iconContainer, iconView, iconUrl, nativePrepareInfo, context, clickViewList);

            // Fill the Native Ad Media (main image view or video view).
            addMedia(mediaContainer, nativeMediaView, nativeMaterial, nativePrepareInfo, context, clickViewList);

            // Advertiser
            addAdvertiser(advertiser, advertiserText, nativePrepareInfo);

            // Ad Logo View
            addAdChoice(adChoiceImage, adLogoUrl, adLogoView, nativePrepareInfo, mainLayout);

            // Ad Choice Tag (AdChoice)
            addAdChoiceTag(nativePrepareInfo, context);

            // Close button view
            addCloseButton(closeButton, nativePrepareInfo);

            // Click View
            nativePrepareInfo.setClickViewList(clickViewList);

            // Only the extended prepare info has a creative click list, and only the CTA is placed
            // in it.
            if(nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(cta);
                ((ATNativePrepareExInfo)nativePrepareInfo).setCreativeClickViewList(creativeViewList);
            }
        }

        private void loadOnUi(Activity activity)
        {
            loadAd(activity);
        }
        /**
         * Uses the same size formula as BannerSlot.loadBanner: on tall screens widthPx is
         * screenWidth * 2 * refWidth / baseWidth, and the height follows the converted aspect
         * ratio. The result is then sent with every request.
         */
        private void loadAd(Activity activity)
        {
            float refScale;
            SmartApplication smartapp = SmartApplication.getInstance();
            int wTemp = (int)refWidth;
            float width = (float) DisplayUtil.dpToPx(smartapp, wTemp);
            int hTemp = (int)refHeight;
            float height = (float) DisplayUtil.dpToPx(smartapp, hTemp);
            float screenRatio = screenHeight / screenWidth;
            if (screenRatio < 1.5f)
            {
                float adHeight = refHeight * 2.0f;
                refScale = adHeight / baseHeight;
                adHeight = screenHeight * refScale;
                refScale =  adHeight / height;
            }
            else
            {
                float adWidth = refWidth * 2.0f;
                refScale = adWidth / baseWidth;
                adWidth = screenWidth * refScale;
                refScale = adWidth / width;
            }
            widthPx = (int)(width * refScale);
            heightPx = (int)(height * refScale);
            // This slot is the network listener, so every load result lands in onNativeAdLoaded or
            // onNativeAdLoadFail.
            nativeLoader = new ATNative(smartapp, placementId, this);
            requestAd();
        }
        /**
         * Reached only through scheduleRefresh's posted task. A CountDownTimer needs a thread with
         * a Looper to deliver onFinish, and the UI thread has one.
         */
        private void startRefreshTimer()
        {
            // A 30 s countdown that ticks each second with no tick work; when it finishes it calls
            // requestAd.
            refreshTimer = new NativeRefreshTimer(this, 30000, 1000);
            refreshTimer.start();
        }
        /**
         * Called from loadAd, hide() and NativeRefreshTimer. It cancels any running countdown
         * first, so a refresh never overlaps a manual request, and it attaches the pixel size as
         * key_width and key_height on each request.
         */
        final void requestAd()
        {
            cancelRefreshTimer();
            if (nativeLoader != null)
            {
                Map<String, Object> localExtra = new HashMap<>();
                final int finalWidth = widthPx;
                final int finalHeight = heightPx;
                localExtra.put("key_width", finalWidth);
                localExtra.put("key_height", finalHeight);
                nativeLoader.setLocalExtra(localExtra);
                nativeLoader.makeAdRequest();
            }
        }
        /**
         * With destroy true the view is forgotten, so the next load builds a new one; with false
         * it is kept for a later show.
         */
        private void removeOnUi(boolean destroy)
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> removeAdView(destroy));
            }
        }
        /**
         * Runs on the UI thread. Both callers check or set adView just before posting this task.
         */
        private void removeAdView(boolean destroy)
        {
            adView.setVisibility(View.INVISIBLE);
            if (adView.getParent() != null)
            {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            if (destroy)
            {
                adView = null;
            }
        }
        /**
         * Also called by AdManager.pause. It does nothing when no countdown is running.
         */
        public void cancelRefreshTimer()
        {
            if (refreshTimer != null)
            {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
        private void attachOnUi()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> attachAdView());
            }
        }
        private void attachAdView()
        {
            SmartApplication app = SmartApplication.getInstance();
            ViewGroup mainLayout = app.getAdsLayout();
            if (mainLayout != null && adView != null)
            {
                if (adView.getParent() == null)
                {
                    mainLayout.addView(adView);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Starts the countdown only for a visible slot that has none running, so calling it on
         * show, resume and after each load never stacks timers.
         */
        public void scheduleRefresh()
        {
            if (visible && refreshTimer == null && (SmartApplication.getInstance().getActivity() != null))
            {
                SmartApplication.getInstance().getActivity().runOnUiThread(() -> startRefreshTimer());
            }
        }
        /**
         * Before the first load completes, or after hide(), adView is null and only visible is
         * set. onNativeAdLoaded then sees visible, attaches the new view and schedules the
         * refresh.
         */
        public void show()
        {
            if (!visible)
            {
                visible = true;
                if (adView != null)
                {
                    attachOnUi();
                    scheduleRefresh();
                }
            }
        }
        /**
         * Detaches and drops the view, stops refreshing and immediately requests a replacement, so
         * an ad may already be built by the next show().
         */
        public void hide()
        {
            if (!visible)
            {
                return;
            }
            visible = false;
            if (adView == null)
            {
                return;
            }
            removeOnUi(true);
            cancelRefreshTimer();
            requestAd();
        }

        public int getSlotId()
        {
            return slotId;
        }

        /**
         * Rounds to nearest: 40 dp at density 2.75 gives 110 + 0.5, truncated to 110, and 10 dp
         * gives 27.5 + 0.5 = 28.
         */
        private int dpToPx(Context context, float dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

        private static void onVideoPrepared(MediaPlayer mp) {
        }

        /**
         * Builds a VideoView for the URL and starts playback at once; the prepared listener adds
         * no work.
         */
        private View createVideoView(Context context, String videoUrl) {
            VideoView videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
            videoView.start();
            return videoView;
        }

        /**
         * Each successful load replaces the current ad. The old ad gets destory, the old view is
         * detached and dropped, and a new ATNativeAdView is sized and placed like a banner. The
         * new view is then rendered, prepared and, if the slot is visible, attached.
         */
        @Override
        public void onNativeAdLoaded() {
            NativeAd adObject = nativeLoader.getNativeAd();
            // A null ad leaves the current ad and view untouched.
            if (adObject != null)
            {
                if (nativeAd != null)
                {
                    nativeAd.destory();
                }
                nativeAd = adObject;
                nativeAd.setNativeEventListener(this);
                // The ad's close button routes to hide(), which also requests the next ad.
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        NativeAdSlot.this.hide();
                    }
                });
                if (adView != null)
                {
                    if (adView.getParent() != null)
                    {
                        adView.setVisibility(View.INVISIBLE);
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    adView = null;
                }
                adView = new ATNativeAdView(SmartApplication.getInstance().getActivity());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = widthPx;
                layoutParams.height = heightPx;
                adView.setLayoutParams(layoutParams);
                // Same placement as banners: refX is the centre in base units, and refY is the
                // centre's height above the bottom.
                float xVal = (refX / baseWidth) * screenWidth;
                adView.setX(xVal - (widthPx / 2.0f));
                adView.setY(screenHeight - (heightPx / 2.0f) - ((refY / baseHeight) * screenHeight));
                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                if (nativeAd.isNativeExpress()) {
                    //Native Express Ad, rendered without a custom layout.
                    nativeAd.renderAdContainer(adView, null);
                }
                else {
                    //Self-Render ad
                    SmartApplication smartapp = SmartApplication.getInstance();
                    // Each self-render load inflates a new layout, first detaching the old one
                    // from its container.
                    if (adLayout != null)
                    {
                        if (adLayout.getParent() != null)
                        {
                            ((ViewGroup)adLayout.getParent()).removeView(adLayout);
                        }
                        adLayout = null;
                    }
                    adLayout = LayoutInflater.from(smartapp).inflate(R.layout.native_ad_layout, null);
                    // use the ad data to fill the inflated layout
                    bindMaterial(smartapp, nativeAd.getAdMaterial(), adLayout, nativePrepareInfo);
                    nativeAd.renderAdContainer(adView, adLayout);
                }
                // prepare runs after the container is rendered and receives the views and click
                // lists that bindMaterial registered.
                nativeAd.prepare(adView, nativePrepareInfo);
                if (visible)
                {
                    attachOnUi();
                    scheduleRefresh();
                }
                else
                {
                    // A hidden slot keeps the new view unattached and invisible until show().
                    removeOnUi(false);
                }
            }
        }

        /**
         * The earlier view stays as it was. requestAd already cleared the countdown, so none
         * restarts from here.
         */
        @Override
        public void onNativeAdLoadFail(AdError e) {

        }

        @Override
        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {

        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

        }
    }

    /**
     * Wraps one interstitial placement with three flags: loading while a request is out, ready
     * once the SDK reports an ad, and showing from display until close or a video error. isReady
     * polls the SDK and reloads when all three flags are clear. show() defers the SDK show by 100
     * ms through InterstitialShowTimer.
     */
    class InterstitialSlot implements ATInterstitialListener
    {
        /**
         * Package-visible so that InterstitialShowTimer can show it. It is created on the UI
         * thread, so it stays null until createAd runs.
         */
        ATInterstitial interstitial;
        private String placementId;
        /**
         * Decides whether closing grants a reward and whether load completion fires the ready
         * callback; every show call replaces it.
         */
        private boolean rewardOnClose;
        private boolean loading;
        private boolean ready;
        private boolean showing;

        InterstitialSlot(String placementId, boolean rewardOnClose)
        {
            this.rewardOnClose = rewardOnClose;
            this.loading = false;
            this.ready = false;
            this.showing = false;
            this.placementId = placementId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> createAd());
            }
        }
        /**
         * loading is set before the request, so loadIfIdle cannot start a second load while this
         * one is out.
         */
        private void createAd()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                interstitial = new ATInterstitial(activity, placementId);
                interstitial.setAdListener(this);
                loading = true;
                interstitial.load();
            }
        }
        private void reloadAd()
        {
            interstitial.load();
        }
        /**
         * Posted to the UI thread so that the timer's onFinish is delivered there, about 100 ms
         * later.
         */
        private void startShowDelay(Activity activity)
        {
            new InterstitialShowTimer(this, 100, 1000, activity).start();
        }
        /**
         * Loads only when no request is pending, no ad is ready and none is showing. loading is
         * set before the posted reload, so back-to-back calls request only once.
         */
        private void loadIfIdle()
        {
            if (interstitial != null && !loading && !ready && !showing)
            {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null)
                {
                    loading = true;
                    activity.runOnUiThread(() -> reloadAd());
                }
            }
        }

        public String getPlacementId() { return placementId; }
        /**
         * Refreshes ready from the SDK on every call and may start a reload, so polling is also
         * what retries after a failure. An ad that is showing counts as not ready.
         */
        public boolean isReady()
        {
            if (interstitial == null)
            {
                return false;
            }
            ready = interstitial.isAdReady();
            loadIfIdle();
            return (ready && !showing);
        }

        /**
         * rewardOnClose is stored before the readiness check, so it governs this show's close. On
         * success the session lock is taken and held until onInterstitialAdClose or
         * onInterstitialAdVideoError. On failure only the failed callback fires.
         */
        public void show(boolean rewardOnClose)
        {
            this.rewardOnClose = rewardOnClose;
            if (isReady())
            {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null)
                {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    // Game callbacks fire only while CommonFunction reports interstitial callbacks
                    // as enabled.
                    if (CommonFunction.getInstance().getInterstitialCallback())
                    {
                        CommonFunction.onAdsInterstitialWillStart();
                    }
                    activity.runOnUiThread(() -> startShowDelay(activity));
                }
            }
            else
            {
                if (CommonFunction.getInstance().getInterstitialCallback())
                {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
        }

        /**
         * The ready callback fires only for slots whose current rewardOnClose is true.
         */
        @Override
        public void onInterstitialAdLoaded() {
            loading = false;
            ready = true;
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        /**
         * loading stays true for 60 s, so loadIfIdle sends no new request before the countdown
         * ends. After that, the retry waits for the next isReady or close to call loadIfIdle.
         */
        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            ready = false;
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l)
                {}
                @Override
                public void onFinish() {
                    InterstitialSlot.this.loading = false;
                }
            }.start();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        }

        /**
         * showing makes isReady false and blocks reloads until close or a video error.
         */
        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            ready = false;
            showing = true;
        }

        /**
         * The reward callback comes before the close callback. Then the lock taken in show() is
         * released and the next ad is requested.
         */
        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialReward();
            }
            if (CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialDidClose();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadIfIdle();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        }

        /**
         * Handled as a failed show: the failed callback fires, both flags are cleared, the lock is
         * released and a reload is attempted.
         */
        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            if (CommonFunction.getInstance().getInterstitialCallback())
            {
                CommonFunction.onAdsInterstitialFailed();
            }
            ready = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadIfIdle();
        }
    }

    /**
     * Same state machine as InterstitialSlot, with playing in place of showing. The ready callback
     * fires on every load, and the reward comes from the SDK's reward event rather than from
     * close.
     */
    class RewardVideoSlot implements ATRewardVideoListener {
        /**
         * Package-visible so that RewardVideoShowTimer can show it. It stays null until the posted
         * createAd runs.
         */
        ATRewardVideoAd ad;
        private boolean loading = false;
        private boolean ready = false;
        private boolean playing = false;
        private String placementId;

        RewardVideoSlot(String placementId)
        {
            this.placementId = placementId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(() -> createAd());
            }
        }

        private void createAd()
        {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
            {
                ad = new ATRewardVideoAd(activity, placementId);
                ad.setAdListener(this);
                loading = true;
                // The ad id from CommonFunction is attached as user_id. reloadAd reads it again,
                // so later loads carry the current value.
                Map<String, Object> custom = new HashMap<>();
                custom.put("user_id", CommonFunction.getInstance().getADID());
                ad.setLocalExtra(custom);
                ad.load();
            }
        }
        private void reloadAd()
        {
            Map<String, Object> custom = new HashMap<>();
            custom.put("user_id", CommonFunction.getInstance().getADID());
            ad.setLocalExtra(custom);
            ad.load();
        }
        private void startShowDelay(Activity activity)
        {
            new RewardVideoShowTimer(this, 100, 1000, activity).start();
        }
        private void loadIfIdle()
        {
            if (ad != null && !loading && !ready && !playing)
            {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null)
                {
                    loading = true;
                    activity.runOnUiThread(() -> reloadAd());
                }
            }
        }

        public boolean isReady()
        {
            if (ad == null)
            {
                return false;
            }
            ready = ad.isAdReady();
            loadIfIdle();
            return (ready && !playing);
        }

        /**
         * On success the lock is held until onRewardedVideoAdClosed or
         * onRewardedVideoAdPlayFailed. If the ad is not ready, only the failed callback fires.
         */
        public void show()
        {
            if (isReady())
            {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null)
                {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    if (CommonFunction.getInstance().getVideoCallback())
                    {
                        CommonFunction.onAdsVideoWillStart();
                    }
                    activity.runOnUiThread(() -> startShowDelay(activity));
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

        @Override
        public void onRewardedVideoAdLoaded() {
            loading = false;
            ready = true;
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoReady();
            }
        }

        /**
         * As for interstitials, loading stays true for 60 s, which holds off any reload until the
         * countdown ends.
         */
        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            ready = false;
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l)
                {}
                @Override
                public void onFinish() {
                    RewardVideoSlot.this.loading = false;
                }
            }.start();
        }

        /**
         * playing keeps isReady false and blocks reloads for the whole playback.
         */
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            ready = false;
            playing = true;
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        }

        /**
         * Handled as a failed show: the failed callback fires, flags are cleared, the lock is
         * released and a reload is attempted.
         */
        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoFailed();
            }
            ready = false;
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadIfIdle();
        }

        /**
         * The close callback comes first, then the lock is released and the next video is
         * requested.
         */
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoDidClose();
            }
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            loadIfIdle();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        }

        /**
         * Fires independently of close, so the game gets the reward and the close callback as two
         * separate events.
         */
        @Override
        public void onReward(ATAdInfo atAdInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
            {
                CommonFunction.onAdsVideoReward();
            }
        }
    }

    private AdManager()
    {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AdManager getInstance()
    {
        if (instance == null)
        {
            instance = new AdManager();
        }
        return instance;
    }

    private static void initSdk(Activity activity, String appId, String appKey)
    {
        ATSDK.init(activity, appId, appKey);
    }

    /**
     * Runs once; later calls return at once. ATSDK.init is posted to the UI thread, while
     * AdSdkInitializer runs on the calling thread. With no activity, the lists are still created
     * and initialized set, but ATSDK.init is never called.
     */
    public synchronized void init(String appId, String appKey)
    {
        if (initialized)
        {
            return;
        }
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(() -> initSdk(activity, appId, appKey));
        }
        AdSdkInitializer.initialize(SmartApplication.getInstance());
        bannerList = new ArrayList<>();
        nativeList = new ArrayList<>();
        interstitialList = new ArrayList<>();
        initialized = true;
    }

    /**
     * Ignored before init, as is setSubChannel below.
     */
    public void setChannel(String channel)
    {
        if (!initialized)
        {
            return;
        }
        ATSDK.setChannel(channel);
    }
    public void setSubChannel(String subChannel)
    {
        if (!initialized)
        {
            return;
        }
        ATSDK.setSubChannel(subChannel);
    }
    /**
     * Ignored before init; otherwise replaces any existing reward slot.
     */
    public void createRewardVideo(String placementId)
    {
        if (!initialized)
        {
            return;
        }
        rewardVideo = new RewardVideoSlot(placementId);
    }
    /**
     * Delegates to the slot, which may also start a reload.
     */
    public boolean isRewardVideoReady()
    {
        if (rewardVideo == null)
        {
            return false;
        }
        return rewardVideo.isReady();
    }
    public void showRewardVideo()
    {
        if (rewardVideo == null)
        {
            return;
        }
        rewardVideo.show();
    }
    /**
     * The nativeAd flag chooses between a NativeAdSlot and a BannerSlot. Duplicate slot ids are
     * not rejected; showAd and hideAd act on the first match, searching banners before native
     * slots.
     */
    public void addAdSlot(int slotId, String placementId, float refX, float refY, float refWidth, float refHeight, float baseWidth, float baseHeight, float screenWidth, float screenHeight, boolean nativeAd)
    {
        if (!initialized)
        {
            return;
        }
        if (nativeAd)
        {
            NativeAdSlot slot = new NativeAdSlot(slotId, placementId, refX, refY, refWidth, refHeight, baseWidth, baseHeight, screenWidth, screenHeight);
            nativeList.add(slot);
        }
        else
        {
            BannerSlot slot = new BannerSlot(slotId, placementId, refX, refY, refWidth, refHeight, baseWidth, baseHeight, screenWidth, screenHeight);
            bannerList.add(slot);
        }
    }
    /**
     * Several slots may share a placement id; each lookup uses the first one.
     */
    public void addInterstitial(String placementId, boolean rewardOnClose)
    {
        if (!initialized)
        {
            return;
        }
        InterstitialSlot slot = new InterstitialSlot(placementId, rewardOnClose);
        interstitialList.add(slot);
    }
    /**
     * An empty id asks whether any slot is ready, stopping at the first ready one. Because isReady
     * may also start reloads, each slot polled on the way may begin loading. A named id answers
     * only for the first slot with that id.
     */
    public boolean isInterstitialReady(String placementId)
    {
        if (!initialized || interstitialList == null)
        {
            return false;
        }
        if (placementId.isEmpty())
        {
            for (Iterator it = interstitialList.iterator(); it.hasNext(); )
            {
                InterstitialSlot slot = (InterstitialSlot) it.next();
                if (slot.isReady())
                {
                    return true;
                }
            }
        }
        else
        {
            for (Iterator it = interstitialList.iterator(); it.hasNext(); )
            {
                InterstitialSlot slot = (InterstitialSlot) it.next();
                if (slot.getPlacementId().contentEquals(placementId))
                {
                    return slot.isReady();
                }
            }
        }
        return false;
    }

    /**
     * Unlike isInterstitialReady, an empty id is not a wildcard here; it matches only a slot whose
     * placement id is also empty. An unknown id does nothing, not even the failed callback.
     */
    public void showInterstitial(String placementId, boolean rewardOnClose)
    {
        if (!initialized || interstitialList == null)
        {
            return;
        }
        for (Iterator it = interstitialList.iterator(); it.hasNext(); )
        {
            InterstitialSlot slot = (InterstitialSlot) it.next();
            if (slot.getPlacementId().contentEquals(placementId))
            {
                slot.show(rewardOnClose);
                return;
            }
        }
    }

    /**
     * Stops every native refresh countdown; banners each get their pause call.
     */
    public void pause() {
        if (!initialized)
        {
            return;
        }
        for (Iterator it = bannerList.iterator(); it.hasNext(); )
        {
            BannerSlot slot = (BannerSlot)it.next();
            slot.pause();
        }
        for (Iterator it = nativeList.iterator(); it.hasNext(); )
        {
            NativeAdSlot slot = (NativeAdSlot)it.next();
            slot.cancelRefreshTimer();
        }
    }

    /**
     * scheduleRefresh restarts a full 30 s countdown for each visible native slot rather than
     * resuming the time left.
     */
    public void resume()
    {
        if (!initialized)
        {
            return;
        }
        for (Iterator it = bannerList.iterator(); it.hasNext(); )
        {
            BannerSlot slot = (BannerSlot)it.next();
            slot.resume();
        }
        for (Iterator it = nativeList.iterator(); it.hasNext(); )
        {
            NativeAdSlot slot = (NativeAdSlot)it.next();
            slot.scheduleRefresh();
        }
    }

    /**
     * Banners are searched first and the first match wins; a native slot with the same id is
     * reached only when no banner has that id.
     */
    public void showAd(int slotId)
    {
        if (!initialized)
        {
            return;
        }
        boolean found = false;
        for (Iterator it = bannerList.iterator(); it.hasNext(); )
        {
            BannerSlot slot = (BannerSlot)it.next();
            if (slot.getSlotId() == slotId)
            {
                slot.show();
                found = true;
                break;
            }
        }
        if (found)
        {
            return;
        }
        for (Iterator it = nativeList.iterator(); it.hasNext(); )
        {
            NativeAdSlot slot = (NativeAdSlot)it.next();
            if (slot.getSlotId() == slotId)
            {
                slot.show();
                break;
            }
        }
    }

    /**
     * Same lookup order as showAd. Hiding a native slot also drops its view and requests its next
     * ad.
     */
    public void hideAd(int slotId)
    {
        if (!initialized)
        {
            return;
        }
        boolean found = false;
        for (Iterator it = bannerList.iterator(); it.hasNext(); )
        {
            BannerSlot slot = (BannerSlot)it.next();
            if (slot.getSlotId() == slotId)
            {
                slot.hide();
                found = true;
                break;
            }
        }
        if (found)
        {
            return;
        }
        for (Iterator it = nativeList.iterator(); it.hasNext(); )
        {
            NativeAdSlot slot = (NativeAdSlot)it.next();
            if (slot.getSlotId() == slotId)
            {
                slot.hide();
                break;
            }
        }
    }
}
