package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for the Play Games v2 SDK's PlayGamesSdk: initialize sets up the in-memory service for the app,
 * signed out.
 */
public final class PlayGamesSdk {
    public static void initialize(Context context) {
        GamesStore.of(context);
    }
}
