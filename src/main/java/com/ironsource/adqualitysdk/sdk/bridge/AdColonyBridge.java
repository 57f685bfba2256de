/*
 * Exposes parts of the AdColony SDK through a string-keyed table of call handlers, so callers can
 * reach AdColony by key: wrap an interstitial listener, resolve a zone's ad type, get or set the
 * reward listener, read the app id and read fields from AdColony objects. createHandlerMap builds
 * that table, and its keys come from the two in-class decoders (decryptString and decryptWithKey),
 * which share static tables and scratch state under locks. findClassFallback maps a decoded class
 * name to an AdColony class, and computeId supplies the bridge's id. ForwardingListener reports
 * each interstitial callback through the owning bridge before passing it on to the wrapped
 * listener. Almost every method also updates the shared static counters cursor and lastCursor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdColonyBridge extends BridgeBase {

    /**
     * Subtracted from every table value that decryptString reads, before the value becomes an
     * output character.
     */
    private static int decodeShift = 16;

    /**
     * Only consulted when useByteSource is false, because decryptString tests the byte source
     * first; it then picks the flag string over the int array.
     */
    private static boolean useCharSource = true;

    /**
     * When true, decryptString decodes from the bytes of its encoded argument and ignores the flag
     * and index arguments.
     */
    private static boolean useByteSource = true;

    /**
     * Shared counter updated by many methods as (lastCursor + k) % 128, so from a non-negative
     * start it stays within 0..127.
     */
    private static int cursor;

    /**
     * Counterpart of cursor, usually set to (cursor + k) % 128; for example, with cursor at 0,
     * wrapListenerSafe stores (0 + 43) % 128 = 43 here.
     */
    private static int lastCursor = 1;

    /**
     * Lookup table read by decryptString; each source value, shifted by count, is an index into
     * it.
     */
    private static char[] charTable = new char[0];

    /**
     * XORed into every output character of decryptWithKey, together with mixOffset and mixMask;
     * the long result is cut to 16 bits by the char cast.
     */
    private static long mixSeed = 0L;

    private static int mixOffset = 0;

    private static char mixMask = '\uc0bf';

    /**
     * Passes the tag straight to BridgeBase; all other state of the bridge is static or lives in
     * ForwardingListener.
     */
    public AdColonyBridge(String tag) {
        super(tag);
    }

    /**
     * Static entry point for the handler table: it calls the instance method wrapListener on the
     * given bridge, so the new ForwardingListener is bound to that bridge as its owner.
     */
    static ForwardingListener wrapListenerSafe(AdColonyBridge bridge, AdColonyInterstitialListener raw, CallContext ctx) {
        lastCursor = (cursor + 43) % 128;
        if ((cursor + 43) % 2 == 0);
        ForwardingListener wrapped = bridge.wrapListener(raw, ctx);
        lastCursor = (cursor + 91) % 128;
        if ((cursor + 91) % 2 == 0);
        return wrapped;
    }

    /**
     * Reaches reader.c() through readName and returns that string.
     */
    static String readNameSafe(com.adcolony.sdk.k_2 reader) {
        lastCursor = (cursor + 99) % 128;
        if ((cursor + 99) % 2 == 0);
        String name = readName(reader);
        lastCursor = (cursor + 115) % 128;
        if ((cursor + 115) % 2 == 0) {
            throw null;
        }
        return name;
    }

    // Decodes a string by looking its characters up in the shared character table.
    private static String decryptString(String flag, int[] index, int count, String encoded) {
        try {
            // Bytes feed the default branch; the char array feeds the second branch. Only the
            // branch chosen by the flags uses its source.
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] keyChars = flag != null ? flag.toCharArray() : null;
            String timer;
            // ByteDecoder.index and ByteDecoder.length are static scratch shared by every caller,
            // so the whole decode runs under its lock; two threads decoding at once would
            // otherwise overwrite each other's loop position.
            synchronized (ByteDecoder.lock) {
                char[] chars;
                char[] chars2 = charTable;
                int seed = decodeShift;
                // Branch order matters: useByteSource wins over useCharSource, and the int-array
                // branch runs only when both are false.
                if (useByteSource) {
                    ByteDecoder.length = bytes.length;
                    chars = new char[ByteDecoder.length];
                    // Walks the source from its end, so the output comes out reversed: output[i] =
                    // charTable[bytes[len-1-i] + count] - decodeShift. For len 3, output[0] comes
                    // from bytes[2] and output[2] from bytes[0]. This branch adds count; the other
                    // two subtract it.
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++)
                        chars[ByteDecoder.index] = (char) (chars2[bytes[ByteDecoder.length - 1 - ByteDecoder.index] + count] - seed);
                    timer = new String(chars);
                } else if (useCharSource) {
                    ByteDecoder.length = keyChars.length;
                    chars = new char[ByteDecoder.length];
                    // Same reversed walk as the byte branch, but over the flag's characters, and
                    // it subtracts count from each value before the table lookup.
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++)
                        chars[ByteDecoder.index] = (char) (chars2[keyChars[ByteDecoder.length - 1 - ByteDecoder.index] - count] - seed);
                    timer = new String(chars);
                } else {
                    ByteDecoder.length = index.length;
                    chars = new char[ByteDecoder.length];
                    // Reversed walk over the int array, again subtracting count before the lookup.
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++)
                        chars[ByteDecoder.index] = (char) (chars2[index[ByteDecoder.length - 1 - ByteDecoder.index] - count] - seed);
                    timer = new String(chars);
                }
            }
            return timer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls dispatchEvent with the given event and listener, then updates cursor from lastCursor.
     */
    static void dispatchEventSafe(AdColonyInterstitial event, AdColonyInterstitialListener listener) {
        lastCursor = (cursor + 89) % 128;
        if ((cursor + 89) % 2 == 0);
        dispatchEvent(event, listener);
        cursor = (lastCursor + 75) % 128;
        if ((lastCursor + 75) % 2 == 0);
    }

    /**
     * Goes through registerRewardListener, which passes the listener to
     * AdColony.setRewardListener.
     */
    static void registerRewardListenerSafe(AdColonyRewardListener listener) {
        lastCursor = (cursor + 115) % 128;
        if ((cursor + 115) % 2 == 0);
        registerRewardListener(listener);
        lastCursor = (cursor + 101) % 128;
        if ((cursor + 101) % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the int that reader.a() yields; callers reach it through readIntFieldSafe.
     */
    private static int readIntField(com.adcolony.sdk.k_2 reader) {
        cursor = (lastCursor + 45) % 128;
        if ((lastCursor + 45) % 2 == 0);
        int id = reader.a();
        cursor = (lastCursor + 1) % 128;
        if ((lastCursor + 1) % 2 != 0) {
            throw null;
        }
        return id;
    }

    /**
     * Public-facing form of lookupAdType; it maps an AdColony zone id to an ISAdQualityAdType
     * value.
     */
    static int resolveAdType(String adUnitId) {
        lastCursor = (cursor + 95) % 128;
        if ((cursor + 95) % 2 == 0) {
            lookupAdType(adUnitId);
            throw null;
        }
        return lookupAdType(adUnitId);
    }

    /**
     * Creates the inner-class listener, so its owner field is this bridge, and it keeps the raw
     * listener and the call context for later callbacks.
     */
    private ForwardingListener wrapListener(AdColonyInterstitialListener raw, CallContext ctx) {
        ForwardingListener wrapped = new ForwardingListener(raw, ctx);
        lastCursor = (cursor + 123) % 128;
        if ((cursor + 123) % 2 == 0) {
            throw null;
        }
        return wrapped;
    }

    /**
     * Returns what readEventName yields for the event.
     */
    static String readEventNameSafe(AdColonyInterstitial event) {
        lastCursor = (cursor + 15) % 128;
        if ((cursor + 15) % 2 == 0) {
            readEventName(event);
            throw null;
        }
        return readEventName(event);
    }

    private static String readEventName(AdColonyInterstitial event) {
        cursor = (lastCursor + 49) % 128;
        if ((lastCursor + 49) % 2 == 0);
        throw null;
    }

    private static void dispatchEvent(AdColonyInterstitial event, AdColonyInterstitialListener listener) {
        cursor = (lastCursor + 97) % 128;
        if ((lastCursor + 97) % 2 != 0) {}
        throw null;
    }

    /**
     * Returns reader.b() through readText; the parity test on lastCursor only changes which line
     * reaches that call.
     */
    static String readStringField(com.adcolony.sdk.k_2 reader) {
        cursor = (lastCursor + 93) % 128;
        if ((lastCursor + 93) % 2 != 0) {
            readText(reader);
            throw null;
        }
        String id = readText(reader);
        cursor = (lastCursor + 67) % 128;
        if ((lastCursor + 67) % 2 == 0) {
            return id;
        }
        return id;
    }

    // Decodes a string with a rolling four-slot key/state mix.
    private static String decryptWithKey(String stateSource, char keyMask, String input, int stateShift, String keySource) {
        char[] keyChars = keySource != null ? keySource.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] stateChars = stateSource != null ? stateSource.toCharArray() : null;
        String s;
        // CryptoStateA.index and CryptoStateA.last are static scratch shared by all callers, so
        // the whole mix runs under one lock.
        synchronized (CryptoStateA.lock) {
            char[] output;
            char[] key = keyChars.clone();
            char[] state = stateChars.clone();
            // Seeds the mix per call: keyMask changes only key slot 0 and stateShift only state
            // slot 2, so two calls with the same strings but different masks or shifts give
            // different outputs.
            key[0] = ((char) (key[0] ^ keyMask));
            state[2] = ((char) (state[2] + stateShift));

            int len = inputChars.length;
            output = new char[len];

            // Each step uses three slots mod 4. For index 5, it reads key[1] and state[3] and
            // writes slot 0 of both. The new value is (key*32718 + state) % 65535, and the
            // matching quotient is saved into state, so every character depends on all earlier
            // ones.
            for (CryptoStateA.index = 0; CryptoStateA.index < len; CryptoStateA.index++) {
                int idx2 = (CryptoStateA.index + 2) % 4;
                int idx3 = (CryptoStateA.index + 3) % 4;

                CryptoStateA.last = ((char) ((key[CryptoStateA.index % 4] * 32718 + state[idx2]) % 65535));
                state[idx3] = ((char) ((key[idx3] * 32718 + state[idx2]) / 65535));
                key[idx3] = CryptoStateA.last;

                // The output character is last XOR the input character XOR the three static mix
                // values, so the same input decodes differently at different positions.
                output[CryptoStateA.index] = ((char) ((CryptoStateA.last ^ inputChars[CryptoStateA.index] ^ mixSeed ^ mixOffset ^ mixMask)));
            }

            s = new String(output);
        }

        return s;
    }

    /**
     * Reads the id that AdColony.i() returns; computeId uses the same call.
     */
    private static String readAdUnitId() {
        lastCursor = (cursor + 103) % 128;
        String id;
        if ((cursor + 103) % 2 != 0) {
            id = AdColony.i();
        } else {
            id = AdColony.i();
            int crash = 10 / 0;
        }
        return id;
    }

    /**
     * Fetches the object that AdColony.g() returns and looks up one entry in it under a key
     * produced by decryptWithKey. The key is interned before use, so it is the canonical String
     * instance.
     */
    private static Object lookupService() {
        lastCursor = (cursor + 59) % 128;
        com.adcolony.sdk.f_2 options;
        String key;
        if ((cursor + 59) % 2 == 0) {
            options = AdColony.g();
            key = decryptWithKey("", (char) (23645 >>> View.resolveSize(1, 0)), "", -1 >>> TextUtils.indexOf("", '5', 1, 0), "");
        } else {
            options = AdColony.g();
            key = decryptWithKey("", (char) (View.resolveSize(0, 0) + 25148), "", -1 - TextUtils.indexOf("", '0', 0, 0), "");
        }
        return options.j(key.intern());
    }

    /**
     * Returns the reward listener that AdColony currently holds, as given by
     * AdColony.getRewardListener().
     */
    private static AdColonyRewardListener getRewardListener() {
        cursor = (lastCursor + 107) % 128;
        if ((lastCursor + 107) % 2 != 0);
        AdColonyRewardListener listener = AdColony.getRewardListener();
        lastCursor = (cursor + 59) % 128;
        if ((cursor + 59) % 2 == 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Asks AdColony for the zone with this id. If zone.b() is false, the ad type is INTERSTITIAL;
     * if it is true, it is REWARDED_VIDEO. The int form from getValue() is returned.
     */
    private static int lookupAdType(String adUnitId) {
        lastCursor = (cursor + 95) % 128;
        boolean val = (cursor + 95) % 2 == 0;
        AdColonyZone zone = AdColony.getZone(adUnitId);
        if (val) {
            zone.b();
            throw null;
        }
        if (!zone.b()) {
            return ISAdQualityAdType.INTERSTITIAL.getValue();
        }
        lastCursor = (cursor + 67) % 128;
        if ((cursor + 67) % 2 == 0);
        int value = ISAdQualityAdType.REWARDED_VIDEO.getValue();
        cursor = (lastCursor + 87) % 128;
        if ((lastCursor + 87) % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Returns reader.b(); readStringField is the caller.
     */
    private static String readText(com.adcolony.sdk.k_2 reader) {
        lastCursor = (cursor + 53) % 128;
        boolean val = (cursor + 53) % 2 == 0;
        String id = reader.b();
        if (val) {
            int crash = 75 / 0;
        }
        return id;
    }

    /**
     * Returns reader.d() unchanged; the two return statements give the same value.
     */
    private static boolean readBoolFlag(com.adcolony.sdk.k_2 reader) {
        lastCursor = (cursor + 51) % 128;
        if ((cursor + 51) % 2 != 0);
        boolean result = reader.d();
        cursor = (lastCursor + 73) % 128;
        if ((lastCursor + 73) % 2 == 0) {
            return result;
        }
        return result;
    }

    /**
     * Returns reader.c(); readNameSafe is the caller.
     */
    private static String readName(com.adcolony.sdk.k_2 reader) {
        lastCursor = (cursor + 7) % 128;
        if ((cursor + 7) % 2 == 0) {
            reader.c();
            throw null;
        }
        return reader.c();
    }

    /**
     * Looks up an interstitial listener for the event through takeListenerSource and returns it.
     */
    static AdColonyInterstitialListener takeListener(AdColonyInterstitial event) {
        cursor = (lastCursor + 61) % 128;
        if ((lastCursor + 61) % 2 != 0);
        AdColonyInterstitialListener value = takeListenerSource(event);
        lastCursor = (cursor + 21) % 128;
        if ((cursor + 21) % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Reads argument 0 of the list as the requested type, through ArgumentReader; the
     * reward-listener handler uses it instead of a plain cast.
     */
    static Object readArgSafe(List list, Class type) {
        cursor = (lastCursor + 93) % 128;
        if ((lastCursor + 93) % 2 == 0);
        Object value = ArgumentReader.readArgument(list, 0, type);
        cursor = (lastCursor + 103) % 128;
        if ((lastCursor + 103) % 2 == 0);
        return value;
    }

    /**
     * Installs the listener as AdColony's reward listener, replacing whatever AdColony held
     * before.
     */
    private static void registerRewardListener(AdColonyRewardListener listener) {
        cursor = (lastCursor + 27) % 128;
        if ((lastCursor + 27) % 2 != 0);
        AdColony.setRewardListener(listener);
        cursor = (lastCursor + 35) % 128;
        if ((lastCursor + 35) % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns readBoolFlag(reader), which is reader.d().
     */
    static boolean readBoolFlagSafe(com.adcolony.sdk.k_2 reader) {
        cursor = (lastCursor + 43) % 128;
        if ((lastCursor + 43) % 2 != 0) {
            readBoolFlag(reader);
            throw null;
        }
        return readBoolFlag(reader);
    }

    /**
     * Returns readIntField(reader) unchanged; both return paths give the same value.
     */
    static int readIntFieldSafe(com.adcolony.sdk.k_2 reader) {
        lastCursor = (cursor + 125) % 128;
        if ((cursor + 125) % 2 != 0);
        int result = readIntField(reader);
        lastCursor = (cursor + 75) % 128;
        if ((cursor + 75) % 2 == 0) {
            return result;
        }
        return result;
    }

    /**
     * Returns AdColony.i() through readAdUnitId.
     */
    static String readAdUnitIdSafe() {
        lastCursor = (cursor + 121) % 128;
        if ((cursor + 121) % 2 == 0) {
            readAdUnitId();
            throw null;
        }
        return readAdUnitId();
    }

    private static AdColonyInterstitialListener takeListenerSource(AdColonyInterstitial event) {
        lastCursor = (cursor + 119) % 128;
        if ((cursor + 119) % 2 == 0) {}
        throw null;
    }

    /**
     * Returns AdColony's current reward listener through getRewardListener.
     */
    static AdColonyRewardListener getRewardListenerSafe() {
        lastCursor = (cursor + 103) % 128;
        if ((cursor + 103) % 2 != 0);
        AdColonyRewardListener adapter = getRewardListener();
        cursor = (lastCursor + 37) % 128;
        if ((lastCursor + 37) % 2 == 0) {
            return adapter;
        }
        return adapter;
    }

    /**
     * Returns the options lookup made by lookupService.
     */
    static Object lookupServiceSafe() {
        lastCursor = (cursor + 49) % 128;
        if ((cursor + 49) % 2 == 0);
        Object value = lookupService();
        lastCursor = (cursor + 33) % 128;
        if ((cursor + 33) % 2 == 0) {
            return value;
        }
        return value;
    }

    @Override
    final Map createHandlerMap() {
        Map map = new HashMap();
        AdColonyBridge bridge = this;
        // Passes argument 0 to r_2.a before asking takeListener for a listener; this handler needs
        // at least one argument.
        map.put(decryptString(null, null, View.MeasureSpec.getSize(0) + 127, "").intern(),
                new CallHandler() {
                    @Override
                    public final Object handle(List<Object> args, CallContext ctx) {
                        com.adcolony.sdk.r_2.a(args.get(0));
                        return AdColonyBridge.takeListener(null);
                    }
                });
        map.put(decryptString(null, null, 127 - TextUtils.indexOf("", ""), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // Casts argument 0 to an interstitial listener and passes this call's context
                // through, so the wrapper's later reports carry that context.
                return AdColonyBridge.wrapListenerSafe(bridge, (AdColonyInterstitialListener) args.get(0), ctx);
            }
        });
        map.put(decryptString(null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                com.adcolony.sdk.r_2.a(args.get(0));
                // Takes the listener from argument 1, so this handler needs at least two
                // arguments; it returns null because it has no result to give.
                AdColonyBridge.dispatchEventSafe(null, (AdColonyInterstitialListener) args.get(1));
                return null;
            }
        });
        map.put(decryptWithKey("", (char) (58254 - Color.alpha(0)), "", TextUtils.getOffsetBefore("", 0) - 1741190482, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                com.adcolony.sdk.r_2.a(args.get(0));
                return AdColonyBridge.readEventNameSafe(null);
            }
        });
        map.put(decryptString(null, null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // Argument 0 must be a zone id String; the int ad type is boxed into the returned
                // Object.
                return AdColonyBridge.resolveAdType((String) args.get(0));
            }
        });
        map.put(decryptWithKey("", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 58757), "", KeyEvent.normalizeMetaState(0) + 2104602414, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return AdColonyBridge.getRewardListenerSafe();
            }
        });
        map.put(decryptString(null, null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // Reads the listener with readArgSafe as an AdColonyRewardListener instead of a
                // plain cast, then installs it through AdColony.setRewardListener.
                AdColonyBridge.registerRewardListenerSafe((AdColonyRewardListener) AdColonyBridge.readArgSafe(args, AdColonyRewardListener.class));
                return null;
            }
        });
        map.put(decryptString(null, null, Color.rgb(0, 0, 0) + 16777343, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return AdColonyBridge.lookupServiceSafe();
            }
        });
        map.put(decryptString(null, null, AndroidCharacter.getMirror('0') + 79, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // The next three handlers each cast argument 0 to k_2 and return one value read
                // from it: an int here, a string through reader.b() next, then reader.c(), and
                // then a boolean through reader.d().
                return AdColonyBridge.readIntFieldSafe((com.adcolony.sdk.k_2) args.get(0));
            }
        });
        map.put(decryptWithKey("", (char) (View.resolveSize(0, 0) + 25194), "", -131448806 - View.MeasureSpec.getSize(0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return AdColonyBridge.readStringField((com.adcolony.sdk.k_2) args.get(0));
            }
        });
        map.put(decryptString(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return AdColonyBridge.readNameSafe((com.adcolony.sdk.k_2) args.get(0));
            }
        });
        map.put(decryptString(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return AdColonyBridge.readBoolFlagSafe((com.adcolony.sdk.k_2) args.get(0));
            }
        });
        map.put(decryptString(null, null, 127 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // Takes no arguments and returns AdColony.i().
                return AdColonyBridge.readAdUnitIdSafe();
            }
        });
        // The map is returned only after all thirteen handlers are added.
        lastCursor = (cursor + 27) % 128;
        if ((cursor + 27) % 2 != 0);
        return map;
    }

    @Override
    public final Class findClassFallback(String className) {
        // Starts at 5 because the case for -1525291860 never assigns key on a match, so that match
        // falls through to k_2.class.
        int key = 5;
        switch (className.hashCode()) {
            case -2101398755:
                if (className.equals(decryptString(null, null, Color.alpha(0) + 127, "").intern())) {
                    key = 3;
                    break;
                }
                // Every case sets -1 when the hash matches but the decoded name does not, so a
                // colliding name gets no class.
                key = -1;
                break;
            case -1776668871:
                if (className.equals(decryptString(null, null, ImageFormat.getBitsPerPixel(0) + 128, "").intern())) {
                    cursor = (lastCursor + 113) % 128;
                    if ((lastCursor + 113) % 2 != 0);
                    key = 12;
                    break;
                }
                key = -1;
                break;
            case -1526488704:
                if (className.equals(decryptWithKey("", (char) Color.green(0), "", -1 - ExpandableListView.getPackedPositionChild(0L), "").intern())) {
                    lastCursor = (cursor + 87) % 128;
                    key = (cursor + 87) % 2 == 0 ? 50 : 6;
                    break;
                }
                key = -1;
                break;
            case -1525291860:
                if (className.equals(decryptWithKey("", (char) (TextUtils.indexOf("", "") + 9202), "", -1 - MotionEvent.axisFromString(""), "").intern())) {
                    lastCursor = (cursor + 23) % 128;
                    if ((cursor + 23) % 2 != 0);
                    break;
                }
                key = -1;
                break;
            case -1455871255:
                if (className.equals(decryptWithKey("", (char) View.MeasureSpec.makeMeasureSpec(0, 0), "", ViewConfiguration.getWindowTouchSlop() >> 8, "").intern())) {
                    cursor = (lastCursor + 69) % 128;
                    if ((lastCursor + 69) % 2 != 0);
                    key = 2;
                    break;
                }
                key = -1;
                break;
            case -1072655317: {
                char mask = (char) (4320 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decryptWithKey("", mask, "", fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1, "").intern())) {
                    cursor = (lastCursor + 75) % 128;
                    if ((lastCursor + 75) % 2 != 0);
                    lastCursor = (cursor + 77) % 128;
                    if ((cursor + 77) % 2 == 0);
                    key = 13;
                    break;
                }
                key = -1;
                break;
            }
            case -1005530530:
                if (className.equals(decryptWithKey("", (char) (33275 - ExpandableListView.getPackedPositionGroup(0L)), "", TextUtils.lastIndexOf("", '0', 0, 0) - 1313815523, "").intern())) {
                    lastCursor = (cursor + 71) % 128;
                    if ((cursor + 71) % 2 == 0);
                    key = 8;
                    break;
                }
                key = -1;
                break;
            case -609160087:
                if (className.equals(decryptString(null, null, View.combineMeasuredStates(0, 0) + 127, "").intern())) {
                    key = 4;
                    break;
                }
                key = -1;
                break;
            case -523281731:
                if (className.equals(decryptWithKey("", (char) (40809 - Gravity.getAbsoluteGravity(0, 0)), "", KeyEvent.normalizeMetaState(0), "").intern())) {
                    key = 7;
                    break;
                }
                key = -1;
                break;
            case 527257360: {
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decryptWithKey("", (char) ((groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 34212), "", -503531055 - TextUtils.indexOf("", '0'), "").intern())) {
                    cursor = (lastCursor + 5) % 128;
                    if ((lastCursor + 5) % 2 != 0);
                    key = 1;
                    break;
                }
                key = -1;
                break;
            }
            case 769558808:
                if (className.equals(decryptString(null, null, 127 - TextUtils.getTrimmedLength(""), "").intern())) {
                    key = 0;
                    break;
                }
                key = -1;
                break;
            case 1016435671: {
                char mask = (char) Gravity.getAbsoluteGravity(0, 0);
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decryptWithKey("", mask, "", -1 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1), "").intern())) {
                    key = 9;
                    break;
                }
                key = -1;
                break;
            }
            case 1029487674:
                if (className.equals(decryptString(null, null, (ViewConfiguration.getTouchSlop() >> 8) + 127, "").intern())) {
                    key = 10;
                    break;
                }
                key = -1;
                break;
            case 2075229947:
                if (className.equals(decryptWithKey("", (char) (ViewConfiguration.getEdgeSlop() >> 16), "", ViewConfiguration.getScrollBarFadeDuration() >> 16, "").intern())) {
                    lastCursor = (cursor + 15) % 128;
                    key = ((cursor + 15) % 2 == 0 ? 40 : 93) != 40 ? 11 : 102;
                    break;
                }
                key = -1;
                break;
            default:
                key = -1;
                break;
        }

        switch (key) {
            // Keys 0 and 1 both come from two different decoded names and give the same activity
            // class.
            case 0:
            case 1:
                return AdColonyInterstitialActivity.class;
            case 2:
                return AdColonyInterstitial.class;
            case 3:
                return AdColony.class;
            case 4:
                return AdColonyZone.class;
            case 5:
                return com.adcolony.sdk.k_2.class;
            case 6:
                return AdColonyRewardListener.class;
            case 7:
                return AdColonyInterstitialListener.class;
            case 8:
                return com.adcolony.sdk.c_2.class;
            case 9:
                return com.adcolony.sdk.l_2.class;
            case 10:
                return com.adcolony.sdk.f_2.class;
            case 11:
                return com.adcolony.sdk.h_2.class;
            case 12:
                return com.adcolony.sdk.g_2.class;
            // Key 13 returns the bridge's own wrapper type, so a lookup of that name finds
            // ForwardingListener rather than an AdColony class.
            case 13:
                return ForwardingListener.class;
            default:
                return null;
        }
    }

    @Override
    public final String computeId() {
        lastCursor = (cursor + 41) % 128;
        if ((cursor + 41) % 2 == 0) {
            TextUtils.isEmpty(AdColony.i());
            throw null;
        }
        String resolved = AdColony.i();
        if (TextUtils.isEmpty(resolved)) {
            // The parity of cursor + 1 chooses the count given to decryptString for the fallback,
            // so the fallback depends on the counter state at the time of the call.
            int step = cursor + 1;
            lastCursor = step % 128;
            return decryptString(null, null, step % 2 == 0 ? 15 << Color.red(1) : Color.red(0) + 127, "").intern();
        }
        cursor = (lastCursor + 25) % 128;
        if ((lastCursor + 25) % 2 != 0);
        return resolved;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Reports each interstitial callback to the bridge, then forwards it to the wrapped listener.
    class ForwardingListener extends AdColonyInterstitialListener implements MapWrapper {

        /**
         * XORed into every character that decryptXor produces; the long is cut to its low 16 bits
         * by the char cast.
         */
        private static long keySeed = 9064193154196605194L;
        /**
         * Subtracted from every character in decryptWithFlip, after keyValue is added.
         */
        private static int keyRotate = 56;
        /**
         * Static counters shared by all ForwardingListener instances, each kept in 0..127 by %
         * 128.
         */
        private static int slotIndex;
        private static int slotBase = 1;
        /**
         * The bridge whose dispatch method receives each callback report.
         */
        private AdColonyBridge owner;
        /**
         * The listener that callbacks are forwarded to; it may be null, in which case callbacks
         * are only reported.
         */
        private AdColonyInterstitialListener delegate;
        /**
         * Context from the wrap call, passed along with every report.
         */
        private CallContext context;

        ForwardingListener(AdColonyInterstitialListener delegateArg, CallContext ctxArg) {
            // Bound to the enclosing bridge instance, which is why wrapListener must be called on
            // a particular bridge.
            this.owner = AdColonyBridge.this;
            this.delegate = delegateArg;
            this.context = ctxArg;
        }

        // Shifts each character, optionally rotates by seed and optionally reverses the result.
        private static String decryptWithFlip(boolean flip, int length, String input, int seed, int keyValue) {
            // Only the first length characters are read, so input must hold at least that many.
            char[] chars = input != null ? input.toCharArray() : null;

            synchronized (DecodeScratch.lock) {
                char[] output = new char[length];
                DecodeScratch.index = 0;

                while (true) {
                    if (DecodeScratch.index >= length) break;
                    DecodeScratch.current = chars[DecodeScratch.index];
                    // output[i] = chars[i] + keyValue - keyRotate, kept to 16 bits by char
                    // arithmetic.
                    output[DecodeScratch.index] = ((char) (DecodeScratch.current + keyValue));
                    output[DecodeScratch.index] -= AdColonyBridge.ForwardingListener.keyRotate;
                    DecodeScratch.index = DecodeScratch.index + 1;
                }

                // Rotates left by seed places: for length 5 and seed 2, "abcde" becomes "cdeab".
                // The arraycopy bounds require seed to be at most length, and a seed of 0 or less
                // skips the rotation.
                if (seed > 0) {
                    DecodeScratch.shift = seed;
                    char[] temp = new char[length];
                    System.arraycopy(output, 0, temp, 0, length);
                    System.arraycopy(temp, 0, output, length - DecodeScratch.shift, DecodeScratch.shift);
                    System.arraycopy(temp, DecodeScratch.shift, output, 0, length - DecodeScratch.shift);
                }

                // Reversing happens after the rotation, so the two steps do not commute: "cdeab"
                // becomes "baedc".
                if (flip) {
                    char[] flipped = new char[length];
                    DecodeScratch.index = 0;
                    while (DecodeScratch.index < length) {
                        flipped[DecodeScratch.index] = output[length - DecodeScratch.index - 1];
                        DecodeScratch.index = DecodeScratch.index + 1;
                    }
                    output = flipped;
                }

                return new String(output);
            }
        }

        /**
         * Each output character is chars[i] ^ (seed * i) ^ keySeed. Multiplication binds tighter
         * than XOR, so character 0 is only XORed with keySeed, and later characters also get a
         * mask that grows with their position.
         */
        private static String decryptXor(String input, int seed) {
            char[] chars = input != null ? input.toCharArray() : null;

            // DecodeContext holds static scratch (mask and index), so concurrent decodes must hold
            // its lock.
            synchronized (DecodeContext.lock) {
                DecodeContext.mask = seed;
                char[] output = new char[chars.length];
                DecodeContext.index = 0;

                while (DecodeContext.index < chars.length) {
                    output[DecodeContext.index] = ((char) (chars[DecodeContext.index]
                            ^ DecodeContext.mask * DecodeContext.index
                            ^ keySeed));
                    DecodeContext.index = DecodeContext.index + 1;
                }

                return new String(output);
            }
        }

        /**
         * Returns the stored delegate; unwrap uses it to hand back the original listener.
         */
        private AdColonyInterstitialListener getDelegate() {
            int base = slotBase;
            slotIndex = (base + 61) % 128;
            AdColonyInterstitialListener current;
            if ((base + 61) % 2 != 0) {
                current = delegate;
                int crash = 47 / 0;
            } else {
                current = delegate;
            }
            slotIndex = (base + 101) % 128;
            if ((base + 101) % 2 == 0);
            return current;
        }

        @Override
        public void onAudioStarted(AdColonyInterstitial event) {
            owner.dispatch(this, context, decryptXor("", ExpandableListView.getPackedPositionType(0L) + 64513).intern(), event);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotIndex = (slotBase + 87) % 128;
                if ((slotBase + 87) % 2 == 0);
                current.onAudioStarted(event);
                slotIndex = (slotBase + 3) % 128;
                if ((slotBase + 3) % 2 != 0);
            }
            slotIndex = (slotBase + 59) % 128;
            if ((slotBase + 59) % 2 == 0) {}
        }

        @Override
        public void onAudioStopped(AdColonyInterstitial event) {
            slotIndex = (slotBase + 65) % 128;
            if ((slotBase + 65) % 2 != 0) {
                String name = decryptXor("", 26041 << TextUtils.indexOf("", '/')).intern();
                Object[] args = new Object[0];
                args[0] = event;
                owner.dispatch(this, context, name, args);
                if (delegate == null) {
                    return;
                }
            } else {
                owner.dispatch(this, context, decryptXor("", TextUtils.indexOf("", '0') + 18788).intern(), event);
                if (delegate == null) {
                    return;
                }
            }
            slotIndex = (slotBase + 121) % 128;
            if ((slotBase + 121) % 2 != 0) {
                delegate.onAudioStopped(event);
                throw null;
            }
            delegate.onAudioStopped(event);
        }

        @Override
        public void onClicked(AdColonyInterstitial event) {
            slotBase = (slotIndex + 125) % 128;
            if ((slotIndex + 125) % 2 == 0);
            owner.dispatch(this, context, decryptWithFlip(false, TextUtils.indexOf("", "", 0, 0) + 38, "", 34 - TextUtils.getOffsetBefore("", 0), TextUtils.lastIndexOf("", '0', 0) + 158).intern(), event);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotBase = (slotIndex + 61) % 128;
                boolean even = (slotIndex + 61) % 2 == 0;
                current.onClicked(event);
                if (even) {
                    throw null;
                }
            }
            slotBase = (slotIndex + 5) % 128;
            if ((slotIndex + 5) % 2 != 0) {
                return;
            }
            int crash = 94 / 0;
        }

        @Override
        public void onClosed(AdColonyInterstitial event) {
            slotBase = (slotIndex + 11) % 128;
            if ((slotIndex + 11) % 2 == 0) {
                String name = decryptXor("", 13504 - (ViewConfiguration.getEdgeSlop() >> 5)).intern();
                Object[] args = new Object[0];
                args[1] = event;
                owner.dispatch(this, context, name, args);
                if (delegate == null) {
                    return;
                }
            } else {
                owner.dispatch(this, context, decryptXor("", (ViewConfiguration.getEdgeSlop() >> 16) + 22129).intern(), event);
                if (delegate == null) {
                    return;
                }
            }
            delegate.onClosed(event);
            slotIndex = (slotBase + 35) % 128;
            if ((slotBase + 35) % 2 != 0);
        }

        @Override
        public void onExpiring(AdColonyInterstitial event) {
            slotBase = (slotIndex + 23) % 128;
            if ((slotIndex + 23) % 2 == 0) {
                String name = decryptXor("", 56131 >> Color.argb(0, 0, 1, 1)).intern();
                Object[] args = new Object[1];
                args[1] = event;
                owner.dispatch(this, context, name, args);
            } else {
                owner.dispatch(this, context, decryptXor("", Color.argb(0, 0, 0, 0) + 56131).intern(), event);
            }
            if (delegate != null) {
                slotIndex = (slotBase + 1) % 128;
                if ((slotBase + 1) % 2 != 0) {
                    delegate.onExpiring(event);
                    throw null;
                }
                delegate.onExpiring(event);
            }
            slotIndex = (slotBase + 21) % 128;
            if ((slotBase + 21) % 2 != 0) {
                int crash = 16 / 0;
            }
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial event, String productId, int quantity) {
            slotBase = (slotIndex + 119) % 128;
            if ((slotIndex + 119) % 2 == 0) {}
            owner.dispatch(this, context, decryptWithFlip(false, TextUtils.lastIndexOf("", '0') + 40, "", 25 - View.MeasureSpec.getMode(0), Color.rgb(0, 0, 0) + 16777372).intern(), event, productId, quantity);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotBase = (slotIndex + 27) % 128;
                boolean odd = (slotIndex + 27) % 2 != 0;
                current.onIAPEvent(event, productId, quantity);
                if (!odd) {
                    throw null;
                }
            }
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial event) {
            slotBase = (slotIndex + 97) % 128;
            if ((slotIndex + 97) % 2 == 0) {}
            owner.dispatch(this, context, decryptXor("", (android.os.Process.myTid() >> 22) + 51713).intern(), event);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotBase = (slotIndex + 43) % 128;
                boolean even = (slotIndex + 43) % 2 == 0;
                current.onLeftApplication(event);
                if (even) {
                    int crash = 29 / 0;
                }
            }
            slotIndex = (slotBase + 39) % 128;
            if ((slotBase + 39) % 2 == 0) {}
        }

        @Override
        public void onOpened(AdColonyInterstitial event) {
            slotIndex = (slotBase + 27) % 128;
            if ((slotBase + 27) % 2 == 0) {}
            int length = KeyEvent.getDeadChar(0, 0) + 37;
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
            owner.dispatch(this, context, decryptWithFlip(true, length, "",
                    (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 27,
                    (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 158).intern(), event);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotIndex = (slotBase + 81) % 128;
                boolean even = (slotBase + 81) % 2 == 0;
                current.onOpened(event);
                if (!even) {
                    throw null;
                }
            }
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial event) {
            slotBase = (slotIndex + 35) % 128;
            if ((slotIndex + 35) % 2 != 0) {}
            float scrollFriction = ViewConfiguration.getScrollFriction();
            owner.dispatch(this, context, decryptXor("", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6328).intern(), event);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotBase = (slotIndex + 103) % 128;
                boolean even = (slotIndex + 103) % 2 == 0;
                current.onRequestFilled(event);
                if (even) {
                    int crash = 26 / 0;
                }
                slotIndex = (slotBase + 21) % 128;
                if ((slotBase + 21) % 2 != 0) {}
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone failure) {
            slotIndex = (slotBase + 97) % 128;
            if ((slotBase + 97) % 2 != 0) {}
            owner.dispatch(this, context, decryptXor("", 3607 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), failure);
            AdColonyInterstitialListener current = delegate;
            if (current != null) {
                slotBase = (slotIndex + 5) % 128;
                if ((slotIndex + 5) % 2 == 0);
                current.onRequestNotFilled(failure);
            }
        }

        @Override
        public final Object unwrap() {
            slotIndex = (slotBase + 99) % 128;
            if ((slotBase + 99) % 2 == 0) {}
            AdColonyInterstitialListener current = getDelegate();
            slotBase = (slotIndex + 121) % 128;
            if ((slotIndex + 121) % 2 == 0) {
                throw null;
            }
            return current;
        }
    }
}
