package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity SCAR adapter's renamed helper (not served by any registry): a(Runnable) runs the
 * task on the main looper.
 */
public final class l_2 {
    private l_2() {
    }

    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
