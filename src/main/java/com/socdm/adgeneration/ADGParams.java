package com.socdm.adgeneration;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an ADG's ad requests: its location id, the schedule id the ad server last gave, and
 * option parameters, all sent in the query.
 */
public class ADGParams {

    private String locationId;
    String scheduleId;
    /**
     * Insertion-ordered, so the parameters keep in the query the order they were put in.
     */
    private final Map<String, String> optionParams = new LinkedHashMap<>();

    public String getLocationId() {
        return locationId;
    }

    void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /** "?id=..." with the schedule id and option parameters, URL-encoded. */
    public String getQueryString() {
        // No scheme or host is set, so the result is the query alone: "?id=123&scheduleid=9" for
        // location 123 and schedule 9.
        Uri.Builder query = new Uri.Builder().appendQueryParameter("id", locationId);
        if (scheduleId != null) {
            query.appendQueryParameter("scheduleid", scheduleId);
        }
        // Option parameters always follow id and scheduleid.
        for (Map.Entry<String, String> param : optionParams.entrySet()) {
            query.appendQueryParameter(param.getKey(), param.getValue());
        }
        return query.build().toString();
    }

    public void clearOptionParams() {
        optionParams.clear();
    }

    public void clearScheduleId() {
        scheduleId = null;
    }

    /** A response that names no schedule ends the one these parameters send. */
    public boolean shouldClearScheduleId(ADGResponse response) {
        return response.scheduleId == null;
    }
}
