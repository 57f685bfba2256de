/*
 * Wraps a listener call with its JSON parameters and three extra arguments, so the call can run
 * later as a task and pass all four values unchanged to the listener's invoke method.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class DispatchTask extends BaseTask {
    private ViewEventListener dispatcher;
    private JSONObject params;
    private Object arg1;
    private Object arg2;
    private Object arg3;

    DispatchTask(ViewEventListener dispatcher, JSONObject params, Object arg1, Object arg2, Object arg3) {
        this.dispatcher = dispatcher;
        this.params = params;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        dispatcher.invoke(params, arg1, arg2, arg3);
    }
}
