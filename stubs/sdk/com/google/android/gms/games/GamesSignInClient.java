package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play Games v2 SDK's GamesSignInClient: no sign-in service here; the player is signed out
 * until signIn(), which always succeeds.
 */
public class GamesSignInClient {
    private final GamesStore store;

    GamesSignInClient(GamesStore store) {
        this.store = store;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(store.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        store.signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
