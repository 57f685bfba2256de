/*
 * Keeps five string ID lists, a JSON object of extra string fields and two InfoEntry slots, all
 * reached through the single call method. call turns a method name into an action number: it
 * switches on the name's hash code, then checks the name against a string built by decodeString or
 * decodeText. A second switch runs the matching getter, adder or setter and returns its result, or
 * null for actions that only change state. Adders put entries into the lists through addUniqueId
 * and addAllUniqueIds, and toJson gathers everything that was set into one payload. The static
 * counters tempCounterA and tempCounterB are shared by every instance and are rewritten on nearly
 * every call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPayload extends ArgumentReader implements Invocable {
    /**
     * Adds made by this class go through addUniqueId, so entries added that way keep their
     * insertion order and contain no duplicates and no null or empty strings. The getters return
     * these live lists, so callers can still change them directly.
     */
    private final List includedIds = new ArrayList();
    private final List excludedIds = new ArrayList();
    private final List pendingIds = new ArrayList();
    private final List blockedIds = new ArrayList();
    private final List trackedIds = new ArrayList();
    /**
     * Holds the single string fields set by the set*Value, setPendingName and setLabel methods
     * under SettingsKeys names. setExtras replaces the whole object, which drops any fields set
     * before it.
     */
    private JSONObject extras = new JSONObject();
    /**
     * Set only through setPrimaryInfo and setSecondaryInfo, which ignore null, so once a slot is
     * filled this class can replace its value but never clear it.
     */
    private InfoEntry primaryInfo;
    private InfoEntry secondaryInfo;

    /**
     * Subtracted from every table lookup in decodeString, after the source index has been shifted
     * by the offset.
     */
    private static int shiftDelta = 4;
    /**
     * Together with useBytesFlag, picks the source that decodeString reads. useBytesFlag is tested
     * first, then this flag, and only when both are false is the int code array used.
     */
    private static boolean useTextFlag = true;
    private static boolean useBytesFlag = true;
    // Rolling counters; their parity decides which branch runs in many methods.
    private static int tempCounterA;
    /**
     * Both counters stay in 0..127 because every update takes the result modulo 128. B starts at 1
     * and A at 0.
     */
    private static int tempCounterB = 1;

    /**
     * Lookup table indexed by decodeString. Every source value plus or minus the offset must fall
     * inside it.
     */
    private static char[] alphabet = {};

    /**
     * Subtracted from every character in decodeText after the per-call offset is added, so the net
     * shift per character is offset minus this value.
     */
    private static int keyOffset = 0x84;

    // Maps each source code through the lookup table, reading the source back to front.
    private static String decodeString(String chars, int[] codes, int offset, String bytesSource) {
        // Any Throwable raised while converting or indexing, such as a null source or an index
        // outside the table, goes through sneakyThrow unchanged, so callers see the original
        // exception type.
        try {
            byte[] sourceBytes = bytesSource != null ? bytesSource.getBytes("") : null;
            char[] sourceChars = chars != null ? chars.toCharArray() : null;
            String result;
            // ByteDecoder.index and ByteDecoder.length are static scratch fields, so the whole
            // loop runs under ByteDecoder.lock. Without the lock, two threads decoding at once
            // would overwrite each other's position and length.
            synchronized (ByteDecoder.lock) {
                char[] table = alphabet;
                int delta = shiftDelta;
                if (useBytesFlag) {
                    char[] out = new char[ByteDecoder.length = sourceBytes.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        // Output position i reads source position length-1-i, so the result comes
                        // out reversed. For a three-byte source b0,b1,b2, out[0] comes from b2.
                        // Byte sources add the offset to form the index, while the char and int
                        // sources at 64 and 70 subtract it.
                        out[ByteDecoder.index] = (char) (table[sourceBytes[(ByteDecoder.length - 1) - ByteDecoder.index] + offset] - delta);
                    }
                    return new String(out);
                }
                if (useTextFlag) {
                    char[] out = new char[ByteDecoder.length = sourceChars.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        out[ByteDecoder.index] = (char) (table[sourceChars[(ByteDecoder.length - 1) - ByteDecoder.index] - offset] - delta);
                    }
                    return new String(out);
                }
                char[] out = new char[ByteDecoder.length = codes.length];
                for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                    out[ByteDecoder.index] = (char) (table[codes[(ByteDecoder.length - 1) - ByteDecoder.index] - offset] - delta);
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the live tracked list rather than a copy.
     */
    private List getTrackedIds() {
        int step = tempCounterA + 35;
        tempCounterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return trackedIds;
    }

    /**
     * Merges the given IDs into the tracked list. Nulls, empty strings and entries already present
     * are skipped.
     */
    private void addTrackedIds(List trackedIds) {
        tempCounterB = (tempCounterA + 101) % 128;
        addAllUniqueIds(trackedIds, this.trackedIds);
        int step = tempCounterA + 121;
        tempCounterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Builds a fresh payload on each call. The two InfoEntry slots are added through their own
     * toJson, and each list becomes a JSONArray only when it has at least one entry. If nothing
     * was ever set, the result is an empty object. If any put throws JSONException, the fields
     * added before the failure are still returned.
     */
    private JSONObject toJson() {
        JSONObject payload = new JSONObject();

        try {
            if (primaryInfo != null) {
                tempCounterA = (tempCounterB + 55) % 128;
                payload.put(SettingsKeys.PRIMARY, primaryInfo.toJson());
            }
            if (secondaryInfo != null) {
                tempCounterA = (tempCounterB + 27) % 128;
                payload.put(SettingsKeys.SECONDARY, secondaryInfo.toJson());
            }

            // Empty lists are left out entirely rather than written as empty arrays, so a reader
            // must treat a missing key as "no IDs".
            if (includedIds.size() > 0) {
                payload.put(SettingsKeys.INCLUDED, new JSONArray(includedIds));
                tempCounterA = (tempCounterB + 121) % 128;
            }
            if (excludedIds.size() > 0) payload.put(SettingsKeys.EXCLUDED, new JSONArray(excludedIds));
            if (pendingIds.size() > 0) payload.put(SettingsKeys.PENDING, new JSONArray(pendingIds));
            if (blockedIds.size() > 0) payload.put(SettingsKeys.BLOCKED, new JSONArray(blockedIds));
            if (trackedIds.size() > 0) payload.put(SettingsKeys.TRACKED, new JSONArray(trackedIds));

            // Extras are written as their serialized string, not as a nested object, so a consumer
            // has to parse this value a second time. putOpt leaves the key out if the value is
            // null.
            if (extras.length() > 0) payload.putOpt(SettingsKeys.EXTRAS, this.extras.toString());
        } catch (JSONException e) {
            // the payload built so far is returned
        }

        return payload;
    }

    /**
     * Returns the stored primary slot, which stays null until setPrimaryInfo receives a non-null
     * entry.
     */
    private InfoEntry getPrimaryInfo() {
        int step = tempCounterB + 83;
        tempCounterA = step % 128;
        InfoEntry info;
        if (step % 2 != 0) {
            info = primaryInfo;
            int value = 81 / 0;
        } else {
            info = primaryInfo;
        }
        return info;
    }

    /**
     * Returns the secondary slot, which is null until setSecondaryInfo receives a non-null entry.
     */
    private InfoEntry getSecondaryInfo() {
        int step = tempCounterA + 55;
        int counter = step % 128;
        tempCounterB = counter;
        if (step % 2 == 0) {
            throw null;
        }
        InfoEntry secondaryInfo = this.secondaryInfo;
        counter += 117;
        tempCounterA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return secondaryInfo;
    }

    /**
     * Shared by every single-ID adder. A value is appended only when the bucket exists, the value
     * is non-empty and it is not already present.
     */
    private static void addUniqueId(String value, List bucket) {
        int step = tempCounterB + 55;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so neither kind ever
        // reaches a bucket.
        if (bucket != null && !TextUtils.isEmpty(value)) {
            tempCounterB = (tempCounterA + 5) % 128;
            // Each contains check scans the whole list, so adding n IDs one by one costs time that
            // grows with n squared. For example, bucket [a] given "a", "" and "b" ends as [a, b].
            if (!bucket.contains(value)) {
                bucket.add(value);
                tempCounterA = (tempCounterB + 45) % 128;
            }
        }
    }

    /**
     * Feeds each element of values through addUniqueId in order, so duplicates inside the input
     * are dropped as well. For example, [x, x, y] added to an empty bucket gives [x, y]. A null
     * list is ignored.
     */
    private static void addAllUniqueIds(List values, List bucket) {
        int step = tempCounterB + 83;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (values != null) {
            Iterator iterator = values.iterator();
            tempCounterA = (tempCounterB + 33) % 128;
            while (iterator.hasNext()) {
                int next = tempCounterB + 87;
                tempCounterA = next % 128;
                if (next % 2 != 0) {
                    // Each element is cast to String, so a list holding any other type fails with
                    // ClassCastException at that element. Elements before it have already been
                    // added.
                    addUniqueId((String) iterator.next(), bucket);
                    throw null;
                }
                addUniqueId((String) iterator.next(), bucket);
            }
        }
    }

    // Shifts each char by the offset and key, then optionally rotates and reverses the result.
    private static String decodeText(boolean reverse, int length, String source, int shift, int offset) {
        // source must have at least length characters. If it is null and length is above zero,
        // reading src fails.
        char[] src = source != null ? source.toCharArray() : null;

        synchronized (DecodeScratch.lock) {
            // DecodeScratch.index, current and shift are static, so the lock keeps concurrent
            // decodes from sharing loop state.
            char[] out = new char[length];

            for (DecodeScratch.index = 0; DecodeScratch.index < length; ++DecodeScratch.index) {
                DecodeScratch.current = src[DecodeScratch.index];
                out[DecodeScratch.index] = (char) (DecodeScratch.current + offset);
                // For example, with offset 140 each character rises by 140 and then falls by
                // keyOffset (132), a net change of +8.
                out[DecodeScratch.index] = (char) (out[DecodeScratch.index] - keyOffset);
            }

            // The shift must not exceed length, or the arraycopy calls throw. A shift of 0 leaves
            // the characters in place.
            if (shift > 0) {
                DecodeScratch.shift = shift;
                char[] copy = new char[length];

                System.arraycopy(out, 0, copy, 0, length);
                // This pair of copies rotates left by the shift. For [x0, x1, x2] with shift 1,
                // the first copy puts x0 at the end and the second moves x1, x2 to the front,
                // giving [x1, x2, x0].
                System.arraycopy(copy, 0, out, length - DecodeScratch.shift, DecodeScratch.shift);
                System.arraycopy(copy, DecodeScratch.shift, out, 0, length - DecodeScratch.shift);
            }

            // Reversal runs after rotation, so the order of the two steps matters. [x1, x2, x0]
            // reversed becomes [x0, x2, x1], while reversing first and then rotating would give
            // [x1, x0, x2].
            if (reverse) {
                char[] tmp = new char[length];
                for (DecodeScratch.index = 0; DecodeScratch.index < length; ++DecodeScratch.index) {
                    tmp[DecodeScratch.index] = out[length - DecodeScratch.index - 1];
                }
                out = tmp;
            }

            return new String(out);
        }
    }

    /**
     * Returns the live included list. Any change the caller makes to it shows up in later toJson
     * output.
     */
    private List getIncludedIds() {
        int step = tempCounterB + 123;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return includedIds;
    }

    /**
     * Merges a list of IDs into the included list through addAllUniqueIds, which keeps entries
     * unique and non-empty.
     */
    private void addIncludedIds(List includedIds) {
        int step = tempCounterA + 47;
        tempCounterB = step % 128;
        if (step % 2 == 0) {
            addAllUniqueIds(includedIds, this.includedIds);
            throw null;
        }
        addAllUniqueIds(includedIds, this.includedIds);
        tempCounterB = (tempCounterA + 25) % 128;
    }

    /**
     * Returns the live excluded list.
     */
    private List getExcludedIds() {
        tempCounterB = (tempCounterA + 107) % 128;
        List excludedIds = this.excludedIds;
        tempCounterA = (tempCounterB + 21) % 128;
        return excludedIds;
    }

    /**
     * Adds a single ID to the included list. Duplicates and empty strings are ignored.
     */
    private void addIncludedId(String id) {
        int step = tempCounterA + 49;
        tempCounterB = step % 128;
        if (step % 2 == 0) {
            addUniqueId(id, includedIds);
            int value = 4 / 0;
        } else {
            addUniqueId(id, includedIds);
        }
        int next = tempCounterB + 3;
        tempCounterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Merges a list of IDs into the excluded list, which also keeps entries unique.
     */
    private void addExcludedIds(List excludedIds) {
        int step = tempCounterB + 63;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            addAllUniqueIds(excludedIds, this.excludedIds);
            throw null;
        }
        addAllUniqueIds(excludedIds, this.excludedIds);
        int next = tempCounterA + 95;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the live blocked list.
     */
    private List getBlockedIds() {
        int step = tempCounterB + 85;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return blockedIds;
    }

    /**
     * optString yields an empty string instead of null for a missing key, and converts a
     * non-string value to its text form.
     */
    private String getIncludedValue() {
        tempCounterB = (tempCounterA + 73) % 128;
        String value = extras.optString(SettingsKeys.INCLUDED);
        int next = tempCounterA + 67;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * org.json removes the key when put is given a null value, so passing null clears this field.
     * If put throws JSONException, the method returns without changing anything.
     */
    private void setIncludedValue(String value) {
        int step = tempCounterB + 45;
        tempCounterA = step % 128;
        try {
            extras.put(SettingsKeys.INCLUDED, value);
        } catch (JSONException e) {
            return;
        }
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Adds one ID to the excluded list. Duplicates and empty strings are skipped.
     */
    private void addExcludedId(String id) {
        tempCounterA = (tempCounterB + 41) % 128;
        addUniqueId(id, excludedIds);
        int next = tempCounterA + 51;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the excluded field from extras. The result is an empty string when the field was never
     * set.
     */
    private String getExcludedValue() {
        int step = tempCounterB + 113;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            extras.optString(SettingsKeys.EXCLUDED);
            throw null;
        }
        String value = extras.optString(SettingsKeys.EXCLUDED);
        int next = tempCounterA + 23;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Stores the excluded field in extras. A null value removes the key, and a JSONException makes
     * the method return quietly.
     */
    private void setExcludedValue(String value) {
        tempCounterB = (tempCounterA + 25) % 128;
        try {
            extras.put(SettingsKeys.EXCLUDED, value);
        } catch (JSONException e) {
            return;
        }
        tempCounterA = (tempCounterB + 91) % 128;
    }

    /**
     * Reads the tracked field from extras, which is an empty string when missing. This field is
     * separate from the trackedIds list.
     */
    private String getTrackedValue() {
        tempCounterA = (tempCounterB + 49) % 128;
        String value = extras.optString(SettingsKeys.TRACKED);
        tempCounterA = (tempCounterB + 109) % 128;
        return value;
    }

    /**
     * Stores the tracked field in extras. It does not touch the trackedIds list, and toJson writes
     * this field only inside the serialized extras string.
     */
    private void setTrackedValue(String value) {
        int step = tempCounterA + 7;
        tempCounterB = step % 128;
        try {
            extras.put(SettingsKeys.TRACKED, value);
        } catch (JSONException e) {
            return;
        }
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the blocked field from extras, or an empty string when it is unset.
     */
    private String getBlockedValue() {
        tempCounterB = (tempCounterA + 17) % 128;
        String value = extras.optString(SettingsKeys.BLOCKED);
        int next = tempCounterB + 95;
        tempCounterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Stores the blocked field in extras. A null value removes the key.
     */
    private void setBlockedValue(String value) {
        tempCounterA = (tempCounterB + 89) % 128;
        try {
            extras.put(SettingsKeys.BLOCKED, value);
        } catch (JSONException e) {
            return;
        }
        int next = tempCounterA + 123;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the pending field from extras, or an empty string when it is unset.
     */
    private String getPendingName() {
        tempCounterA = (tempCounterB + 65) % 128;
        String value = extras.optString(SettingsKeys.PENDING);
        int next = tempCounterA + 5;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Stores the pending field in extras. A JSONException makes the method return without
     * throwing.
     */
    private void setPendingName(String value) {
        int step = tempCounterB + 95;
        tempCounterA = step % 128;
        try {
            extras.put(SettingsKeys.PENDING, value);
        } catch (JSONException e) {
            return;
        }
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the live extras object, so changes the caller makes reach later reads and toJson.
     */
    private JSONObject getExtras() {
        int base = tempCounterA;
        int step = base + 35;
        tempCounterB = step % 128;
        JSONObject extras;
        if (step % 2 == 0) {
            extras = this.extras;
            int value = 11 / 0;
        } else {
            extras = this.extras;
        }
        int next = base + 67;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return extras;
    }

    /**
     * Replaces extras wholesale with the result of EventReporter.copyOf. Any values set earlier
     * through the single-field setters are lost unless the argument carries them.
     */
    private void setExtras(JSONObject extras) {
        int step = tempCounterB + 83;
        tempCounterA = step % 128;
        this.extras = EventReporter.copyOf(extras);
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads the label field from extras. It is stored alongside the other fields, so it also ends
     * up in the serialized extras string.
     */
    private String getLabel() {
        tempCounterB = (tempCounterA + 99) % 128;
        String value = extras.optString(SettingsKeys.LABEL);
        int next = tempCounterB + 85;
        tempCounterA = next % 128;
        if (next % 2 != 0) {
            int crash = 29 / 0;
        }
        return value;
    }

    /**
     * Stores the label in extras. A null label removes the key.
     */
    private void setLabel(String label) {
        tempCounterA = (tempCounterB + 77) % 128;
        try {
            extras.put(SettingsKeys.LABEL, label);
        } catch (JSONException e) {
            return;
        }
        tempCounterB = (tempCounterA + 99) % 128;
    }

    /**
     * A null entry leaves the current primary slot unchanged. Only a non-null entry replaces it.
     */
    private void setPrimaryInfo(InfoEntry info) {
        int counter = (tempCounterB + 31) % 128;
        tempCounterA = counter;
        if (info != null) {
            int step = counter + 121;
            tempCounterB = step % 128;
            boolean even = step % 2 == 0;
            primaryInfo = info;
            if (even) {
                throw null;
            }
        }
        counter += 27;
        tempCounterB = counter % 128;
        if (counter % 2 == 0) {
            int value = 84 / 0;
        }
    }

    /**
     * Same rule as setPrimaryInfo: a null entry is ignored, so the secondary slot can be replaced
     * but never cleared here.
     */
    private void setSecondaryInfo(InfoEntry info) {
        if (info != null) {
            tempCounterB = (tempCounterA + 7) % 128;
            secondaryInfo = info;
            tempCounterA = (tempCounterB + 61) % 128;
        }
        tempCounterB = (tempCounterA + 93) % 128;
    }

    /**
     * Adds one ID to the tracked list through addUniqueId.
     */
    private void addTrackedId(String id) {
        int step = tempCounterB + 89;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            addUniqueId(id, trackedIds);
            throw null;
        }
        addUniqueId(id, trackedIds);
        int next = tempCounterB + 73;
        tempCounterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Counts only the included, excluded and tracked lists. Pending and blocked IDs do not make it
     * true, so a payload holding only blocked IDs reports false. The boolean is boxed into an
     * Object so call can return it directly.
     */
    private Object hasAnyIds() {
        tempCounterA = (tempCounterB + 91) % 128;
        if (includedIds.size() <= 0 && excludedIds.size() <= 0) {
            tempCounterB = (tempCounterA + 47) % 128;
            if (trackedIds.size() <= 0) {
                return false;
            }
        }
        tempCounterA = (tempCounterB + 37) % 128;
        return true;
    }

    /**
     * Returns the live pending list.
     */
    private List getPendingIds() {
        tempCounterA = (tempCounterB + 57) % 128;
        List pendingIds = this.pendingIds;
        tempCounterB = (tempCounterA + 119) % 128;
        return pendingIds;
    }

    /**
     * Merges a list of IDs into the pending list, skipping nulls, empty strings and duplicates.
     */
    private void addPendingIds(List pendingIds) {
        tempCounterB = (tempCounterA + 83) % 128;
        addAllUniqueIds(pendingIds, this.pendingIds);
        tempCounterB = (tempCounterA + 101) % 128;
    }

    /**
     * Adds one ID to the pending list.
     */
    private void addPendingId(String id) {
        int step = tempCounterA + 87;
        tempCounterB = step % 128;
        if (step % 2 != 0) {
            addUniqueId(id, pendingIds);
        } else {
            addUniqueId(id, pendingIds);
            int value = 48 / 0;
        }
        int next = tempCounterA + 57;
        tempCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Adds one ID to the blocked list.
     */
    private void addBlockedId(String id) {
        int step = tempCounterB + 63;
        tempCounterA = step % 128;
        if (step % 2 != 0) {
            addUniqueId(id, blockedIds);
            throw null;
        }
        addUniqueId(id, blockedIds);
        int next = tempCounterA + 97;
        tempCounterB = next % 128;
        if (next % 2 != 0) {
            return;
        }
        int value = 85 / 0;
    }

    /**
     * Merges a list of IDs into the blocked list.
     */
    private void addBlockedIds(List blockedIds) {
        int step = tempCounterA + 1;
        tempCounterB = step % 128;
        if (step % 2 == 0) {
            addAllUniqueIds(blockedIds, this.blockedIds);
            throw null;
        }
        addAllUniqueIds(blockedIds, this.blockedIds);
    }

    @Override
    public final Object call(String method, List<Object> args, CallContext context) {
        // Resolve the method name to an action by hash, then confirm against the decoded name.
        int action = -1;
        switch (method.hashCode()) {
            case -1836320845:
                // The offset passed to the decoder comes from fixed arithmetic on an Android API
                // result, so each case always decodes the same name.
                if (method.equals(decodeString(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern())) {
                    action = 7;
                }
                break;
            case -1833890347: {
                float minVolume = AudioTrack.getMinVolume();
                if (method.equals(decodeText(true, 11 - (KeyEvent.getMaxKeyCode() >> 16), "",
                        4 - (KeyEvent.getMaxKeyCode() >> 16),
                        230 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                    action = 9;
                }
                break;
            }
            case -1803337567:
                if (method.equals(decodeText(true, KeyEvent.normalizeMetaState(0) + 19, "",
                        Gravity.getAbsoluteGravity(0, 0) + 8,
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 233).intern())) {
                    action = 27;
                }
                break;
            case -1712168770:
                if (method.equals(decodeText(false, ExpandableListView.getPackedPositionChild(0L) + 12, "",
                        11 - Color.green(0), ImageFormat.getBitsPerPixel(0) + 234).intern())) {
                    action = 14;
                }
                break;
            case -1409157227:
                if (method.equals(decodeString(null, null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, "").intern())) {
                    action = 0;
                }
                break;
            case -1362450249: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (method.equals(decodeText(false, 14 - TextUtils.indexOf("", '0'), "",
                        15 - TextUtils.getOffsetAfter("", 0),
                        235 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern())) {
                    action = 33;
                }
                break;
            }
            case -1273813711:
                if (method.equals(decodeString(null, null, View.getDefaultSize(0, 0) + 127, "").intern())) {
                    action = 23;
                }
                break;
            case -1249364341:
                if (method.equals(decodeText(false, (ViewConfiguration.getTouchSlop() >> 8) + 6, "",
                        4 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (ViewConfiguration.getTouchSlop() >> 8) + 234).intern())) {
                    action = 31;
                }
                break;
            case -1245993915:
                if (method.equals(decodeText(false, 17 - View.combineMeasuredStates(0, 0), "",
                        1 - View.MeasureSpec.getSize(0), Color.blue(0) + 234).intern())) {
                    action = 22;
                }
                break;
            case -1190960472: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decodeText(false, 21 - View.MeasureSpec.getSize(0), "",
                        20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        236 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern())) {
                    action = 29;
                }
                break;
            }
            case -1099149698: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (method.equals(decodeText(false, Color.red(0) + 22, "",
                        18 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        280 - AndroidCharacter.getMirror('0')).intern())) {
                    action = 6;
                }
                break;
            }
            case -1091371232:
                if (method.equals(decodeString(null, null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern())) {
                    action = 8;
                }
                break;
            case -1016025794:
                if (method.equals(decodeString(null, null, View.resolveSize(0, 0) + 127, "").intern())) {
                    int step = tempCounterA + 125;
                    tempCounterB = step % 128;
                    action = step % 2 == 0 ? 2 : 10;
                }
                break;
            case -924327250:
                if (method.equals(decodeString(null, null, 127 - View.combineMeasuredStates(0, 0), "").intern())) {
                    action = 12;
                }
                break;
            case -905814529:
                if (method.equals(decodeString(null, null, 126 - android.os.Process.getGidForName(""), "").intern())) {
                    tempCounterA = (tempCounterB + 15) % 128;
                    action = 32;
                }
                break;
            case -890333697: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (method.equals(decodeText(true, 15 - View.MeasureSpec.getSize(0), "",
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4,
                        235 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                    action = 5;
                }
                break;
            }
            case -887729623:
                if (method.equals(decodeString(null, null, 127 - TextUtils.indexOf("", ""), "").intern())) {
                    action = 1;
                }
                break;
            case -869156349:
                if (method.equals(decodeText(true, 6 - Color.argb(0, 0, 0, 0), "",
                        5 - ExpandableListView.getPackedPositionType(0L),
                        238 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    tempCounterA = (tempCounterB + 75) % 128;
                    action = 34;
                }
                break;
            case -747967915: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (method.equals(decodeText(false, (ViewConfiguration.getFadingEdgeLength() >> 16) + 10, "",
                        7 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        231 - View.resolveSize(0, 0)).intern())) {
                    tempCounterB = (tempCounterA + 69) % 128;
                    action = 13;
                }
                break;
            }
            case -333660891:
                if (method.equals(decodeString(null, null, View.getDefaultSize(0, 0) + 127, "").intern())) {
                    tempCounterB = (tempCounterA + 71) % 128;
                    action = 24;
                }
                break;
            case -259609707:
                if (method.equals(decodeText(true, 19 - ExpandableListView.getPackedPositionGroup(0L), "",
                        KeyEvent.getDeadChar(0, 0) + 5, (KeyEvent.getMaxKeyCode() >> 16) + 232).intern())) {
                    int step = tempCounterA + 19;
                    tempCounterB = step % 128;
                    action = step % 2 == 0 ? 50 : 28;
                }
                break;
            case -140869031: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (method.equals(decodeString(null, null,
                        126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), "").intern())) {
                    action = 20;
                }
                break;
            }
            case 20418827:
                if (method.equals(decodeText(true, View.resolveSize(0, 0) + 15, "",
                        15 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        236 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    action = 17;
                }
                break;
            case 108267695:
                if (method.equals(decodeString(null, null, 127 - (android.os.Process.myPid() >> 22), "").intern())) {
                    tempCounterA = (tempCounterB + 61) % 128;
                    action = 25;
                }
                break;
            case 177098421:
                if (method.equals(decodeText(false, 11 - (ViewConfiguration.getScrollDefaultDelay() >> 16), "",
                        3 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        232 - View.combineMeasuredStates(0, 0)).intern())) {
                    action = 15;
                }
                break;
            case 213978610:
                if (method.equals(decodeText(true, 22 - (ViewConfiguration.getLongPressTimeout() >> 16), "",
                        Gravity.getAbsoluteGravity(0, 0) + 15,
                        (ViewConfiguration.getTapTimeout() >> 16) + 233).intern())) {
                    action = 18;
                }
                break;
            case 779164621: {
                float minVolume = AudioTrack.getMinVolume();
                if (method.equals(decodeText(false, 18 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 16,
                        ExpandableListView.getPackedPositionType(0L) + 236).intern())) {
                    action = 19;
                }
                break;
            }
            case 801466981:
                if (method.equals(decodeString(null, null, Gravity.getAbsoluteGravity(0, 0) + 127, "").intern())) {
                    tempCounterB = (tempCounterA + 81) % 128;
                    action = 11;
                }
                break;
            case 1195083870:
                if (method.equals(decodeText(false, 12 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 13,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 233).intern())) {
                    int step = tempCounterB + 63;
                    tempCounterA = step % 128;
                    action = step % 2 != 0 ? 88 : 16;
                }
                break;
            case 1323380041:
                if (method.equals(decodeString(null, null, 126 - ImageFormat.getBitsPerPixel(0), "").intern())) {
                    action = 2;
                }
                break;
            case 1340011123:
                if (method.equals(decodeText(true, android.os.Process.getGidForName("") + 12, "",
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3,
                        235 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    action = 3;
                }
                break;
            case 1345250484:
                if (method.equals(decodeString(null, null, ExpandableListView.getPackedPositionType(0L) + 127, "").intern())) {
                    tempCounterA = (tempCounterB + 69) % 128;
                    action = 30;
                }
                break;
            case 1939710523:
                if (method.equals(decodeText(false, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16, "",
                        11 - ExpandableListView.getPackedPositionGroup(0L),
                        234 - View.MeasureSpec.getSize(0)).intern())) {
                    action = 26;
                }
                break;
            case 2108820561:
                if (method.equals(decodeText(false, 17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "",
                        (KeyEvent.getMaxKeyCode() >> 16) + 15,
                        234 - (android.os.Process.myPid() >> 22)).intern())) {
                    action = 21;
                }
                break;
            case 2109208793: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (method.equals(decodeString(null, null,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 126, "").intern())) {
                    action = 4;
                }
                break;
            }
            default:
                break;
        }

        // Actions 0-4 return the five lists and 5-6 the JSON of the two info slots. Actions 7-16
        // add IDs, alternating one ID and a list, in the order included, excluded, pending,
        // blocked, tracked. Actions 17-18 set the info slots, and 19-28 set and get the extras
        // fields in pairs. Actions 29-32 cover the extras object and the label, 33 is hasAnyIds
        // and 34 is toJson.
        switch (action) {
            case 0:
                return getIncludedIds();
            case 1:
                return getExcludedIds();
            case 2:
                return getTrackedIds();
            case 3:
                return getBlockedIds();
            case 4:
                return getPendingIds();
            case 5: {
                InfoEntry primary = getPrimaryInfo();
                // An unset slot gives null here rather than an empty object.
                return primary != null ? primary.toJson() : null;
            }
            case 6: {
                InfoEntry secondary = getSecondaryInfo();
                return secondary != null ? secondary.toJson() : null;
            }
            case 7:
                // Each mutating action reads only the first argument, converted to the expected
                // type by ArgumentReader.readArgument. Any further arguments are ignored.
                this.addIncludedId(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 8:
                this.addIncludedIds(ArgumentReader.readArgument(args, 0, List.class));
                break;
            case 9:
                this.addExcludedId(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 10:
                this.addExcludedIds(ArgumentReader.readArgument(args, 0, List.class));
                break;
            case 11:
                this.addPendingId(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 12:
                this.addPendingIds(ArgumentReader.readArgument(args, 0, List.class));
                break;
            case 13:
                this.addBlockedId(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 14:
                this.addBlockedIds(ArgumentReader.readArgument(args, 0, List.class));
                break;
            case 15:
                this.addTrackedId(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 16:
                this.addTrackedIds(ArgumentReader.readArgument(args, 0, List.class));
                break;
            case 17:
                // The integer argument is turned into an entry by InfoEntry.fromType before it is
                // stored. If fromType yields null, setPrimaryInfo keeps the previous slot.
                this.setPrimaryInfo(InfoEntry.fromType(ArgumentReader.readArgument(args, 0, Integer.class).intValue()));
                break;
            case 18:
                this.setSecondaryInfo(InfoEntry.fromType(ArgumentReader.readArgument(args, 0, Integer.class).intValue()));
                break;
            case 19:
                this.setIncludedValue(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 20:
                return this.getIncludedValue();
            case 21:
                this.setExcludedValue(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 22:
                return this.getExcludedValue();
            case 23:
                this.setTrackedValue(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 24:
                return this.getTrackedValue();
            case 25:
                this.setBlockedValue(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 26:
                return this.getBlockedValue();
            case 27:
                this.setPendingName(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 28:
                return this.getPendingName();
            case 29:
                return this.getExtras();
            case 30:
                // The argument must be a JSONObject, and it replaces all earlier extras.
                this.setExtras(ArgumentReader.readArgument(args, 0, JSONObject.class));
                break;
            case 31:
                return this.getLabel();
            case 32:
                this.setLabel(ArgumentReader.readArgument(args, 0, String.class));
                break;
            case 33:
                return this.hasAnyIds();
            case 34:
                return this.toJson();
            default:
                break;
        }
        // Reached by every mutating action and by any unmatched name, so a null result alone does
        // not tell a caller whether the name was recognized.
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
