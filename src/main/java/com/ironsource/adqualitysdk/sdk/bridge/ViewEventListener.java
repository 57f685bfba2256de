package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Told of a monitored ad view's events, each with its JSON data, the view and its host; invoke hands
 * an event with extra data on as onViewEventWithData.
 */
interface ViewEventListener {

    void onViewReady(JSONObject json, Object view, Object host);

    void onViewEvent(JSONObject json, Object view, Object host);

    void onViewUpdated(JSONObject json, Object view, Object host);

    void onViewFound(JSONObject json, Object view, Object host);

    void onViewChanged(JSONObject json, Object view, Object host);

    void onViewEventWithData(JSONObject json, Object view, Object data, Object host);

    void onViewUpdatedWithData(JSONObject json, Object view, Object data, Object host);

    void onViewFoundWithData(JSONObject json, Object view, Object data, Object host);

    /**
     * The default goes to onViewEventWithData only. For the updated or found variants an
     * implementer must override it or call them directly.
     */
    default void invoke(JSONObject json, Object view, Object data, Object host) {
        onViewEventWithData(json, view, data, host);
    }
}
