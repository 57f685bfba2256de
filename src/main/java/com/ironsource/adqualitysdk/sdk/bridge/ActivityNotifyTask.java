/*
 * Wraps one Activity in a BaseTask whose execute passes it to ActivityHelper.notifyActivity, so
 * the call can run on a background handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityNotifyTask extends BaseTask {

    private Activity activity;

    ActivityNotifyTask(Activity activity) {
        this.activity = activity;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseTask
    public final void execute() throws Exception {
        ActivityHelper.notifyActivity(this.activity);
    }
}
