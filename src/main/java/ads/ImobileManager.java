/*
 * Keeps one process-wide list of full-screen ad slots for the ImobileSdkAd SDK, and lets the game
 * query, start, stop and show those slots by spot id. init must run first: it stores the publisher
 * and media ids and creates the list, and the other methods either do nothing or return false
 * before it. Each slot registers itself with the SDK on the UI thread. It then tracks load and
 * display through the SDK listener callbacks, reports ready, reward, close and failure to
 * CommonFunction, and holds the app session lock while an ad is on screen.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class ImobileManager {
    private static ImobileManager instance = null;
    private boolean initialized = false;
    private String publisherId = null;
    private String spotId = null;

    /**
     * Stays null until init, which is why isReady and setSlotEnabled test it rather than the
     * initialized flag.
     */
    private List slots = null;

    private ImobileManager() {
        super();
    }

    public static synchronized ImobileManager getInstance() {
        if (instance == null) {
            instance = new ImobileManager();
        }
        return instance;
    }

    /**
     * The manager's spotId becomes the slot's media id and slotSpotId becomes its spot id, so
     * every slot shares the ids given to init.
     */
    public void addSlot(String slotSpotId, boolean rewardEnable) {
        if (!initialized) {
            return;
        }
        InterstitialSlot slot = new InterstitialSlot(publisherId, spotId, slotSpotId, rewardEnable);
        slots.add(slot);
    }

    /**
     * Only the first call takes effect; later calls keep the first ids and the existing slot list.
     */
    public synchronized void init(String _publisherId, String _spotId) {
        if (initialized) {
            return;
        }
        publisherId = _publisherId;
        spotId = _spotId;

        slots = new ArrayList();

        initialized = true;
    }

    /**
     * An empty name asks whether any slot is ready, and the loop stops at the first one that is. A
     * non-empty name checks only the first slot with that spot id and gives false when none
     * matches. For example, with slot A not loaded and slot B loaded, "" returns true and "A"
     * returns false.
     */
    public boolean isReady(String name) {
        if (slots == null) {
            return false;
        }

        boolean ready = false;
        if (name.isEmpty()) {
            for (Iterator it = slots.iterator(); it.hasNext(); ) {
                InterstitialSlot slot = (InterstitialSlot) it.next();
                ready = slot.isReady();
                if (ready) {
                    break;
                }
            }
        } else {
            for (Iterator it = slots.iterator(); it.hasNext(); ) {
                InterstitialSlot slot = (InterstitialSlot) it.next();
                if (slot.getSpotId().contentEquals(name)) {
                    ready = slot.isReady();
                    break;
                }
            }
        }

        return ready;
    }

    public void destroy() {
        if (!initialized) {
            return;
        }
        ImobileSdkAd.activityDestory();
    }

    public void stopAll() {
        if (!initialized) {
            return;
        }
        for (Iterator it = slots.iterator(); it.hasNext(); ) {
            InterstitialSlot slot = (InterstitialSlot) it.next();
            slot.stopSpot();
        }
    }

    public void startAll() {
        if (!initialized) {
            return;
        }
        for (Iterator it = slots.iterator(); it.hasNext(); ) {
            InterstitialSlot slot = (InterstitialSlot) it.next();
            slot.startSpot();
        }
    }

    /**
     * Only the first slot with this spot id is touched, and setRewardEnabled also tries to show it
     * at once. A name with no match does nothing and sends no callback.
     */
    public void setSlotEnabled(String name, boolean _reward) {
        if (slots == null) {
            return;
        }
        for (Iterator it = slots.iterator(); it.hasNext(); ) {
            InterstitialSlot slot = (InterstitialSlot) it.next();
            if (slot.getSpotId().contentEquals(name)) {
                slot.setRewardEnabled(_reward);
                break;
            }
        }
    }

    /**
     * One registered full-screen spot that is also its own SDK listener. onAdReadyCompleted sets
     * loaded, onAdShowCompleted swaps loaded for showing, and close or failure clears showing, so
     * a slot is ready again only after the SDK reports a new ad.
     */
    class InterstitialSlot extends ImobileSdkAdListener {
        String spotId;
        private String publisherId;
        private String mediaId;

        private boolean rewardEnabled;
        private boolean loaded;
        private boolean showing;

        private boolean registered = false;

        InterstitialSlot (String _publisherId, String _mediaId, String _spotId, boolean _reward) {
            rewardEnabled = _reward;
            loaded = false;
            showing = false;
            publisherId = _publisherId;
            mediaId = _mediaId;
            spotId = _spotId;

            // Registration is posted to the UI thread. Until it runs, registered is false, so
            // isReady, stopSpot and startSpot treat the slot as absent. With no activity the slot
            // never registers.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable()  {
                   @Override
                    public void run() {
                       registerSpot();
                   }
                });
            }
        }

        private void registerSpot() {
            Context context = SmartApplication.getInstance();
            boolean debugBuild = false;
            try {
                // Test mode follows the boolean debug_build entry in the application meta-data,
                // false when the entry is absent or the package lookup fails.
                debugBuild = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("debug_build", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ImobileSdkAd.setTestMode(debugBuild);
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                // initialize the spot.
                ImobileSdkAd.registerSpotFullScreen(activity, publisherId, mediaId, spotId);
                // registered is set before the listener is attached and start is called, so
                // isReady can report true as soon as onAdReadyCompleted arrives.
                registered = true;
                // Listener register
                ImobileSdkAd.setImobileSdkAdListener(spotId, this);
                ImobileSdkAd.start(spotId);
            }
        }

        private void showAfterDelay(Activity activity) {
            new ShowAdTimer(this, 100,1000,activity).start();
        }

        public String getSpotId() {
            return spotId;
        }

        public boolean isReady() {
            if (!registered) {
                return false;
            }

            return (loaded && !showing);
        }

        public void stopSpot() {
            if (!registered) {
                return;
            }
            ImobileSdkAd.stop(spotId);
        }

        public void startSpot() {
            if (!registered) {
                return;
            }
            ImobileSdkAd.start(spotId);
        }

        /**
         * Besides storing the flag, this is the display path. A ready slot takes the session lock,
         * sends will-start if interstitial callbacks are on, and schedules the delayed show on the
         * UI thread; otherwise failure is reported. The flag is stored first so that
         * onAdCloseCompleted for this show sees it.
         */
        public void setRewardEnabled(boolean _enable) {
            rewardEnabled = _enable;
            if (isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    if (CommonFunction.getInstance().getInterstitialCallback()) {
                        CommonFunction.onAdsInterstitialWillStart();
                    }
                    activity.runOnUiThread(() -> {
                        showAfterDelay(activity);
                    });
                }
            } else {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
        }

        @Override
        public void onAdCloseCompleted() {
            // Reward is reported before did-close, and only when the last setRewardEnabled call
            // passed true.
            if (rewardEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialDidClose();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
        }

        @Override
        public void onAdCliclkCompleted() {
        }

        @Override
        public void onAdReadyCompleted() {
            loaded = true;
            // loaded is set either way, but the game is told only for slots whose reward flag is
            // set.
            if (rewardEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        @Override
        public void onAdShowCompleted() {
            loaded = false;
            showing = true;
        }

        @Override
        public void onDismissAdScreen() {
        }

        @Override
        public void onFailed(FailNotificationReason failNotificationReason) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
            // Failure also releases the session lock that setRewardEnabled took.
            loaded = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
        }

        @Override
        public void onNativeAdDataReciveCompleted(List list) {
        }

        @Override
        public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
        }
    }
}
