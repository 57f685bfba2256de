/*
 * Delivers fetched content to a ResponseListener when the task executes; the value passed to
 * onResponse is the constructor's third argument.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ResultNotifier extends BaseTask {

    private ResponseListener listener;
    private String key;

    ResultNotifier(ResponseListener responseListener, String responseKey, String data) {
        super();
        listener = responseListener;
        key = data;
    }

    @Override
    public final void execute() {
        listener.onResponse(key);
    }
}
