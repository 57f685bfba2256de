/*
 * Builds a GET request for the placement config, addressed as the v3 placements config URL
 * followed by the SDK's app id; prepare adds nothing.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;

public class PlacementConfigRequest extends HeliumRequest {

    public static final String placementsUrl = String.format(
            "%s/%s/%s",
            System.getProperty("helium.server", "https://rtb-api.example"),
            "v3",
            "config/placements"
    );

    public PlacementConfigRequest(RequestListener listener) {
        super(listener, placementsUrl + "/" + HeliumSdk.getAppId(),"GET");
    }

    @Override
    public void prepare() {
    }
}
