/*
 * Receives the HTTP result of an ad request and drives the ADG owner from it. On success it parses
 * the body as JSON into a new cached ADGResponse, may clear the schedule id, then starts
 * mediation. On error it clears the schedule id and the cached response and reports
 * COMMUNICATION_ERROR to the owner's listener.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;

import org.json.JSONObject;

class ResponseListener implements AsyncTaskListener {

    final ADG adgOwner;

    ResponseListener(ADG adg) {
        this.adgOwner = adg;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.d("HTTP request failed.");

        ADG.getAdParams(this.adgOwner).clearScheduleId();

        e.printStackTrace();

        ADG.setAdResponse(this.adgOwner, null);

        ADG.getListener(this.adgOwner).onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }

    public void handleResponse(String result) {
        LogUtils.d("HTTP request succeeded.");

        try {
            JSONObject responseBody = JsonUtils.fromJson(result);
            ADG.setAdResponse(this.adgOwner, new ADGResponse(responseBody));

            if (ADG.getAdParams(this.adgOwner).shouldClearScheduleId(ADG.getAdResponse(this.adgOwner))) {
                ADG.getAdParams(this.adgOwner).clearScheduleId();
            }

            ADG.startMediation(this.adgOwner);
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.w("adView has already been released.");
        }
    }
}
