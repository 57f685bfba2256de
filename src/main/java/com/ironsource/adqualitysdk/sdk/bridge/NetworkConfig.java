/*
 * Builds a parsed view of one JSON configuration at construction: a name, a label, an enabled
 * flag, two lists and two maps, each read under a key produced by decodeString. JsonUtils converts
 * each collection with its own parser instance. Only the lookup parser receives the owner
 * argument. listOrEmpty and mapOrEmpty replace a null conversion result with a new empty ArrayList
 * or HashMap. The name and label go through StringInterner, so equal strings share one instance.
 * The getters only return fields set here, and the getter names do not match the field names, so
 * each getter's comment states which field it returns.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkConfig {
    /**
     * Added to the offset argument of decodeString to form the index into byteTable or shortTable.
     */
    private static int tableOffset = -1614836511;
    /**
     * Added to lengthBase in decodeString to form the output length; a sum of exactly -1 means the
     * length is read from the table instead.
     */
    private static int lengthDelta = 85;
    /**
     * Added to charBase to form the first output char of decodeString.
     */
    private static int charOffset = 723938427;
    private static short[] shortTable;
    private static int cursor;
    private static int seedIndex = 1;
    /**
     * decodeString reads from byteTable whenever it is non-null and falls back to shortTable only
     * when it is null.
     */
    private static byte[] byteTable = {};
    private List groupList;
    private List itemList;
    private Map itemMap;
    private Map lookupMap;
    private String name;
    private boolean enabled;

    /**
     * json must be non-null, because every field is read from it directly. The name argument is
     * stored after interning, with no check on its value.
     */
    public NetworkConfig(String owner, String name, JSONObject json) {
        this.name = StringInterner.intern(name);
        int i = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 723938312;
        short s2 = (short) ((android.os.Process.myPid() >> 22) + 58);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // optString gives an empty string for a missing key, so the label is never null.
        label = StringInterner.intern(json.optString(decodeString(i, s2,
                1614836512 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (ViewConfiguration.getTouchSlop() >> 8) - 86)
                .intern()));
        enabled = json.optBoolean(decodeString(-723938331 - MotionEvent.axisFromString(""),
                (short) ((KeyEvent.getMaxKeyCode() >> 16) + 19), 1614836516 - TextUtils.getCapsMode("", 0, 0),
                (byte) (-1 - TextUtils.lastIndexOf("", '0', 0)), -86 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))
                .intern());
        // Built with NetworkConfig$KeyParser; getKeys returns this list.
        itemList = listOrEmpty(JsonUtils.toList(json.optJSONArray(decodeString(-723938318 - (android.os.Process.myTid() >> 22),
                (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 15),
                KeyEvent.keyCodeFromString("") + 1614836524, (byte) View.resolveSize(0, 0),
                -86 - TextUtils.indexOf("", "", 0)).intern()), new NetworkConfig$KeyParser()));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // Built with NetworkConfig$ItemParser; getItems returns this list, not itemList.
        groupList = listOrEmpty(JsonUtils.toList(json.optJSONArray(decodeString(-723938312
                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                (short) (39 - View.MeasureSpec.getSize(0)), 1614836531 - Gravity.getAbsoluteGravity(0, 0),
                (byte) Gravity.getAbsoluteGravity(0, 0), View.getDefaultSize(0, 0) - 86).intern()), new NetworkConfig$ItemParser()));
        // Built with NetworkConfig$EntryParser; getEntries returns this map.
        itemMap = mapOrEmpty(JsonUtils.toMap(json.optJSONObject(decodeString(-723938326 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (short) (MotionEvent.axisFromString("") + 82), TextUtils.getTrimmedLength("") + 1614836536,
                (byte) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                -87 - ExpandableListView.getPackedPositionChild(0L)).intern()), new NetworkConfig$EntryParser()));
        int i1 = -723938270 - AndroidCharacter.getMirror('0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The lookup parser is the only one given the owner; getLookup returns this map.
        lookupMap = mapOrEmpty(JsonUtils.toMap(json.optJSONObject(decodeString(i1,
                (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 93),
                1614836543 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (byte) TextUtils.indexOf("", ""), TextUtils.indexOf("", "") - 86).intern()), new NetworkConfig$LookupParser(owner)));
    }

    /**
     * Returns the map unchanged when it is non-null; otherwise returns a new empty HashMap, so
     * callers need no null check.
     */
    private static Map mapOrEmpty(Map map) {
        int current = cursor;
        int i = current + 37;
        seedIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if ((map != null ? 27 : 90) != 27) {
            HashMap emptyMap = new HashMap<>();
            int i1 = cursor + 63;
            seedIndex = i1 % 128;
            int i2 = i1 % 2;
            return emptyMap;
        }
        current += 105;
        seedIndex = current % 128;
        if ((current % 2 == 0 ? 21 : 16) != 16) {
            throw null;
        }
        return map;
    }

    // Decodes an obfuscated string constant taken from byteTable or shortTable.
    private static String decodeString(int charBase, short shift, int offset, byte xorKey, int lengthBase) {
        // Sets the output length to lengthBase + lengthDelta; for example, a lengthBase of 5 gives
        // a length of 90. When that sum is exactly -1, the length is read instead from the table
        // entry at tableOffset + offset, plus lengthDelta, narrowed to byte or short. A length of
        // zero or less yields an empty string. The first char is charBase + charOffset. Each later
        // char is the previous char plus (table entry + shift), narrowed, XOR xorKey, and the
        // entries are read from the table backwards.
        String result;
        synchronized (SequenceDecoder.lock) {
            StringBuilder builder = new StringBuilder();
            int delta = lengthDelta;
            int length = lengthBase + delta;
            int i5 = 0;
            int i6;
            if (length == -1) {
                i6 = 1;
            } else {
                i6 = 0;
            }
            if (i6 != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + offset] + delta);
                } else {
                    length = (short) (shortTable[tableOffset + offset] + delta);
                }
            }
            if (length > 0) {
                // Starts at the last entry the string needs and reads length - 1 entries downward.
                // The +1 on the table-supplied path makes the reads stop just above the stored
                // length entry, so that entry is not read as a char.
                SequenceDecoder.index = offset + length - 2 + tableOffset + (i6 != 0 ? 1 : i5);
                SequenceDecoder.key = xorKey;
                builder.append(SequenceDecoder.current = (char) (charBase + charOffset));
                SequenceDecoder.previous = SequenceDecoder.current;
                SequenceDecoder.count = 1;
                while (SequenceDecoder.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte b2 = bytes[SequenceDecoder.index--];
                        // Each char is a delta from the previous one, so one wrong table entry
                        // shifts every char after it.
                        SequenceDecoder.current = (char) (SequenceDecoder.previous + ((byte) (b2 + shift) ^ SequenceDecoder.key));
                    } else {
                        short s2 = shortTable[SequenceDecoder.index--];
                        SequenceDecoder.current = (char) (SequenceDecoder.previous + ((short) (s2 + shift) ^ SequenceDecoder.key));
                    }
                    builder.append(SequenceDecoder.current);
                    SequenceDecoder.previous = SequenceDecoder.current;
                    SequenceDecoder.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Returns the list unchanged when it is non-null; otherwise returns a new empty ArrayList.
     */
    private static List listOrEmpty(List list) {
        int seed = seedIndex;
        int i = seed + 93;
        cursor = i % 128;
        int i1 = i % 2;
        if ((list != null ? 0 : 1) != 0) {
            ArrayList emptyList = new ArrayList<>();
            int i2 = cursor + 21;
            seedIndex = i2 % 128;
            if ((i2 % 2 == 0 ? 81 : 86) != 86) {
                throw null;
            }
            return emptyList;
        }
        seed += 85;
        cursor = seed % 128;
        if ((seed % 2 != 0 ? 65 : 13) == 65) {
            int i2 = 88 / 0;
        }
        return list;
    }

    /**
     * Returns the label read from the JSON under its decoded key.
     */
    public final String getLabel() {
        int i = seedIndex + 97;
        int i1 = i % 128;
        cursor = i1;
        if ((i % 2 != 0 ? 44 : 23) != 23) {
            throw null;
        }
        String label;
        label = this.label;
        i1 += 123;
        seedIndex = i1 % 128;
        int i2 = i1 % 2;
        return label;
    }
    /**
     * Assigned only in the constructor, from optString, so it is an empty string rather than null
     * when the key is missing.
     */
    private String label;


    /**
     * Returns the interned name passed to the constructor.
     */
    public final String getName() {
        int seed = seedIndex;
        int i = seed + 109;
        cursor = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        String name = this.name;
        int i1 = seed + 1;
        cursor = i1 % 128;
        int i2 = i1 % 2;
        return name;
    }

    /**
     * Returns the flag read with optBoolean, which is false when the key is missing.
     */
    public final boolean isEnabled() {
        int current = cursor;
        int i = current + 97;
        seedIndex = i % 128;
        int i1 = i % 2;
        boolean enabled = this.enabled;
        int i2 = current + 3;
        seedIndex = i2 % 128;
        int i3 = i2 % 2;
        return enabled;
    }

    /**
     * Returns groupList, the list parsed with NetworkConfig$ItemParser.
     */
    public final List<ConfigItem> getItems() {
        int seed = seedIndex;
        int i = seed + 27;
        cursor = i % 128;
        if ((i % 2 != 0 ? 72 : 92) != 92) {
            throw null;
        }
        List items = this.groupList;
        seed += 41;
        cursor = seed % 128;
        int i1 = seed % 2;
        return items;
    }

    /**
     * Returns itemMap, the map parsed with NetworkConfig$EntryParser.
     */
    public final Map<String, EntryDescriptor> getEntries() {
        int i = seedIndex + 77;
        int i1 = i % 128;
        cursor = i1;
        if ((i % 2 != 0 ? 60 : 52) == 60) {
            throw null;
        }
        Map entries = this.itemMap;
        i1 += 113;
        seedIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 56 : 42) != 56) {
            return entries;
        }
        int i2 = 95 / 0;
        return entries;
    }
    /**
     * Returns itemList, the list parsed with NetworkConfig$KeyParser.
     */
    public final List<String> getKeys() {
        int seed = seedIndex;
        int i = seed + 99;
        cursor = i % 128;
        int i1 = i % 2;
        List keys = itemList;
        int i2 = seed + 71;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return keys;
    }
    /**
     * Returns lookupMap, whose entries were parsed with the owner passed to the constructor.
     */
    public final Map<String, LookupEntry> getLookup() {
        int i = seedIndex + 105;
        cursor = i % 128;
        if ((i % 2 != 0 ? 79 : 34) != 34) {
            throw null;
        }
        return lookupMap;
    }
}
