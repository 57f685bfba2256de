/*
 * Gives every ActivityLifecycleCallbacks method and the two foreground and background callbacks of
 * LifecycleListener an empty body, so a subclass overrides only the callbacks it reacts to and
 * ignores the rest.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;

/**
 * A LifecycleListener that ignores every callback; subclasses override the ones they need.
 */
abstract class LifecycleCallbacksAdapter implements LifecycleListener {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Foreground and background notices are ignored too unless a subclass overrides them.
     */
    @Override
    public void onActivityShown(Activity activity) {
    }

    @Override
    public void onActivityHidden(Activity activity) {
    }
}
