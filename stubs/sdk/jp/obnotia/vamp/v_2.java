package jp.obnotia.vamp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.reward.AdErrorCode;
import ads.reward.ShowFailureListener;

/**
 * Stand-in for VAMP's ad core, its show listeners, one a placement (the SDK's class under its
 * shipped short name): c gives the registry, b sets a placement's listener, d removes it.
 */
public final class v_2 {
    private static final v_2 instance = new v_2();
    private final Map<String, ShowFailureListener> listeners = new ConcurrentHashMap<>();

    public static v_2 c() {
        return instance;
    }

    public void b(String placementId, ShowFailureListener listener) {
        listeners.put(placementId, listener);
    }

    public void d(String placementId) {
        listeners.remove(placementId);
    }

    void failed(String placementId, AdErrorCode errorCode) {
        ShowFailureListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onFailedToShow(placementId, errorCode);
        }
    }

    /** An ad shown to its end: opened, completed (the reward), then closed, not clicked. */
    void shown(String placementId) {
        ShowFailureListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onOpened(placementId);
            listener.onCompleted(placementId);
            listener.onClosed(placementId, false);
        }
    }
}
