package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsEntry implements Comparable {
    private SettingsRecord store;
    private static int seed = 1;
    private static int cursor = 0;
    private static char[] alphabet;
    private static char radix;

    static {
        // Static initialization for cipher
        alphabet = new char[]{'t', 's', 'e', 'n', 'p', 'l', 'g', 'u', 'i', 'd', 'v', 'w', 'x', 'y', 'z', '{'};
        radix = 4;
    }

    public SettingsEntry(SettingsRecord store) {
        this.store = store;
    }

    private long getTimestamp() {
        int step = seed + 9;
        cursor = step % 128;
        JSONObject json;
        String cipherKey;
        if (step % 2 == 0) {
            json = getJsonObject();
            int dummy3 = TextUtils.indexOf("", "", 0, 0);
            int dummy4 = TextUtils.getTrimmedLength("");
            cipherKey = decode(2 - dummy3, (byte) (38 - dummy4), "\u0001\u0002");
        } else {
            json = getJsonObject();
            int dummy1 = TextUtils.indexOf("", "", 1, 1);
            int dummy2 = TextUtils.getTrimmedLength("");
            cipherKey = decode(3 % dummy1, (byte) (102 >>> dummy2), "\u0001\u0002");
        }
        long result = json.optLong(cipherKey.intern());
        cursor = (seed + 15) % 128;
        return result;
    }

    private long getCount() {
        cursor = (seed + 37) % 128;
        JSONObject json = getJsonObject();
        int dummy1 = ViewConfiguration.getWindowTouchSlop() >> 8;
        int dummy2 = Color.green(0);
        String cipherKey = decode(dummy1 + 2, (byte) (dummy2 + 90), "\u0003\0");
        long result = json.optInt(cipherKey.intern());
        int step = cursor + 37;
        seed = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return result;
    }

    private String getSourceString() {
        int step = seed + 101;
        cursor = step % 128;
        if (step % 2 != 0) {
            store.getValue();
            throw new NullPointerException();
        }
        return store.getValue();
    }

    private int compareTimestamps(SettingsEntry other) {
        int step = seed + 69;
        cursor = step % 128;
        if (step % 2 != 0) {
            getTimestamp();
            other.getTimestamp();
            throw new NullPointerException();
        }
        long t1 = getTimestamp();
        long t2 = other.getTimestamp();
        if (t1 < t2) {
            return -1;
        }
        if (t1 == t2) {
            cursor = (seed + 119) % 128;
            int cmp = compareCounts(other);
            seed = (cursor + 81) % 128;
            return cmp;
        }
        return 1;
    }

    private static List getKeyNames() {
        cursor = (seed + 1) % 128;
        List<String> keys = Arrays.asList(new String[]{SettingsKeys.DEFAULT_KEY});
        seed = (cursor + 85) % 128;
        return keys;
    }

    private int compareCounts(SettingsEntry other) {
        long c1 = getCount();
        long c2 = other.getCount();
        if (c1 < c2) {
            int step = seed + 79;
            cursor = step % 128;
            if (step % 2 != 0) {
                int dummy = 98 / 0;
            }
            return -1;
        }
        if (c1 == c2) {
            return 0;
        }
        int step = seed + 5;
        cursor = step % 128;
        if (step % 2 != 0) {
            int dummy = 58 / 0;
        }
        return 1;
    }

    // Digraph substitution over a 4x4 table; an odd trailing char is only shifted.
    private static String decode(int length, byte shift, String input) {
        char[] key;
        if (input != null)
            key = input.toCharArray();
        else
            key = null;
        synchronized (PlayfairState.lock) {
            char[] alphabet = SettingsEntry.alphabet;
            char radix = SettingsEntry.radix;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (key[length] - shift);
            }
            if (length > 1) {
                for (PlayfairState.index = 0; PlayfairState.index < length; PlayfairState.index += 2) {
                    PlayfairState.first = key[PlayfairState.index];
                    PlayfairState.second = key[PlayfairState.index + 1];
                    if (PlayfairState.first == PlayfairState.second) {
                        result[PlayfairState.index] = (char) (PlayfairState.first - shift);
                        result[PlayfairState.index + 1] = (char) (PlayfairState.second - shift);
                    } else {
                        PlayfairState.firstRow = PlayfairState.first / radix;
                        PlayfairState.firstColumn = PlayfairState.first % radix;
                        PlayfairState.secondRow = PlayfairState.second / radix;
                        PlayfairState.secondColumn = PlayfairState.second % radix;
                        if (PlayfairState.firstColumn == PlayfairState.secondColumn) {
                            PlayfairState.firstRow = (PlayfairState.firstRow + radix - 1) % radix;
                            PlayfairState.secondRow = (PlayfairState.secondRow + radix - 1) % radix;
                            int a = PlayfairState.firstRow * radix + PlayfairState.firstColumn;
                            int b = PlayfairState.secondRow * radix + PlayfairState.secondColumn;
                            result[PlayfairState.index] = alphabet[a];
                            result[PlayfairState.index + 1] = alphabet[b];
                        } else if (PlayfairState.firstRow == PlayfairState.secondRow) {
                            PlayfairState.firstColumn = (PlayfairState.firstColumn + radix - 1) % radix;
                            PlayfairState.secondColumn = (PlayfairState.secondColumn + radix - 1) % radix;
                            int a = PlayfairState.firstRow * radix + PlayfairState.firstColumn;
                            int b = PlayfairState.secondRow * radix + PlayfairState.secondColumn;
                            result[PlayfairState.index] = alphabet[a];
                            result[PlayfairState.index + 1] = alphabet[b];
                        } else {
                            int a = PlayfairState.firstRow * radix + PlayfairState.secondColumn;
                            int b = PlayfairState.secondRow * radix + PlayfairState.firstColumn;
                            result[PlayfairState.index] = alphabet[a];
                            result[PlayfairState.index + 1] = alphabet[b];
                        }
                    }
                }
            }
            return new String(result);
        }
    }

    @Override
    public final int compareTo(Object o) {
        cursor = (seed + 61) % 128;
        int result = compareTimestamps((SettingsEntry) o);
        cursor = (seed + 23) % 128;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean someLocalVar = (this == obj) ? false : true;
        if (someLocalVar) {
            if (obj != null) {
                cursor = (seed + 77) % 128;
                someLocalVar = getClass() == obj.getClass();
                if (someLocalVar) {
                    SettingsEntry other = (SettingsEntry) obj;
                    boolean savedStore = getSourceString().equals(other.getSourceString());
                    cursor = (seed + 19) % 128;
                    return savedStore;
                }
            }
            return false;
        }
        int base = seed;
        cursor = (base + 81) % 128;
        int step = base + 51;
        cursor = step % 128;
        if (step % 2 != 0) {
            int dummy = 78 / 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean hasJson = getJsonObject() != null;
        if (hasJson) {
            cursor = (seed + 55) % 128;
            return getJsonObject().hashCode();
        }
        int step = cursor + 71;
        seed = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return 0;
    }

    @Override
    public final String toString() {
        int step = seed + 53;
        cursor = step % 128;
        boolean check = step % 2 != 0;
        if (check) {
            getJsonObject().toString();
            throw new NullPointerException();
        } else {
            return getJsonObject().toString();
        }
    }

    public final String getValueString() {
        int step = cursor + 57;
        seed = step % 128;
        JSONObject json;
        String key;
        if (step % 2 != 0) {
            json = getJsonObject();
            int in = TextUtils.indexOf("", "", 0) + 3;
            long x1 = ViewConfiguration.getZoomControlsTimeout();
            int l1 = (int)(59 + ((x1 < 0) ? -1 : (x1 == 0) ? 0 : 1));
            key = decode(in, (byte)l1, "\u0004\u000b\u00a0");
        } else {
            json = getJsonObject();
            int in2 = 4 / TextUtils.indexOf("", "", 0);
            long x2 = ViewConfiguration.getZoomControlsTimeout();
            int l2 = (int)(83 >> ((x2 < 1) ? -1 : (x2 == 1) ? 0 : 1));
            key = decode(in2, (byte)l2, "\u0004\u000b\u00a0");
        }
        String value = json.optString(key.intern(), null);
        int tail = seed + 81;
        cursor = tail % 128;
        if (tail % 2 != 0) {
            int dummy = 67 / 0;
        }
        return value;
    }

    public final synchronized void sendEvent(int i) {
        cursor = (seed + 111) % 128;
        int pick = store.getJson() != null ? 32 : 45;
        if (pick != 45) {
            int step = cursor + 7;
            seed = step % 128;
            if (step % 2 == 0) {
                EventReporter.report(store.getJson(), i, getKeyNames());
                try { throw new NullPointerException(); } catch (Throwable e) { throw e; }
            }
            EventReporter.report(store.getJson(), i, getKeyNames());
        }
    }

    public synchronized final JSONObject getJsonObject() {
        int step = seed + 121;
        cursor = step % 128;
        JSONObject json;
        boolean switchBranch = step % 2 != 0;
        if (switchBranch) {
            store.getJson();
            throw new NullPointerException();
        }
        json = store.getJson();
        int next = seed + 47;
        cursor = next % 128;
        if ((next % 2 != 0 ? 44 : 31) != 31) {
            int dummy = 96 / 0;
        }
        return json;
    }

    public final SettingsRecord getStore() {
        int step = cursor + 41;
        seed = step % 128;
        SettingsRecord s = store;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return s;
    }

    public final String getLabel() {
        seed = (cursor + 117) % 128;
        JSONObject json = getJsonObject();
        int start1 = KeyEvent.getDeadChar(0, 0);
        int pos1 = 4 - start1;
        int h1 = Gravity.getAbsoluteGravity(0, 0);
        byte b1 = (byte)(30 - h1);
        String keyName = decode(pos1, b1, "\u0005\u0006\u0007\u0002");
        String label = json.optString(keyName.intern());
        int step = cursor + 65;
        seed = step % 128;
        if (step % 2 == 0) {
            int zz = 78 / 0;
        }
        return label;
    }

    public final void setValue(String str) {
        int step = seed + 1;
        cursor = step % 128;
        try {
            JSONObject json;
            String keyName;
            boolean path = step % 2 != 0;
            if (path) {
                json = getJsonObject();
                int pos = TextUtils.indexOf("", '8', 1, 0) + 5;
                int b = (int)(32 >> (ViewConfiguration.getKeyRepeatDelay() / 91));
                keyName = decode(pos, (byte)b, "\u0004\u000b\u00a0");
            } else {
                json = getJsonObject();
                int h = 2 - TextUtils.indexOf("", '0', 0, 0);
                int b2 = (int)(60 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                keyName = decode(h, (byte)b2, "\u0004\u000b\u00a0");
            }
            json.put(keyName.intern(), str);
        } catch (JSONException e) {
            return;
        }
        int tail = seed + 89;
        cursor = tail % 128;
        if (tail % 2 != 0) {
            throw new NullPointerException();
        }
    }
}
