/*
 * Holds one ad's metadata and exposes it to a string-named call bridge. The plain fields (id,
 * title, description, icon, tags) and a separate JSON extras object are reached only through
 * `call`. `call` maps a method name to an action index, then runs the matching getter or setter,
 * or builds a JSON view with `toJson`. Method names are produced by two static decoders, each with
 * a static position counter used under its own lock. Instance state itself is not synchronized.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Incoming arguments are unpacked with `readArgument`. Setters return null to the caller, and
 * getters return the stored value as-is.
 */
public class JsonPayload extends ArgumentReader implements Invocable {

    /**
     * Read by `toJson` only when `icon` is also non-null; `hasContent` counts it alone.
     */
    private String adId;
    private String title;
    private String description;
    /**
     * Crosses the bridge as an integer: written through `IconType.fromCode` and read back through
     * `getCode`.
     */
    private IconType icon;

    /**
     * Kept apart from the plain fields: the `putX` methods write only here and the `readX` methods
     * read only here, so `setTitle` and `putTitle` never affect each other.
     */
    private final JSONObject extras = new JSONObject();
    /**
     * Raw list in insertion order. `addTag` keeps out null, empty and duplicate strings, but
     * `getTags` hands out this same list, so callers can change it without those checks.
     */
    private final List tags = new ArrayList<>();

    /**
     * Builds a new object on each call. `putOpt` skips null values, so unset fields are simply
     * absent. Example: id "a", icon null, title "t" gives only the title key.
     */
    private JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Id and icon are written together or not at all, so an id without an icon never
            // appears in the output.
            if (adId != null && icon != null) {
                obj.putOpt(SettingsKeys.KEY_ID, adId);
                obj.putOpt(SettingsKeys.KEY_ICON, icon.getCode());
            }
            obj.putOpt(SettingsKeys.KEY_TITLE, title);
            obj.putOpt(SettingsKeys.KEY_DESCRIPTION, description);
            if (tags.size() > 0) {
                // The tags go out as a JSON array; the key is omitted when the list is empty.
                obj.putOpt(SettingsKeys.KEY_TAGS, new JSONArray(tags));
            }
            if (extras.length() > 0) {
                // Extras are stored as their `toString` text, so readers of this key get a JSON
                // string rather than a nested object.
                obj.putOpt(SettingsKeys.KEY_EXTRAS, extras.toString());
            }
        } catch (JSONException e) {
        }
        // If a put throws, the exception is swallowed and whatever keys were already added are
        // returned.
        return obj;
    }

    // True when any of id, title, description or tags is set.
    private boolean hasContent() {
        // `TextUtils.isEmpty` treats null and "" alike. Example: id null, title "" and description
        // null with no tags gives false; the same with one tag gives true.
        if (!TextUtils.isEmpty(adId) || !TextUtils.isEmpty(title)) {
            return true;
        }
        if (TextUtils.isEmpty(description) && tags.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the live extras object, so a caller's edits show up in later reads and in `toJson`.
     */
    private JSONObject getExtras() {
        return extras;
    }

    /**
     * Stores one string under the tags key inside extras, replacing any earlier value. The tags
     * list is left untouched.
     */
    private void putLabel(String value) {
        try {
            extras.put(SettingsKeys.KEY_TAGS, value);
        } catch (JSONException e) {
        }
    }

    private String readDescription() {
        // `optString` yields "" when the key is missing, so callers cannot tell an absent value
        // from an empty one.
        return extras.optString(SettingsKeys.KEY_DESCRIPTION);
    }

    private void putTitle(String value) {
        try {
            extras.put(SettingsKeys.KEY_TITLE, value);
        } catch (JSONException e) {
        }
    }

    private String readLabel() {
        return extras.optString(SettingsKeys.KEY_TAGS);
    }

    private String readTitle() {
        return extras.optString(SettingsKeys.KEY_TITLE);
    }

    private void putDescription(String value) {
        try {
            extras.put(SettingsKeys.KEY_DESCRIPTION, value);
        } catch (JSONException e) {
        }
    }

    /**
     * Plain-field accessors like this one are reached only through `call`.
     */
    private String getId() {
        return adId;
    }

    private void setId(String value) {
        adId = value;
    }

    private List getTags() {
        return tags;
    }

    /**
     * Null or empty values are dropped. `contains` compares with `equals`, so adding "x" twice
     * stores it once; the lookup is a linear scan.
     */
    private void addTag(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (!tags.contains(value)) {
            tags.add(value);
        }
    }

    private void setIcon(IconType value) {
        icon = value;
    }

    private IconType getIcon() {
        return icon;
    }

    private void setTitle(String value) {
        title = value;
    }

    /**
     * Each element is cast to String, so a non-String element throws `ClassCastException` partway
     * through and leaves the earlier tags added. Null elements are skipped by `addTag`.
     */
    private void addTags(List list) {
        for (Object item : list) {
            addTag((String) item);
        }
    }

    /**
     * Same "" on missing key as the other extras readers.
     */
    private String readId() {
        return extras.optString(SettingsKeys.KEY_ID);
    }

    private String getDescription() {
        return description;
    }

    private String getTitle() {
        return title;
    }

    /**
     * With Android's `JSONObject`, putting a null value removes the key instead of storing null.
     */
    private void putId(String value) {
        try {
            extras.put(SettingsKeys.KEY_ID, value);
        } catch (JSONException e) {
        }
    }

    private void setDescription(String value) {
        description = value;
    }

    // Resolves the decoded method name to an action index, then runs that action.
    @Override
    public final Object call(String name, List<Object> args, CallContext context) {
        // Stays -1 when no name matches; the second switch then has no case for it and the call
        // returns null.
        int txt = -1;
        // The hash code only narrows the choice. The `equals` check inside each case rejects other
        // names that share a hash. A null name throws here.
        switch (name.hashCode()) {
            case -2118395364: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 0;
                }
                break;
            }
            case -1836320845: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            (byte) KeyEvent.getModifierMetaStateMask() + 13
                        ).intern()
                    )
                ) {
                    txt = 9;
                }
                break;
            }
            case -1700761801: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 4;
                }
                break;
            }
            case -1409157227: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            ExpandableListView.getPackedPositionChild(0L) + 14
                        ).intern()
                    )
                ) {
                    txt = 8;
                }
                break;
            }
            case -1296571754: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            16 - TextUtils.indexOf("", '0', 0)
                        ).intern()
                    )
                ) {
                    txt = 16;
                }
                break;
            }
            case -1247838300: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            23 - (ViewConfiguration.getWindowTouchSlop() >> 8)
                        ).intern()
                    )
                ) {
                    txt = 19;
                }
                break;
            }
            case -1207642840: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            (android.os.Process.myPid() >> 22) + 15
                        ).intern()
                    )
                ) {
                    txt = 1;
                }
                break;
            }
            case -1091371232: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            ExpandableListView.getPackedPositionChild(0L) + 14
                        ).intern()
                    )
                ) {
                    txt = 10;
                }
                break;
            }
            case -869156349: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            6 - View.MeasureSpec.getSize(0)
                        ).intern()
                    )
                ) {
                    txt = 21;
                }
                break;
            }
            case -772930430: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            TextUtils.indexOf("", '0', 0) + 20
                        ).intern()
                    )
                ) {
                    txt = 3;
                }
                break;
            }
            case -407028174: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            false,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 13;
                }
                break;
            }
            case -356418934: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            Drawable.resolveOpacity(0, 0) + 17
                        ).intern()
                    )
                ) {
                    txt = 15;
                }
                break;
            }
            case -140869031: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 17;
                }
                break;
            }
            case 205499235: {
                float complexToFraction = TypedValue.complexToFraction(0, 0, 0);
                if (
                    name.equals(
                        decodeString(
                            "",
                            21 - (complexToFraction > 0 ? 1 : (complexToFraction == 0 ? 0 : -1))
                        ).intern()
                    )
                ) {
                    txt = 12;
                }
                break;
            }
            case 236043435: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            false,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 5;
                }
                break;
            }
            case 770797430: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 2;
                }
                break;
            }
            case 779164621: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            17 - TextUtils.indexOf("", '0', 0, 0)
                        ).intern()
                    )
                ) {
                    txt = 18;
                }
                break;
            }
            case 1308044955: {
                if (
                    name.equals(
                        decodeString(
                            "",
                            TextUtils.lastIndexOf("", '0') + 12
                        ).intern()
                    )
                ) {
                    txt = 7;
                }
                break;
            }
            case 1396624783: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 6;
                }
                break;
            }
            case 1924460979: {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (
                    name.equals(
                        decodeString(
                            "",
                            16 - (packedPosition < 0
                                ? -1
                                : (packedPosition == 0 ? 0 : 1))
                        ).intern()
                    )
                ) {
                    txt = 20;
                }
                break;
            }
            case 1964255575: {
                if (
                    name.equals(
                        decodeBytesString(
                            "",
                            true,
                            new int[] {
                            }
                        ).intern()
                    )
                ) {
                    txt = 11;
                }
                break;
            }
            case 2056496294: {
                long cpuTime = android.os.Process.getElapsedCpuTime();
                if (
                    name.equals(
                        decodeString(
                            "",
                            ((cpuTime < 0 ? -1 : (cpuTime == 0 ? 0 : 1))) + 15
                        ).intern()
                    )
                ) {
                    txt = 14;
                }
                break;
            }
        }
        // Default result for setters and unmatched names.
        Object res = null;
        switch (txt) {
            case 0: {
                res = getId();
                break;
            }
            case 1: {
                // A missing or mistyped argument is handled by `readArgument`; the setter stores
                // whatever it returns, including null.
                setId(readArgument(args, 0, String.class));
                break;
            }
            case 2: {
                // Returns directly with the icon's integer code, or null when no icon is set.
                return getIcon() != null
                    ? getIcon().getCode()
                    : null;
            }
            case 3: {
                // The integer argument is turned into an `IconType` before being stored; `getIcon`
                // later returns that object.
                setIcon(IconType.fromCode(readArgument(args, 0, Integer.class)));
                break;
            }
            case 4: {
                res = getTitle();
                break;
            }
            case 5: {
                setTitle(readArgument(args, 0, String.class));
                break;
            }
            case 6: {
                res = getDescription();
                break;
            }
            case 7: {
                setDescription(readArgument(args, 0, String.class));
                break;
            }
            case 8: {
                // Returns the live list, not a copy.
                res = getTags();
                break;
            }
            case 9: {
                addTag(readArgument(args, 0, String.class));
                break;
            }
            case 10: {
                // The argument is taken as a raw List and every element goes through `addTag`'s
                // checks.
                addTags(readArgument(args, 0, List.class));
                break;
            }
            case 11: {
                // Actions 11 to 18 act on the extras object, not on the plain fields with similar
                // meaning.
                res = readId();
                break;
            }
            case 12: {
                putId(readArgument(args, 0, String.class));
                break;
            }
            case 13: {
                res = readTitle();
                break;
            }
            case 14: {
                putTitle(readArgument(args, 0, String.class));
                break;
            }
            case 15: {
                res = readDescription();
                break;
            }
            case 16: {
                putDescription(readArgument(args, 0, String.class));
                break;
            }
            case 17: {
                res = readLabel();
                break;
            }
            case 18: {
                putLabel(readArgument(args, 0, String.class));
                break;
            }
            case 19: {
                res = getExtras();
                break;
            }
            case 20: {
                // Returns directly; the boolean is autoboxed to Boolean.
                return hasContent();
            }
            case 21: {
                // A new object on each call, so changing the result does not change this instance.
                res = toJson();
                break;
            }
        }
        return res;
    }

    // Decodes a string by deciphering it two chars at a time over 16 rounds.
    private static String decodeString(String encoded, int length) {
        // Works on a char copy of the input; `length` later decides how many decoded chars are
        // kept.
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // The shared position counter is static, so the lock stops two threads from moving it at
        // once.
        synchronized (ChunkDecoder.lock) {
            char[] output = new char[input.length];
            char[] block = new char[2];
            ChunkDecoder.position = 0;
            // Consumes two chars per step, so the input is expected to have an even length.
            while (ChunkDecoder.position < input.length) {
                block[0] = input[ChunkDecoder.position];
                block[1] = input[(ChunkDecoder.position + 1)];
                // Each of the 16 rounds updates `block[1]` from `block[0]`, then `block[0]` from
                // the new `block[1]`. Both updates mix in the four key chars and a running sum
                // that drops by a fixed step after each round.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char first = block[0];
                    block[1] = (char) (block[1] - (first + sum ^ (first << 4) + keyA ^ (first >>> 5) + keyC));
                    char second = block[1];
                    block[0] = (char) (first - ((second >>> 5) + keyB ^ (second + sum ^ (second << 4) + keyD)));
                    sum -= 40503;
                }
                output[ChunkDecoder.position] = block[0];
                output[(ChunkDecoder.position + 1)] = block[1];
                ChunkDecoder.position += 2;
            }
            // Keeps only the first `length` chars, so `length` must not exceed the input length.
            return new String(output, 0, length);
        }
    }

    /**
     * Rethrows any Throwable without declaring it, since T is inferred as an unchecked type at the
     * call site. The RuntimeException return type lets callers write `throw sneakyThrow(...)`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Source chars for `decodeBytesString`; each call copies one slice given by offset and length.
     */
    private static char[] tableChars = {};

    /**
     * `keyA` to `keyD` are the four key chars mixed into every round of `decodeString`.
     */
    private static char keyA = '\ub3cd';

    private static char keyB = '\u6e62';

    private static char keyC = '\u4b3f';

    private static char keyD = '\ud144';

    // Decodes a slice of the char table: bit-driven delta decoding, rotation, optional reversal and shift.
    private static String decodeBytesString(String encoded, boolean reverse, int[] params) {
        try {
            // One byte per output char; a byte equal to 1 adds one to that char in the delta step.
            byte[] bits = encoded != null ? encoded.getBytes("") : null;
            synchronized (SliceDecodeState.lock) {
                // Layout of `params`: offset into the table, slice length, shift, rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                // `offset` plus `length` must lie within `tableChars`, or `arraycopy` throws.
                System.arraycopy(tableChars, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    SliceDecodeState.position = 0;
                    char previous = '\0';
                    while (SliceDecodeState.position < length) {
                        // Each char becomes twice its table value plus its bit, minus the previous
                        // decoded char. Example: table {5, 7} with bits {1, 0} gives 10+1-0 = 11,
                        // then 14-11 = 3.
                        if (bits[SliceDecodeState.position] == 1) {
                            decoded[SliceDecodeState.position] = ((char) ((chars[SliceDecodeState.position] << 1) + 1 - previous));
                        } else {
                            decoded[SliceDecodeState.position] = ((char) ((chars[SliceDecodeState.position] << 1) - previous));
                        }
                        previous = decoded[SliceDecodeState.position];
                        SliceDecodeState.position += 1;
                    }
                    chars = decoded;
                }
                // Left rotation by `rotation` places. Example: "abcde" with rotation 2 becomes
                // "cdeab". A value of zero or less leaves the order unchanged.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // Reversal runs after rotation, so the two steps give a different result if done
                // in the other order.
                if (reverse) {
                    char[] reversed = new char[length];
                    SliceDecodeState.position = 0;
                    while (SliceDecodeState.position < length) {
                        reversed[SliceDecodeState.position] = chars[(length - SliceDecodeState.position - 1)];
                        SliceDecodeState.position += 1;
                    }
                    chars = reversed;
                }
                // Subtracts the shift from every char; `params[2]` here is the same value as
                // `shift`.
                if (shift > 0) {
                    SliceDecodeState.position = 0;
                    while (SliceDecodeState.position < length) {
                        chars[SliceDecodeState.position] = ((char) (chars[SliceDecodeState.position] - params[2]));
                        SliceDecodeState.position += 1;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
