/*
 * Builds a config from a fetched JSON body by merging the objects in the "v10" array into one map,
 * then validating the log, omsdk and EU country code entries in turn. Any missing or invalid entry
 * stops construction with an InvalidConfigException that names the failing part. toJson writes the
 * values back in the same v10 layout the constructor reads, and toString prints that JSON.
 */
package jp.obnotia.vamp.config;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.JsonUtils;

/**
 * A class for the cloud config.
 */
public final class CloudConfig {
    public final LogConfig logConfig;
    public final OmsdkConfig omsdkConfig;
    public final EuCountryCodes euCountryCodes;

    /**
     * A class for the cloud config error.
     */
    public static final class InvalidConfigException extends Exception {
        public InvalidConfigException(String message) {
            super(message);
        }
    }

    CloudConfig(JSONObject responseBody) throws InvalidConfigException {
        // v10配列の各要素を1つのconfigにまとめる
        JSONObject mergedConfig = new JSONObject();
        try {
            JSONArray v10Array = responseBody.getJSONArray("v10");
            int arrayLength = v10Array.length();
            // Later elements win on duplicate keys, so [{"log":"a"},{"log":"b"}] merges to log
            // "b"; an empty array merges nothing, and the log lookup below then fails.
            for (int index = 0; index < arrayLength; index++) {
                JSONObject partial = v10Array.getJSONObject(index);
                for (Iterator<String> iterator = partial.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    mergedConfig.put(key, partial.get(key));
                }
            }
            // The codes come from the top level of the body, not from v10, and a missing array
            // fails here with the general format message.
            mergedConfig.put("EU_COUNTRY_CODES", responseBody.getJSONArray("EU_COUNTRY_CODES"));
        } catch (JSONException e) {
            throw new InvalidConfigException("v10 config is illegal format.");
        }

        LogConfig logConfig;
        try {
            // LogConfig trims the value and rejects null or blank text, so a log of "  " fails as
            // "log is invalid."
            logConfig = new LogConfig(mergedConfig.getString("log"));
        } catch (LogConfig.InvalidLogConfigException | JSONException e) {
            throw new InvalidConfigException("log is invalid.");
        }

        OmsdkConfig omsdkConfig;
        try {
            omsdkConfig = new OmsdkConfig(mergedConfig.getString("omsdk"));
        } catch (OmsdkConfig.InvalidOmsdkConfigException | JSONException e) {
            throw new InvalidConfigException("omsdk is invalid.");
        }

        EuCountryCodes euCountryCodes;
        try {
            euCountryCodes = new EuCountryCodes(JsonUtils.toList(mergedConfig.getJSONArray("EU_COUNTRY_CODES")));
        } catch (JSONException e) {
            throw new InvalidConfigException("EU_COUNTRY_CODES is invalid.");
        }

        this.logConfig = logConfig;
        this.omsdkConfig = omsdkConfig;
        this.euCountryCodes = euCountryCodes;
    }

    /**
     * @return A converted json object
     */
    JSONObject toJson() {
        try {
            // Only log and omsdk are written back, each in its own v10 element; any other merged
            // keys are dropped.
            return new JSONObject()
                    .put("v10", new JSONArray()
                            .put(new JSONObject()
                                    .put("log", logConfig.logValue))
                            .put(new JSONObject()
                                    .put("omsdk", omsdkConfig.omsdkValue)))
                    .put("EU_COUNTRY_CODES", new JSONArray(euCountryCodes.getCodes()));

        } catch (JSONException e) {
            // On a JSON error the caller gets an empty object rather than an exception.
            return new JSONObject();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
}
