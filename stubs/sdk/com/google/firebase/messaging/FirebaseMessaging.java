package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Cloud Messaging's client: no Firebase project and no push server here. It keeps the
 * auto-init flag; deleting the token succeeds at once, as there is none.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private boolean autoInitEnabled = true;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
