package adserver;

import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

/**
 * AdEventTracker を生成する。
 */
public class TrackerFactory {

    /**
     * generate AdEventTracker
     * @return AdEventTracker
     */
    public AdEventTracker newTracker() {
        // Returns a new tracker on every call; nothing is cached or shared between callers.
        return new AdEventTracker();
    }
}
