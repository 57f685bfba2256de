/*
 * Accepts tracking events and hands them to a background load. track rejects an empty event type,
 * wraps the type and its JSON data in a JsonResponseSource and passes it to load. load then hands
 * a LoadTask bound to this tracker to Decryptor.submit, unless release has already shut the
 * NetworkManager down. Each instance owns one NetworkManager built from the application context.
 * All instances share the log tag decoded once at class load and two counters that load, track,
 * release, getManager and getLookupKey advance modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class EventTracker {

    interface ResponseSource {
        TrackingEvent getResponse();
    }

    /**
     * Shared by all instances and kept in the range 0 to 127 by the modulo applied wherever it is
     * written.
     */
    static int sequence = 0;
    static int counter = 1;

    private static String lookupKey;
    private static char cipherKeyA;
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyD;

    static {
        // Must come before the decode below, because decodeString reads the key characters that
        // initKeys sets.
        initKeys();
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // The tag used for every notice and verbose message in this class; its length is 15
        // adjusted by the sign (-1, 0 or 1) of the packed position.
        lookupKey = decodeString("",
                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 15).intern();

        int seq = sequence + 53;
        counter = seq % 128;
        if (seq % 2 == 0) {
            throw null;
        }
    }

    /**
     * Set only by release; once true, load drops every request.
     */
    private boolean released = false;
    NetworkManager manager;

    /**
     * Uses the application context so the manager is tied to the application rather than to
     * whichever Context the caller passed.
     */
    public EventTracker(Context context) {
        manager = new NetworkManager(context.getApplicationContext());
    }

    final void load(AdCallback callback, ResponseSource responseSource) {
        int seq = sequence;
        int next = seq + 9;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // After release the request is only logged and returned from, so the callback given here
        // is never invoked.
        if (released) {
            seq += 45;
            counter = seq % 128;
            String message;
            if (seq % 2 == 0) {
                message = decodeString("", 116 / (ViewConfiguration.getWindowTouchSlop() % 7));
            } else {
                message = decodeString("", 63 - (ViewConfiguration.getWindowTouchSlop() >> 8));
            }
            AdQualityLogger.notice(lookupKey, message.intern());
            return;
        }
        // The LoadTask keeps this tracker, so the submitted work can reach its manager and load
        // again later.
        Decryptor.submit(new LoadTask(this), callback, responseSource);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str, int offset) {
        // Consumes the input two characters at a time, so the decoded length equals the input
        // length and only its first offset characters are returned.
        char[] strChars = str != null ? str.toCharArray() : null;

        synchronized (ChunkDecoder.lock) {
            char[] result = new char[strChars.length];
            ChunkDecoder.index = 0;
            char[] pair = new char[2];

            while (ChunkDecoder.index < strChars.length) {
                pair[0] = strChars[ChunkDecoder.index];
                pair[1] = strChars[ChunkDecoder.index + 1];
                int sum = 58224;
                // Each pair goes through 16 rounds; the sum starts at 58224 and drops by 40503 per
                // round, mixing in the four key characters.
                for (int i = 0; i < 16; i++) {
                    pair[1] = (char) (pair[1] - (((pair[0] << 4) + cipherKeyC ^ (sum + pair[0])) ^ ((pair[0] >>> 5) + cipherKeyD)));
                    pair[0] = (char) (pair[0] - (((pair[1] << 4) + cipherKeyA ^ (sum + pair[1])) ^ ((pair[1] >>> 5) + cipherKeyB)));
                    sum -= 40503;
                }
                result[ChunkDecoder.index] = pair[0];
                ChunkDecoder.index++;
                result[ChunkDecoder.index] = pair[1];
                ChunkDecoder.index++;
            }

            return new String(result, 0, offset);
        }
    }

    /**
     * Must run before any decodeString call, which is why the static block calls it first.
     */
    static void initKeys() {
        cipherKeyC = '\udbaf';
        cipherKeyB = '\u99b1';
        cipherKeyD = '\u7e52';
        cipherKeyA = '\u90e9';
    }

    /**
     * Returns the tag decoded at class load, which other classes can use as the same log tag.
     */
    static String getLookupKey() {
        int seq = counter + 41;
        int val = sequence = seq % 128;
        String key = lookupKey;
        int ret = val + 15;
        counter = ret % 128;
        if (ret % 2 == 0) {
            throw null;
        }
        return key;
    }

    public final NetworkManager getManager() {
            int seq = counter + 83;
            sequence = seq % 128;
            NetworkManager current = manager;
            if (seq % 2 != 0) {
                int t = 9 / 0;
            }
            return current;
    }

    /**
     * The manager is shut down before the flag is set; from then on load rejects every request
     * with a logged notice.
     */
    public final void release() {
        int seq = counter + 7;
        sequence = seq % 128;
        manager.shutdown();
        released = true;
        int next = sequence + 17;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @TargetApi(3)
    public final void track(String eventType, JSONObject eventData, AdCallback callback) {
        int seq = sequence + 53;
        counter = seq % 128;
        if (seq % 2 == 0) {
            TextUtils.isEmpty(eventType);
            throw null;
        }

        // TextUtils.isEmpty is true for both null and "", so either value is logged and dropped
        // without calling the callback.
        if (TextUtils.isEmpty(eventType)) {
            int next = sequence + 25;
            counter = next % 128;
            String message;
            if (next % 2 == 0) {
                message = decodeString("", 29 / View.MeasureSpec.getMode(1));
            } else {
                message = decodeString("", View.MeasureSpec.getMode(0) + 77);
            }
            AdQualityLogger.verbose(lookupKey, message.intern());
            return;
        }
        // The event data and type travel together in the response source that the load task will
        // read.
        load(callback, new JsonResponseSource(eventData, eventType));
    }

}
