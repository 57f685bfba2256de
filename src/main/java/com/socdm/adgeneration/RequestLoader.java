/*
 * Runs one ad load for its ADG owner. When the Play services flag is set or a middleware is
 * configured, it tears down running mediation, ad state, views and any pending request. It then
 * either fetches a new response over HTTP, advances the cached response to its next ad and
 * restarts mediation, or reports NO_AD. The HTTP task is stored on the owner so a later run can
 * cancel it, and ResponseListener handles its result.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.AdIDUtils;
import com.socdm.d.adgeneration.utils.AsyncTaskUtils;
import com.socdm.d.adgeneration.utils.HttpURLConnectionTask;
import com.socdm.d.adgeneration.utils.LogUtils;

class RequestLoader implements Runnable {

    final ADG adgOwner;

    RequestLoader(ADG adg) {
        this.adgOwner = adg;
    }

    @Override
    public void run() {
        if (AdIDUtils.getGooglePSSet() || ADG.getMiddleware(adgOwner) != ADGConsts.ADGMiddleware.NONE) {
            adgOwner.finishMediation();
            ADG.resetAdState(adgOwner);
            ADG.clearAdViews(adgOwner);
            ADG.cancelRequestTask(adgOwner);

            {
                LogUtils.d("Start loadRequest.");

                // A null or empty location id stops the load with only a warning, and no listener
                // callback fires.
                if (ADG.getAdParams(adgOwner).getLocationId() == null || ADG.getAdParams(adgOwner).getLocationId().length() == 0) {
                    LogUtils.w("locationid isn't set.");
                } else {
                    ADGResponse response = ADG.getAdResponse(adgOwner);
                    if (response == null || response.shouldGetAdResponseFromServerNextTime) {

                        // The base URL comes from the adg.server system property when it is set,
                        // otherwise from a built-in default, and the query string is appended to
                        // it directly.
                        StringBuilder sb = StringBuilderHelper.create(System.getProperty("adg.server", "https://adserver.example/adsv/v1"));
                        sb.append(ADG.getAdParams(adgOwner).getQueryString());

                        String url = sb.toString();

                        HttpURLConnectionTask adTask = new HttpURLConnectionTask(url, new ResponseListener(adgOwner));
                        adgOwner.requestTask = adTask;

                        AsyncTaskUtils.execute(adTask, new String[0]);
                    } else if (ADG.getAdResponse(adgOwner).nextAd()) {
                        // Reuse the cached response and move on to its next ad
                        adgOwner.finishMediation();

                        ADG.resetAdState(adgOwner);
                        ADG.clearAdViews(adgOwner);

                        ADG.startMediation(adgOwner);
                    } else {
                        ADG.getAdParams(adgOwner).clearOptionParams();

                        ADG.getListener(adgOwner).onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                    }
                }
            }
        } else {
            LogUtils.w("Please get the Google Play services SDK to show ads");
        }
    }
}
