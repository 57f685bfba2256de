package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetched payloads by request id: a request is fetched (FetchTask) once the reporter's network is ready and its
 * answer kept; tasks queued meanwhile run when the cache is flushed. The key decrypts the payloads.
 */
final class AdCache {
    /**
     * Static, so every AdCache shares one key and the most recently constructed cache's key wins.
     */
    private static String key;

    private final EventTracker reporter;
    private final Map<String, String> store = new HashMap<>();
    private final List<Runnable> pendingTasks = new ArrayList<>();

    AdCache(EventTracker eventReporter, String decryptKey) {
        reporter = eventReporter;
        key = decryptKey;
    }

    static EventTracker getReporter(AdCache cache) {
        return cache.reporter;
    }

    /**
     * These accessors return the live store and task list, not copies, so callers change them
     * directly.
     */
    static Map<String, String> getStore(AdCache cache) {
        return cache.store;
    }

    static List<Runnable> getPendingTasks(AdCache cache) {
        return cache.pendingTasks;
    }

    static String getKey() {
        return key;
    }

    static void resumeFetch(AdCache cache, FetchRequest request, ResponseListener listener) {
        cache.resume(request, listener);
    }

    void resume(FetchRequest request, ResponseListener listener) {
        // Runs on the shared thread pool rather than the serial default executor, so fetches can
        // overlap. The arguments are the url, request, id and listener, in that order.
        new FetchTask(new Loader(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                request.url, request, request.id, listener);
    }
}
