package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the network is ready for the SDK's requests: ready while there is a default network.
 * Callbacks that wait for it are told when it is (complete; resume hands on to it); they remove
 * themselves when told.
 */
final class NetworkManager {
    private final ConnectivityManager connectivity;
    private final NetworkTask task;
    private final List<ReadyCallback> callbacks = new ArrayList<>();
    private boolean ready;

    NetworkManager(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Readiness is read before the callback is registered, so isReady is right even before the
        // first network change arrives.
        ready = connectivity.getActiveNetwork() != null;
        task = new NetworkTask(this);
        connectivity.registerDefaultNetworkCallback(task);
    }

    /**
     * Setter for the network tasks. It takes the manager's lock, so isReady and complete see the
     * new value.
     */
    static void access$6900(NetworkManager manager, boolean ready) {
        synchronized (manager) {
            manager.ready = ready;
        }
    }

    synchronized boolean isReady() {
        return ready;
    }

    synchronized void whenReady(ReadyCallback callback) {
        callbacks.add(callback);
    }

    synchronized void removeListener(ReadyCallback callback) {
        callbacks.remove(callback);
    }

    void resume() {
        complete();
    }

    void complete() {
        List<ReadyCallback> waiting;
        synchronized (this) {
            // While not ready nothing is called; the callbacks stay and wait for a later complete.
            if (!ready) {
                return;
            }
            // Callbacks are copied under the lock and told outside it, so a callback can remove
            // itself without a ConcurrentModificationException.
            waiting = new ArrayList<>(callbacks);
        }
        for (ReadyCallback callback : waiting) {
            callback.onReady();
        }
    }

    void shutdown() {
        connectivity.unregisterNetworkCallback(task);
    }
}
