package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/**
 * Told by ActivityResumeMonitor when an activity stays paused past its delay, and when it resumes
 * after that.
 */
public interface ResumeListener {

    /**
     * Public, unlike most of this package, so code outside it can implement it.
     */
    void onResumeDelayed(Activity activity);

    void onResumed(Activity activity);
}
