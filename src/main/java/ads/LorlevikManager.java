/*
 * Keeps a single rewarded-video loader and a list of named slots for the game's reward ads, and
 * reports load and play events back to the game through CommonFunction. The caller must call init
 * before addSlot or createLoader, and createLoader before isLoaded or showVideo can do anything.
 * The loader tracks three flags (loading, loaded, playing) that SDK callbacks and checkLoaded
 * update, and these flags decide when a new ad load is requested. Calls that touch the SDK object
 * are posted to the activity's UI thread.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

/**
 * Singleton holding one Lorlevik rewarded-video loader and a list of slots. addSlot and createLoader
 * do nothing until init has run.
 */
public class LorlevikManager {
    private static LorlevikManager instance = null;
    /**
     * Set once by init and never cleared, so every later init call returns at once.
     */
    private boolean initialized = false;

    /**
     * Stays null until init, which is why isReady checks it before looping.
     */
    private List slots = null;

    /**
     * Only one loader is held, and a second createLoader call replaces it.
     */
    private RewardedVideoLoader videoLoader = null;

    private LorlevikManager () {
        super();
    }

    /**
     * Creates the instance lazily. The method is synchronized so that two threads racing on the
     * first call cannot build two managers.
     */
    public static synchronized LorlevikManager getInstance() {
        if (instance == null) {
            instance = new LorlevikManager();
        }
        return instance;
    }

    public void addSlot(String slotGroup, String spotId, boolean rewardEnable) {
        if (!initialized) {
            return;
        }
        // slotGroup is stored as the slot's appId and spotId as its name, and isReady and
        // setSlotEnabled match on that name.
        RewardedSlot slot = new RewardedSlot(slotGroup, spotId, rewardEnable);
        slots.add(slot);
    }

    public void createLoader(String groupName, String spotId) {
        if (!initialized) {
            return;
        }
        // Building the loader only queues SDK setup on the UI thread, so isLoaded stays false
        // until the SDK reports a load.
        videoLoader = new RewardedVideoLoader(groupName, spotId);
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        // Allocating the list here, rather than in the constructor, is what makes slots non-null
        // only after init.
        slots = new ArrayList();
        initialized = true;
    }

    public boolean isReady(String spotId) {
        if (slots == null) {
            return false;
        }

        boolean ready = false;
        // An empty spotId means "any slot". The result is true as soon as one slot is both loaded
        // and active, and false for an empty list.
        if (spotId.isEmpty()) {
            for (Iterator it = slots.iterator(); it.hasNext(); ) {
                RewardedSlot slot = (RewardedSlot) it.next();
                ready = slot.isReady();
                if (ready) {
                    break;
                }
            }
        } else {
            // The first slot whose name equals spotId decides the answer. With no match, the
            // result stays false.
            for (Iterator it = slots.iterator(); it.hasNext(); ) {
                RewardedSlot slot = (RewardedSlot) it.next();
                if (slot.getSlotName().contentEquals(spotId)) {
                    ready = slot.isReady();
                    break;
                }
            }
        }

        return ready;
    }

    public boolean isLoaded() {
        if (videoLoader == null) {
            return false;
        }

        return videoLoader.checkLoaded();
    }

    /**
     * Only the first slot whose name matches slotGroup is changed, and a name that matches no slot
     * changes nothing.
     */
    public void setSlotEnabled(String slotGroup, boolean rewardEnable) {
        for (Iterator it = slots.iterator(); it.hasNext(); ) {
            RewardedSlot slot = (RewardedSlot) it.next();
            if (slot.getSlotName().contentEquals(slotGroup)) {
                slot.setRewardEnabled(rewardEnable);
                break;
            }
        }
    }

    public void showVideo() {
        if (videoLoader == null) {
            return;
        }

        videoLoader.tryShow();
    }

    /**
     * Per-slot state. A slot starts active but not loaded, so isReady on it is false until loaded
     * becomes true.
     */
    private class RewardedSlot {

        private boolean rewardEnabled;

        private boolean loaded;
        private boolean active;

        private String appId;
        private String slotName;

        RewardedSlot(String _appId, String _name, boolean _reward) {
            rewardEnabled = _reward;
            loaded = false;
            active = true;
            appId = _appId;
            slotName = _name;
        }

        public String getSlotName() {
            return slotName;
        }

        public boolean isReady() {
            return (loaded && active);
        }

        public void setRewardEnabled(boolean _enable) {
            rewardEnabled = _enable;
            isReady();
        }
    }

    /**
     * Wraps one SDK rewarded-video instance and receives its callbacks as the listener.
     */
    class RewardedVideoLoader implements LorlevikRewardedVideo.Listener {
        private String appId;
        private String unitId;
        private boolean loading = false;
        private boolean loaded = false;
        private boolean playing = false;
        LorlevikRewardedVideo video;

        RewardedVideoLoader(String _appId, String _unitId) {

            appId = _appId;
            unitId = _unitId;

            // If no activity exists yet, initVideo never runs and video stays null. In that case
            // checkLoaded and tryShow always report not loaded.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    initVideo();
                });
            }
        }

        private void initVideo() {
            Context context = SmartApplication.getInstance();
            boolean debugBuild = false;
            try {
                // Reads the boolean "debug_build" entry from the app's manifest meta-data. It
                // defaults to false, and a missing package leaves it false after the stack trace.
                debugBuild = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("debug_build", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The same debug flag drives both test mode and debug mode, and two mediation networks
            // are switched off.
            LorlevikRewardedVideoSettings videoSettings = new LorlevikRewardedVideoSettings.Builder()
                    .appLovinActiveStatus(false)
                    .unityAdsActiveStatus(false)
                    .testMode(debugBuild)
                    .debugMode(debugBuild)
                    .build();
            video = LorlevikRewardedVideo.getInstance(appId, unitId, SmartApplication.getInstance().getActivity(), videoSettings);

            video.setListener(this);
            // loading is set before loadAd, so a checkLoaded that runs before onLoaded will not
            // queue a second load.
            loading = true;
            video.loadAd();
        }

        private void reloadVideo() {
            video.loadAd();
        }

        private void showAfterDelay() {
            new ShowDelayTimer(this,100,1000).start();
        }

        /**
         * Requests a reload only when the loader is idle. Any of loading, loaded or playing blocks
         * it, so at most one load is in flight.
         */
        private void requestLoad() {
            if (video == null) {
                return;
            }

            if (!loading && !loaded && !playing) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    // The flag is set on the calling thread before the post, so repeated calls in
                    // the meantime see loading and skip.
                    loading = true;
                    activity.runOnUiThread(() -> {
                        reloadVideo();
                    });
                }
            }
        }

        /**
         * Refreshes loaded from the SDK on every call, and as a side effect kicks off a reload
         * when idle. A loaded ad that is playing still counts as not ready.
         */
        public boolean checkLoaded() {
            if (video == null) {
                return false;
            }

            loaded = video.isAdLoaded();
            requestLoad();
            return loaded && !playing;
        }

        public void tryShow() {
            if (checkLoaded()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    // The session lock is taken before the show is scheduled. onClosed and
                    // onFailedToPlay release it.
                    CommonFunction.getInstance().setAppSessionLock(true);
                    if (CommonFunction.getInstance().getVideoCallback()) {
                        CommonFunction.onAdsVideoWillStart();
                    }
                    activity.runOnUiThread(() -> {
                        // Showing is left to ShowDelayTimer, which receives this loader.
                        showAfterDelay();
                    });
                }
            } else {
                // When nothing is ready, the game is told the video failed rather than left
                // waiting.
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoFailed();
                }
            }
        }

        @Override
        public void onStarted(String appId, String unitId) {
            // ダミーです。
        }

        @Override
        public void onLoaded(String appId, String unitId) {
            // Clearing loading and setting loaded together block requestLoad until the ad has been
            // shown.
            loading = false;
            loaded = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void onOpened(String appId, String unitId) {
            // Moving from loaded to playing makes checkLoaded return false for the whole playback.
            loaded = false;
            playing = true;
        }

        @Override
        public void onShouldReward(String appId, String unitId) {
            if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoReward();
            }
        }

        @Override
        public void onClosed(String appId, String unitId) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoDidClose();
            }
            // playing is cleared before requestLoad so the idle check passes and the next ad
            // starts loading right after close.
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            requestLoad();
        }

        @Override
        public void onFailedToLoad(String appId, String unitId, LorlevikErrorCode lorlevikErrorCode) {
            loaded = false;
            // loading is still true here and stays true for 60000 ms. Until the timer finishes,
            // requestLoad skips, which holds off retries for a minute, and the next checkLoaded
            // after that triggers a new load.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}
                @Override
                public void onFinish() {
                    loading = false;
                }
            }.start();
        }

        @Override
        public void onFailedToPlay(String appId, String unitId, LorlevikErrorCode lorlevikErrorCode) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }
            // All three flags end up false here, so the requestLoad below starts a fresh load at
            // once.
            loaded = false;
            playing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            requestLoad();
        }

    }
}
