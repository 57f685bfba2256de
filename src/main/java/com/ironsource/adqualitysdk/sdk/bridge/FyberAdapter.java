/*
 * Adapts the Fyber SDK to the bridge base. It supplies an empty handler map, maps a small set of
 * class names to SDK classes, and reports the SDK's release version string as its id. Names are
 * matched by hash code first and then checked for equality against a string from decodeString,
 * whose offset argument is computed from platform calls. Most methods also update the two shared
 * static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fyber.Fyber;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.ofw.OfferWallActivity;

import java.util.HashMap;
import java.util.Map;

public final class FyberAdapter extends BridgeBase {

    public FyberAdapter(String className) {
        super(className);
    }

    private static int xorKey = 81;
    private static boolean useCharArray = true;
    private static boolean useBytes = true;
    // Counters driving the opaque branch predicates
    private static int predicateSeed = 0;
    private static int predicateState = 1;
    private static char[] xorKeys = {};

    // Decodes an obfuscated string constant through the lookup table
    private static String decodeString(String str1,int[] indices,int offset,String str2){
        // Each output char comes from reading the key from its last element to its first, looking
        // up xorKeys at that element shifted by offset, and subtracting xorKey. The byte path adds
        // offset, while the char and int paths subtract it.
        try{
        byte[] byteKey = null;
        if(str2!=null){
            byteKey = str2.getBytes("");
        }
        char[] charKey = null;
        if(str1!=null){
            charKey = str1.toCharArray();
        }
        // The lock is held because the loop index and length are shared static fields of
        // ByteDecoder, and concurrent calls would otherwise overwrite each other's position.
        synchronized (ByteDecoder.lock) {
            char[] xorKeys = FyberAdapter.xorKeys;
            int xVal = FyberAdapter.xorKey;
            // useBytes is tested first, so while it is true only str2 shapes the result and str1
            // and indices are ignored.
            if (FyberAdapter.useBytes) {
                char[] result = new char[ByteDecoder.length = byteKey.length];
                ByteDecoder.index = 0;
                while (ByteDecoder.index < ByteDecoder.length) {
                    result[ByteDecoder.index] = (char) (xorKeys[byteKey[(ByteDecoder.length - 1) - ByteDecoder.index] + offset] - xVal);
                    ByteDecoder.index = ByteDecoder.index + 1;
                }
                return new String(result);
            }
            if (FyberAdapter.useCharArray) {
                char[] result = new char[ByteDecoder.length = charKey.length];
                ByteDecoder.index = 0;
                while (ByteDecoder.index < ByteDecoder.length) {
                    result[ByteDecoder.index] = (char) (xorKeys[charKey[(ByteDecoder.length - 1) - ByteDecoder.index] - offset] - xVal);
                    ByteDecoder.index = ByteDecoder.index + 1;
                }
                return new String(result);
            }
            char[] result = new char[ByteDecoder.length = indices.length];
            ByteDecoder.index = 0;
            while (ByteDecoder.index < ByteDecoder.length) {
                result[ByteDecoder.index] = (char) (xorKeys[indices[(ByteDecoder.length - 1) - ByteDecoder.index] - offset] - xVal);
                ByteDecoder.index = ByteDecoder.index + 1;
            }
            return new String(result);
        }
    } catch(Throwable e){
        // Any failure, checked exceptions included, propagates as the original throwable without
        // being wrapped.
        throw sneakyRethrow(e);
    }
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the original
     * throwable is rethrown. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(final Throwable t) throws T {
        throw (T) t;
    }


    @Override
    final Map createHandlerMap() {
        // The map is returned empty, so this adapter registers no named call handlers. The
        // arithmetic below only updates predicateState.
        Map map = new HashMap<String, BridgeBase.CallHandler>() ;
        int sum = 9 + predicateSeed;
        int remainder = sum % 128;
        predicateState = remainder;
        int i = sum % 2;
        return map;
    }

    @Override
    final Class findClassFallback(final String className) {
        // The first switch turns the name into an index and the second turns the index into a
        // class. Every hash match is confirmed with equals, so a hash collision yields -1.
        int index = 0;
        switch (className.hashCode()) {
            case -2030618966:
                if (className.equals(decodeString(null, null, 127 - TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    int sum = predicateSeed + 31;
                    predicateState = sum % 128;
                    // The counter's parity chooses between OfferWallActivity (2) and Offer (3), so
                    // the class returned for this name depends on shared counter state.
                    index = sum % 2 != 0 ? 2 : 3;
                    break;
                }
                index = -1;
                break;
            case 68348604:
                // A match keeps index 0, which resolves to Fyber.class. A mismatch sets -1.
                if (!className.equals(decodeString(null, null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, "").intern())) {
                    index = -1;
                }
                break;
            case 76098108:
                if (className.equals(decodeString(null, null, 127 - TextUtils.getOffsetAfter("", 0), "").intern())) {
                    int sum = predicateState + 47;
                    predicateSeed = sum % 128;
                    index = sum % 2 != 0 ? 2 : 3;
                    break;
                }
                index = -1;
                break;
            case 701989717:
                // Color.rgb(0, 0, 0) is opaque black, -16777216, so the offset here is 127.
                if (className.equals(decodeString(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern())) {
                    int sum = predicateState + 57;
                    predicateSeed = sum % 128;
                    int parity = sum % 2;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return Fyber.class;
            case 1:
            case 2:
                return OfferWallActivity.class;
            case 3:
                return Offer.class;
            // Any name not matched above returns null.
            default:
                return null;
        }
    }

    @Override
    public final String computeId() {
        // The result is always the RELEASE_VERSION_STRING constant. The counter updates around it
        // do not change it.
        int sum = 9 + predicateState;
        predicateSeed = sum % 128;
        int parity = sum % 2;
        String result = Fyber.RELEASE_VERSION_STRING;
        int next = predicateSeed + 53;
        predicateState = next % 128;
        int nextParity = next % 2;
        return result;
    }

}
