package com.socdm.adgeneration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad server response: a waterfall of ads, tried in turn ({@code "ads"}, each with its HTML in
 * {@code "adm"}), the seconds before the banner's next ad ({@code "rotation"}, 0 for none) and the schedule
 * the next request continues ({@code "scheduleid"}). Once one of its ads is shown, the next load asks the
 * server again; so does the one after its ads ran out.
 */
public class ADGResponse {

    boolean shouldGetAdResponseFromServerNextTime;
    final String scheduleId;
    final int rotationSeconds;
    private final JSONArray ads;
    private int index;

    /**
     * Missing "ads" gives an empty waterfall; missing "rotation" gives 0.
     */
    public ADGResponse(JSONObject json) {
        JSONArray ads = json.optJSONArray("ads");
        this.ads = ads != null ? ads : new JSONArray();
        this.rotationSeconds = json.optInt("rotation");
        // Both an absent key and a JSON null give no schedule id.
        this.scheduleId = json.isNull("scheduleid") ? null : json.optString("scheduleid");
    }

    /** The ad to show now, or null when none is left. */
    JSONObject getAd() {
        // Null once the index is past the end, or when that entry is not a JSON object.
        return ads.optJSONObject(index);
    }

    /** Moves on to the next ad of the waterfall; false when there is none. */
    public boolean nextAd() {
        // The index keeps moving even past the end, so getAd stays null from then on.
        index++;
        if (index >= ads.length()) {
            shouldGetAdResponseFromServerNextTime = true;
            return false;
        }
        return true;
    }
}
