/*
 * Turns the generic ViewEventListener callbacks into callbacks for native views, casting the view
 * and activity arguments. Each named callback is empty, so a subclass overrides only the events it
 * needs. The mapping does not follow the names: for example, onViewUpdated calls onClick and
 * onViewFound calls onVisible.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class NativeViewListener implements ViewEventListener {

    /**
     * Empty default; reached from onViewChanged.
     */
    public void onClose(JSONObject json, View view, Activity activity) {}

    public void onCloseWithExtra(JSONObject json, View view, Object other, Activity activity) {}

    public void onLoad(JSONObject json, View view, Activity activity) {}

    public void onLoadWithExtra(JSONObject json, View view, Object other, Activity activity) {}

    public void onClick(JSONObject json, View view, Activity activity) {}

    public void onVisible(JSONObject json, View view, Activity activity) {}

    public void onImpression(JSONObject json, View view, Activity activity) {}

    public void onImpressionWithExtra(JSONObject json, View view, Object other, Activity activity) {}

    /**
     * Arguments of other types throw ClassCastException before any callback runs.
     */
    @Override
    public void onViewUpdated(JSONObject json, Object view, Object activity) {
        onClick(json, (View) view, (Activity) activity);
    }

    @Override
    public void onViewChanged(JSONObject json, Object view, Object activity) {
        onClose(json, (View) view, (Activity) activity);
    }

    @Override
    public void onViewReady(JSONObject json, Object view, Object activity) {
        onImpression(json, (View) view, (Activity) activity);
    }

    /**
     * The extra object is passed through uncast, while view and activity are cast.
     */
    @Override
    public void onViewUpdatedWithData(JSONObject json, Object view, Object other, Object activity) {
        onImpressionWithExtra(json, (View) view, other, (Activity) activity);
    }

    @Override
    public void onViewEvent(JSONObject json, Object view, Object activity) {
        onLoad(json, (View) view, (Activity) activity);
    }

    @Override
    public void onViewFound(JSONObject json, Object view, Object activity) {
        onVisible(json, (View) view, (Activity) activity);
    }

    /**
     * Data variant of onViewEvent; it reaches onLoadWithExtra.
     */
    @Override
    public void onViewEventWithData(JSONObject json, Object view, Object other, Object activity) {
        onLoadWithExtra(json, (View) view, other, (Activity) activity);
    }

    /**
     * Reaches onCloseWithExtra, not a visibility callback.
     */
    @Override
    public void onViewFoundWithData(JSONObject json, Object view, Object other, Object activity) {
        onCloseWithExtra(json, (View) view, other, (Activity) activity);
    }
}
