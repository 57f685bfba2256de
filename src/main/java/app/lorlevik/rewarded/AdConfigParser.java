/*
 * Turns an ad server JSON response into a CreativeRequest. parse reads two flags and the creatives
 * array, then buildConfig builds one Creative per entry whose class_name is in the allowed set. A
 * bad entry is reported to the optional error listener and skipped rather than aborting the whole
 * parse. Unless the server says to ignore local settings, creatives whose ad network the local
 * settings mark inactive are then dropped.
 */
package app.lorlevik.rewarded;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import creative.Creative;
import creative.CreativeFactory;

public class AdConfigParser {
    public interface ParseErrorListener {
        void onParseError(JSONObject creativeJson, Exception exception);
    }

    public final FullscreenVideoSettings settings;
    public final List sources;
    public final Set classNames;
    public final CreativeFactory creativeFactory = new CreativeFactory();
    /**
     * Optional; while null, failing entries are skipped without any report.
     */
    public ParseErrorListener errorListener;

    public void setErrorListener(ParseErrorListener parseErrorListener) {
        this.errorListener = parseErrorListener;
    }

    public AdConfigParser(FullscreenVideoSettings settings, List sources, Set classNames) {
        this.settings = settings;
        this.sources = sources;
        this.classNames = classNames;
    }

    public CreativeRequest parse(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        // getBoolean and getJSONArray throw JSONException when a key is missing or has the wrong
        // type, so a malformed envelope fails the whole call, unlike a bad single entry.
        return buildConfig(json.getBoolean("ignore_local_settings"),
                           json.getBoolean("opportunity_based"),
                           json.getJSONArray("creatives"));
    }

    public final CreativeRequest buildConfig(boolean ignoreLocalSettings, boolean isOpportunityBased, JSONArray creativesJson) {
        List creatives = new ArrayList();

        int creativeJsonCount = creativesJson.length();
        for (int i = 0; i < creativeJsonCount; i++) {
            // Declared outside the try so the listener still receives the entry when a later step
            // fails; it stays null when element i is not an object.
            JSONObject creativeJson = null;
            try {
                creativeJson = creativesJson.getJSONObject(i);
                String className = creativeJson.getString("class_name");
                if (!classNames.contains(className)) {
                    // Throwing JSONException sends an unknown class name through the same
                    // per-entry catch, so only this entry is skipped.
                    throw new JSONException("invalid class_name");
                }
                creatives.add(creativeFactory.create(creativeJson, sources));
            } catch (JSONException e) {
                if (errorListener != null) {
                    errorListener.onParseError(creativeJson, e);
                }
            }
        }

        // When local settings are ignored, the unfiltered list is returned as built.
        List activatedCreativeList = creatives;
        if (!ignoreLocalSettings) {
            activatedCreativeList = new ArrayList();
            for (Creative creative : (List<Creative>) creatives) {
                if (settings.isActive(creative.getAdNetwork())) {
                    activatedCreativeList.add(creative);
                }
            }
        }

        return new CreativeRequest(ignoreLocalSettings, isOpportunityBased, activatedCreativeList);
    }
}
