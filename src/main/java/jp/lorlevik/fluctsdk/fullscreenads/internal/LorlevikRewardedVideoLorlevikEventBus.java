/*
 * Registry mapping a group and unit pair to the Subscriber that receives a rewarded video's
 * events, shared through a lazily created singleton. Only getInstance is synchronized; the map
 * itself has no lock and relies on main-thread use.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

@MainThread
public class LorlevikRewardedVideoLorlevikEventBus {
    public interface Subscriber {
        void onOpened();
        void onStarted();
        void onFailedToPlay(@Nullable final String code, @Nullable final String message);
        void onClicked();
        void onShouldReward();
        void onClosed(@NonNull final Activity activity);
    }

    // 同期制御
    private static final Object LOCK = new Object();

    // singleton
    private static LorlevikRewardedVideoLorlevikEventBus instance;

    // Mapの保持
    private final Map<String, Subscriber> subscribers = new HashMap<>();

    LorlevikRewardedVideoLorlevikEventBus() {
    }

    @NonNull
    private String generateKey(@NonNull String groupId, @NonNull String unitId) {
        // Same format as FullscreenVideoAssetHolder's key, so groupId "g1" and unitId "u1" give
        // "g1_u1".
        return groupId + '_' + unitId;
    }

    public static LorlevikRewardedVideoLorlevikEventBus getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LorlevikRewardedVideoLorlevikEventBus();
            }
            return instance;
        }
    }

    @Nullable
    Subscriber getSubscriber(@NonNull String groupId, @NonNull String unitId)
    {
        // Returns null when no subscriber was registered for the pair.
        return subscribers.get(generateKey(groupId, unitId));
    }

    public void subscribe(@NonNull String groupId, @NonNull String unitId, @NonNull Subscriber s) {
        // A second subscribe for the same pair replaces the earlier subscriber, but delegates
        // created before that keep the one they already read.
        subscribers.put(generateKey(groupId, unitId), s);
    }
}
