package com.dorsatro.witchatelier;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * The Application. The game's Java side reaches the context, the game's activity and the ads layer
 * through it, from any thread.
 */
public class SmartApplication extends Application {
    /**
     * Set in onCreate, so it is null before the Application is created.
     */
    private static SmartApplication instance;
    private Activity activity;
    private ViewGroup adsLayout;

    public static SmartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The game's activity, or null before it is created and after it is destroyed.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * The layer over the game's view that the ad managers add their views to; null with no activity.
     */
    public ViewGroup getAdsLayout() {
        return adsLayout;
    }

    /**
     * Package-private. The activity and its layer are set together and cleared together with
     * nulls.
     */
    void setActivity(Activity activity, ViewGroup adsLayout) {
        this.activity = activity;
        this.adsLayout = adsLayout;
    }
}
