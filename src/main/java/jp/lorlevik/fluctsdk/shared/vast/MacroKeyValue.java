package jp.lorlevik.fluctsdk.shared.vast;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikUtils;
import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;

/**
 * Values of the VAST macros ([ERRORCODE], [TIMESTAMP], [REASON], ...) that MacroReplacer puts into
 * tracking URLs.
 */
public class MacroKeyValue {
    private final Map<String, String> values = new HashMap<>();

    public MacroKeyValue() {
    }

    public MacroKeyValue put(String key, String value) {
        // A later put for the same key replaces the earlier value.
        values.put(key, value);
        return this;
    }

    /** The value of key, URL-encoded; null when the key has no value. */
    public String getUrlEncodedVal(String key) {
        return LorlevikUtils.urlEncode(values.get(key));
    }

    /** Adds the macros every tracking request carries: TIMESTAMP and CACHEBUSTING. */
    public static MacroKeyValue mergeBasic(MacroKeyValue macroKeyValue) {
        // The given object is changed in place and returned, so calls can be chained.
        macroKeyValue.put("TIMESTAMP", Utils.getTimestamp());
        // (int)(random * 90000000) lies in 0..89999999, so the result always has 8 digits:
        // 10000000 to 99999999.
        macroKeyValue.put("CACHEBUSTING", String.valueOf((int) (Math.random() * 90000000) + 10000000));
        return macroKeyValue;
    }

    /** Adds the REASON of a verificationNotExecuted event. */
    public static MacroKeyValue mergeAdVerification(MacroKeyValue macroKeyValue, AdVerificationErrorReason reason) {
        // Overwrites any REASON already set.
        macroKeyValue.put("REASON", String.valueOf(reason.value));
        return macroKeyValue;
    }
}
