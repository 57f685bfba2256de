/*
 * Keeps one AdGeneration ADG view per game tag, placed in absolute pixels on the app's shared ads
 * layout. The game calls init, then createBanner, then showBanner and hideBanner by tag, and
 * forwards the activity's pause, resume and destroy. Each call records the request on the caller's
 * thread and applies it to the view on the UI thread. A banner's visible flag bridges the gap
 * between construction and the view being built, so a show requested early still takes effect.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.witchatelier.SmartApplication;
import com.socdm.adgeneration.ADG;

import java.util.ArrayList;
import java.util.List;

/**
 * Banners of AdGeneration. Like the other networks' banners, each is placed from the game's reference
 * geometry and sends no callbacks. Nothing is created until init has run.
 */
public class AdGenerationManager {
    private static AdGenerationManager instance;
    private boolean initialized = false;
    /**
     * Searched linearly by tag; if two banners share a tag, find returns the one created first.
     */
    private final List<Banner> bannerList = new ArrayList<>();

    private class Banner {
        private final int tag;
        private ADG adView;
        /**
         * Set by show and hide on the caller's thread and read on the UI thread once the view
         * exists.
         */
        private boolean visible;

        /**
         * refX and refY give the ad's centre in the game's reference space, Y measured from the bottom;
         * the size follows the other managers' rule: twice the reference size, scaled along the
         * screen's tighter axis. The view is built on the UI thread.
         */
        Banner(int tag, String locationId, float refX, float refY, float refWidth, float refHeight, float baseWidth, float baseHeight, float screenWidth, float screenHeight) {
            this.tag = tag;
            Activity activity = SmartApplication.getInstance().getActivity();
            // Without an activity no view is ever built; adView stays null and every later call on
            // this banner does nothing.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Example: a 1080x1920 screen with a 640x960 base has a ratio of 1.78, so scale =
                // 1080 * 2 / 640 = 3.375, and a 320x50 reference banner becomes 1080x168 px
                // (168.75 truncated).
                float scale = screenHeight / screenWidth < 1.5f ? screenHeight * 2.0f / baseHeight : screenWidth * 2.0f / baseWidth;
                int widthPx = (int) (refWidth * scale);
                int heightPx = (int) (refHeight * scale);
                adView = new ADG(activity);
                adView.setLocationId(locationId);
                adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
                adView.setX((refX / baseWidth) * screenWidth - widthPx / 2.0f);
                // Y is flipped because refY counts up from the bottom: in that example refY 25
                // puts the top edge at 1920 - 84 - 50 = 1786, while refX 320 gives X = 540 - 540 =
                // 0.
                adView.setY(screenHeight - heightPx / 2.0f - (refY / baseHeight) * screenHeight);
                adView.start();
                // Covers a show that ran before the view existed: its UI task found adView null,
                // so the flag is honoured here instead.
                if (visible) {
                    attach();
                }
            });
        }

        private void attach() {
            ViewGroup layout = SmartApplication.getInstance().getAdsLayout();
            // Adding only when the view has no parent keeps repeated shows from adding it twice.
            if (layout != null && adView.getParent() == null) {
                layout.addView(adView);
                adView.setVisibility(View.VISIBLE);
            }
        }

        private void detach() {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }

        void show() {
            visible = true;
            runOnUi(() -> {
                if (adView != null) {
                    attach();
                }
            });
        }

        void hide() {
            visible = false;
            runOnUi(() -> {
                if (adView != null) {
                    detach();
                }
            });
        }

        void pause() {
            runOnUi(() -> {
                if (adView != null) {
                    // Stopping without detaching leaves the view in place while paused; resume
                    // starts it again.
                    adView.stop();
                }
            });
        }

        void resume() {
            runOnUi(() -> {
                if (adView != null) {
                    adView.start();
                }
            });
        }

        void destroy() {
            runOnUi(() -> {
                if (adView != null) {
                    adView.stop();
                    // Only stops and removes the view; onDestroy then drops the banner from the
                    // list.
                    detach();
                }
            });
        }
    }

    private static void runOnUi(Runnable action) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    private AdGenerationManager() {
    }

    public static synchronized AdGenerationManager getInstance() {
        if (instance == null) {
            instance = new AdGenerationManager();
        }
        return instance;
    }

    public synchronized void init() {
        initialized = true;
    }

    /**
     * The geometry floats come in the order the game passes them to every network's banner. The last
     * flag picks a native ad in AnyThink's manager; AdGeneration's banners have no such kind.
     */
    public synchronized void createBanner(int tag, String locationId, float refX, float refY, float refWidth, float refHeight, float baseWidth, float baseHeight, float screenWidth, float screenHeight, boolean nativeAd) {
        // Calls made before init are dropped, not queued, so a banner created too early never
        // appears.
        if (!initialized) {
            return;
        }
        bannerList.add(new Banner(tag, locationId, refX, refY, refWidth, refHeight, baseWidth, baseHeight, screenWidth, screenHeight));
    }

    private synchronized Banner find(int tag) {
        for (Banner banner : bannerList) {
            if (banner.tag == tag) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Not synchronized itself; only the lookup in find takes the lock. An unknown tag is ignored.
     */
    public void showBanner(int tag) {
        Banner banner = find(tag);
        if (banner != null) {
            banner.show();
        }
    }

    public void hideBanner(int tag) {
        Banner banner = find(tag);
        if (banner != null) {
            banner.hide();
        }
    }

    public synchronized void onPause() {
        for (Banner banner : bannerList) {
            banner.pause();
        }
    }

    public synchronized void onResume() {
        for (Banner banner : bannerList) {
            banner.resume();
        }
    }

    public synchronized void onDestroy() {
        for (Banner banner : bannerList) {
            banner.destroy();
        }
        // After clearing, show and hide for old tags find nothing, but init's flag stays set, so
        // new banners can still be created.
        bannerList.clear();
    }
}
