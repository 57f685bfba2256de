/*
 * Builds a GET request for the app config, addressed as the v2 app config URL followed by the
 * SDK's app id; prepare adds no body or parameters.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;

public class AppConfigRequest extends HeliumRequest {

    public static final String appConfigUrl = String.format(
            "%s/%s/%s",
            System.getProperty("helium.server", "https://rtb-api.example"),
            "v2",
            "config/app"
    );

    public AppConfigRequest(RequestListener listener) {
        super(listener,appConfigUrl + "/" + HeliumSdk.getAppId(),"GET");
    }

    @Override
    public void prepare() {
    }
}
