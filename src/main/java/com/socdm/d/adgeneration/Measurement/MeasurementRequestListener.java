/*
 * Logs the outcome of an asynchronous measurement request together with the URL it targeted:
 * failures with the exception message, successes with fixed text.
 */
package com.socdm.d.adgeneration.Measurement;

import com.socdm.adgeneration.StringBuilderHelper;
import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.net.URL;

class MeasurementRequestListener implements AsyncTaskListener {

    final URL url;

    MeasurementRequestListener(URL url) {
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.d(StringBuilderHelper.create("request failed.(").append(e.getMessage()).append(") ").append(url.toString()).toString());
    }

    /**
     * The result string is never read; only the URL is logged.
     */
    public void handleResponse(String result) {
        LogUtils.d(StringBuilderHelper.create("request succeed. ").append(url.toString()).toString());
    }

}
