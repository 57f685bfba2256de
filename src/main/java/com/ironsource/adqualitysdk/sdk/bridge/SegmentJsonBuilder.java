/*
 * Turns a segment object into a JSONObject and saves it in a SettingsStore under a key decoded at
 * run time. submitSegment picks the key, calls buildSegmentJson and passes the result to the store
 * given at construction. buildSegmentJson starts from the segment's custom data and adds each
 * standard field only when it differs from its unset value. The key strings come from an XOR
 * decoder that serializes on DecodeContext.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentJsonBuilder {
    // Counters updated on every call; their parity guards unreachable traps.
    private static long decodeKey = 7408113208184078071L;
    private static int callCounter;
    private static int stateIndex = 1;
    /**
     * Destination for submitted segments, set once in the constructor.
     */
    private final SettingsStore store;

    public SegmentJsonBuilder(SettingsStore store) {
        this.store = store;
    }

    private static JSONObject buildSegmentJson(ISAdQualitySegment iSAdQualitySegment) {
        // The custom data seeds the object, so a standard field that is set overwrites any custom
        // entry with the same key.
        JSONObject jSONObject = new JSONObject(iSAdQualitySegment.getCustomData());
        try {
            // These values mean unset and are left out: an empty name or gender, an age or level
            // of -1, a null isPaying, a purchases total of -1.0 and a creation date of 0. For
            // example, age 30 with level -1 adds only the age entry.
            if (!TextUtils.isEmpty(iSAdQualitySegment.getName())) {
                jSONObject.put(decodeString("", (KeyEvent.getMaxKeyCode() >> 16) + 55661).intern(), iSAdQualitySegment.getName());
            }
            if (iSAdQualitySegment.getAge() != -1) {
                int step = callCounter + 51;
                stateIndex = step % 128;
                int parity = step % 2;
                jSONObject.put(decodeString("", KeyEvent.normalizeMetaState(0) + 46181).intern(), iSAdQualitySegment.getAge());
            }
            if (!TextUtils.isEmpty(iSAdQualitySegment.getGender())) {
                jSONObject.put(decodeString("", android.os.Process.getGidForName("") + 43442).intern(), iSAdQualitySegment.getGender());
            }
            if (iSAdQualitySegment.getLevel() != -1) {
                jSONObject.put(decodeString("", 33023 - KeyEvent.normalizeMetaState(0)).intern(), iSAdQualitySegment.getLevel());
            }
            if (iSAdQualitySegment.getIsPaying() != null) {
                int step = callCounter + 119;
                stateIndex = step % 128;
                int parity = step % 2;
                jSONObject.put(decodeString("", ExpandableListView.getPackedPositionType(0L) + 9209).intern(), iSAdQualitySegment.getIsPaying().get());
                int step2 = stateIndex + 59;
                callCounter = step2 % 128;
                int parity2 = step2 % 2;
            }
            if (iSAdQualitySegment.getInAppPurchasesTotal() != -1.0d) {
                jSONObject.put(decodeString("", 62382 - TextUtils.indexOf("", '0')).intern(), iSAdQualitySegment.getInAppPurchasesTotal());
            }
            if (iSAdQualitySegment.getUserCreationDate() != 0L) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // The key constant is reduced by the sign of uptimeMillis, computed as 1, 0 or -1.
                jSONObject.put(decodeString("", 59010 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(), iSAdQualitySegment.getUserCreationDate());
            }
        } catch (JSONException ignored) {
        }
        return jSONObject;
    }

    // XOR-decodes a string with the given key and the class key.
    private static String decodeString(String str, int i) {
        StringBuilder sb;
        // A null str fails at c.length, so callers must pass a string.
        char[] c = str == null ? null : str.toCharArray();
        // The key and loop index live in DecodeContext's static fields, so concurrent decodes must
        // hold its lock.
        synchronized (DecodeContext.lock) {
            DecodeContext.key = i;
            char[] decodedChars = new char[c.length];
            for (DecodeContext.index = 0; DecodeContext.index < c.length; DecodeContext.index++) {
                // Each char is XORed with key*index and with the class key. At index 0 the
                // key*index term is 0, so only decodeKey applies to the first character.
                decodedChars[DecodeContext.index] = (char) (c[DecodeContext.index] ^ (DecodeContext.key * DecodeContext.index) ^ decodeKey);
            }
            sb = new StringBuilder(new String(decodedChars));
        }
        return sb.toString();
    }

    public final void submitSegment(ISAdQualitySegment iSAdQualitySegment) {
        SettingsStore settingsStore;
        String str;
        int step = callCounter + 107;
        stateIndex = step % 128;
        // Counter parity only chooses which of two expressions shapes the decode argument; both
        // branches feed the same store call.
        if (step % 2 == 0) {
            settingsStore = store;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            str = decodeString("", 65520 >> (scrollFriction > 2.0F ? 1 : scrollFriction == 2.0F ? 0 : -1));
        } else {
            settingsStore = store;
            float scrollFriction2 = ViewConfiguration.getScrollFriction();
            str = decodeString("", 65520 - (scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1));
        }
        // Stores freshly built JSON under the interned key on every call; SettingsStore decides
        // what happens to any earlier value.
        settingsStore.put(str.intern(), buildSegmentJson(iSAdQualitySegment));
        int step2 = callCounter + 15;
        stateIndex = step2 % 128;
        int parity = step2 % 2;
    }
}
