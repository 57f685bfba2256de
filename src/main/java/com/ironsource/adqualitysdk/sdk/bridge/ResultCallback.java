/*
 * Interface that redeclares, with the same signatures, EventCallback's result, event, update,
 * complete and report notifications, each carrying a JSON payload plus two or three untyped
 * arguments.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

public interface ResultCallback extends EventCallback {
    @Override
    void onResult(JSONObject payload, Object first, Object second);

    @Override
    void onEvent(JSONObject payload, Object first, Object second);

    /**
     * Event, update and complete each have a two-argument and a three-argument form, and an
     * implementer must provide both.
     */
    @Override
    void onEvent(JSONObject payload, Object first, Object second, Object third);

    @Override
    void onUpdate(JSONObject payload, Object first, Object second);

    @Override
    void onUpdate(JSONObject payload, Object first, Object second, Object third);

    @Override
    void onComplete(JSONObject payload, Object first, Object second);

    @Override
    void onComplete(JSONObject payload, Object first, Object second, Object third);

    @Override
    void onReport(JSONObject payload, Object first, Object second);
}
