/*
 * Task that starts or stops the object returned by Core.Controller.access$7600, according to the
 * feature flag in the controller's settings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

final class ReloadTask extends BaseTask {
    private Core.Controller controller;

    ReloadTask(Core.Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        // When the feature is disabled it always calls stop; when it is enabled it calls start
        // only if the controller reports it is not started.
        if (!this.controller.getSettings().getFeatures().isEnabled()) {
            Core.Controller.access$7600(this.controller).stop();
        } else if (!this.controller.isStarted()) {
            Core.Controller.access$7600(this.controller).start();
        }
    }
}
