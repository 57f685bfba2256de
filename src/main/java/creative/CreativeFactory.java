package creative;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

/**
 * Makes a Creative from a config's creative JSON:
 * {"class_name": ..., "priority": ..., "params": {...}, "tracking_event": URL (optional)}.
 */
public class CreativeFactory {

    /** Throws JSONException for a missing key or a class_name that no network of sources declares. */
    public Creative create(JSONObject json, List sources) throws JSONException {
        String className = json.getString("class_name");
        AdNetwork adNetwork = null;
        // The loop has no break, so when several networks declare this class_name, the last one in
        // sources wins.
        for (AdNetwork source : (List<AdNetwork>) sources) {
            if (className.equals(source.getRewardedVideoClassName()) || className.equals(source.getVideoInterstitialClassName())) {
                adNetwork = source;
            }
        }
        if (adNetwork == null) {
            throw new JSONException("no ad network for class_name " + className);
        }
        JSONObject paramsJson = json.getJSONObject("params");
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> keys = paramsJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, paramsJson.getString(key));
        }
        // isNull is true both for a missing key and for an explicit JSON null, so either gives a
        // null tracking URL.
        String trackingEvent = json.isNull("tracking_event") ? null : json.getString("tracking_event");
        // getInt throws JSONException for a missing or non-numeric priority.
        return new Creative(className, params, json.getInt("priority"), Creative.Type.ADNW, trackingEvent, adNetwork);
    }
}
