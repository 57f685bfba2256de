/*
 * Adapts the maio SDK to the bridge base. It registers one named handler that casts its first
 * parameter to MaioAdsListenerInterface and passes it through forwardInitialize and initialize to
 * a_2.I. It also maps known class names to SDK classes and takes its id from a_2.w(). The handler
 * key and the compared names come from decodeText, whose key argument is computed from platform
 * calls. Most methods update two shared static counters modulo 128 and branch on their parity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends BridgeBase {

    public MaioAdapter(String className) {
        super(className);
    }

    private static long xorKey = -1011858472946305825L;
    // Counters driving the opaque branch predicates
    private static int predicateSeed = 0;
    private static int predicateState = 1;

    static void forwardInitialize(MaioAdsListenerInterface listener) {
        int sum = predicateSeed + 113;
        predicateState = sum % 128;
        boolean even = sum % 2 == 0;
        // This is the path the registered handler uses to reach initialize, with the listener
        // passed through unchanged.
        initialize(listener);
        if (even) {
            int trap = 65 / 0;
        }
    }

    // Decodes an obfuscated string constant
    private static String decodeText(String input, int key) {
        // Java precedence makes each output char input[i] ^ (key * i) ^ xorKey. The long result is
        // narrowed to char, so only the low 16 bits of key * i and of xorKey count. At position 0
        // the key term is 0, which leaves input[0] ^ the low 16 bits of xorKey.
        char[] cipherKeyStrs = null;
        if (input != null) {
            cipherKeyStrs = input.toCharArray();
        }
        // The lock protects DecodeContext's static key and position fields, which the loop uses as
        // its working state.
        synchronized (DecodeContext.lock) {
                DecodeContext.key = key;
                char[] output = new char[cipherKeyStrs.length];
                DecodeContext.position = 0;
                while (DecodeContext.position < output.length) {
                    output[DecodeContext.position] = (char) ((cipherKeyStrs[DecodeContext.position]) ^ (DecodeContext.key) * (DecodeContext.position) ^ xorKey);
                    DecodeContext.position = 1 + DecodeContext.position;
                }
                return new String(output);
        }
    }

    @Override
    final Map createHandlerMap() {
        Map map = new HashMap<String, BridgeBase.CallHandler>();
        // Color.rgb(0, 0, 0) is -16777216, so the key passed here is 41507.
        final String name = decodeText("", -16735709 - Color.rgb(0, 0, 0));
        final String key = name.intern();
        // The handler reads params.get(0) as the listener. An empty list throws
        // IndexOutOfBoundsException, and an element of another type throws ClassCastException.
        map.put(key, new CallHandler() {

            @Override
            public final Object handle(List<Object> params, CallContext context) {
                MaioAdsListenerInterface listener = (MaioAdsListenerInterface) params.get(0);
                MaioAdapter.forwardInitialize(listener);
                // The handler returns no value to its caller.
                return null;
            }
        });
        int sum = predicateSeed + 91;
        predicateState = sum % 128;
        if (sum % 2 != 0) {
            return map;
        } else {
            int trap = 40 / 0;
            return map;
        }
    }

    @Override
    final Class findClassFallback(final String className) {
        // The starting value 3 stays unchanged only when the 357386522 case matches, which gives
        // HtmlBasedAdActivity. Every other case overwrites it.
        int index = 3;
        switch (className.hashCode()) {
            case -1799290762:
                // View.MeasureSpec.getSize(0) is 0, so the key is 47419.
                if (className.equals(decodeText("", View.MeasureSpec.getSize(0) + 47419).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1455130644: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decodeText("",
                        23448 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case -1303622385:
                if (className.equals(decodeText("", (byte) KeyEvent.getModifierMetaStateMask() + 49032).intern())) {
                    int sum = predicateState + 61;
                    predicateSeed = sum % 128;
                    // Counter parity picks index 7, MaioAdsListenerInterface, or index 38, which
                    // the second switch maps to null.
                    index = sum % 2 == 0 ? 7 : 38;
                    break;
                }
                index = -1;
                break;
            case -1069735125:
                // getSize(0) is 0, so the key is 25301.
                if (className.equals(decodeText("", 25301 - View.MeasureSpec.getSize(0)).intern())) {
                    int sum = predicateSeed + 3;
                    predicateState = sum % 128;
                    int parity = sum % 2;
                    int next = predicateState + 77;
                    predicateSeed = next % 128;
                    int nextParity = next % 2;
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -278703286:
                // Adding 16818255 to opaque black (-16777216) gives the key 41039.
                if (className.equals(decodeText("", Color.rgb(0, 0, 0) + 16818255).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 357386522: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                // complexToFraction with data 0 multiplies by zero and returns 0.0, so the key is
                // 25127.
                if (className.equals(decodeText("",
                        25127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                    break;
                }
                index = -1;
                break;
            }
            case 1819361677:
                if (className.equals(decodeText("", 46439 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1914325723:
                if (className.equals(decodeText("", 14173 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indices share a class. Indices 1 and 2 give AdFullscreenActivity, and 3 and 4
        // give HtmlBasedAdActivity.
        switch (index) {
            case 0:
                return jp.maio.sdk.android.a_2.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return r9.b_2.class;
            case 6:
                return r9.c_2.class;
            case 7:
                return MaioAdsListenerInterface.class;
            // Any name not matched above, and index 38, return null.
            default:
                return null;
        }
    }

    @Override
    public final String computeId() {
        // The id is the string returned by a_2.w(). The counter update only uses predicateState.
        int sum = 125 + predicateState;
        int remainder = sum % 128;
        predicateSeed = remainder;
        if (sum % 2 != 0) {
            jp.maio.sdk.android.a_2.w();
            throw null;
        }
        return jp.maio.sdk.android.a_2.w();
    }

    private static void initialize(MaioAdsListenerInterface listener) {
        // The listener is passed straight to a_2.I. The marker char only records the counter
        // parity taken before that call.
        int sum = 21 + predicateSeed;
        int remainder = sum % 128;
        predicateState = remainder;
        char marker = sum % 2 != 0 ? (char) '6' : '_';
        jp.maio.sdk.android.a_2.I(listener);
        if (marker == '_') {
            throw null;
        }
    }
}
