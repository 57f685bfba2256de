package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import adcore.AdMetadata;

import java.util.HashMap;
import java.util.Map;

import signals.SignalsCollector;

/**
 * Stand-in for the Unity SCAR adapter's renamed base class (not served by any registry): it keeps the error
 * handler it is given (d), the signals collector (a) and the loaded ads by key (b), and leaves the rewarded (d),
 * banner (e) and interstitial (f) loads to its subclass.
 */
public abstract class k_2 {
    protected SignalsCollector a;
    protected final Map<String, Object> b = new HashMap<>();
    protected final d_2 d;

    public k_2(d_2 errorHandler) {
        this.d = errorHandler;
    }

    public abstract void d(Context context, AdMetadata adConfig, h_2 callback);

    public abstract void e(Context context, RelativeLayout adContainer, AdMetadata adConfig, int width, int height,
                           g_2 callback);

    public abstract void f(Context context, AdMetadata adConfig, i callback);
}
