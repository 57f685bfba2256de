/*
 * Holds the criteria that ClassHierarchy.MethodMatcher tests methods against, plus a builder that
 * sets them by name. MethodFilterBuilder.call maps a command name and argument list to one setter.
 * Every setter changes the single MethodFilter made in the builder's constructor and returns the
 * builder so commands chain, and build hands back that same instance. reset restores this class's
 * defaults after the base class resets its own part. Command names are compared against strings
 * produced by the decoding helpers at the end, which share static state guarded by locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MethodFilter extends MethodFilterBase {
    /**
     * 0 by default, which MethodMatcher reads as no limit; a positive value keeps that many
     * matches.
     */
    private int maxMatches;
    /**
     * Return types that disqualify a method; adding one twice changes nothing since matching only
     * asks contains.
     */
    private List excludedReturnTypes = new ArrayList();
    /**
     * Exact per-position parameter classes, or null to skip that check.
     */
    private List parameterTypes;
    private Class returnType;
    /**
     * -1 accepts any parameter count.
     */
    private int paramCount;
    /**
     * true requires an identical return class; false accepts any type assignable to returnType.
     */
    private boolean exactReturn;
    public MethodFilter() {
        reset();
    }
 
    public final int getParamCount() {
        return paramCount;
    }
 
    public final boolean isExactReturn() {
        return exactReturn;
    }

    public final int getMaxMatches() {
        return maxMatches;
    }
 
    public final List<Class> getParameterTypes() {
        return parameterTypes;
    }
 
    public final Class getReturnType() {
        return returnType;
    }
 
    public final List<Class> getExcludedReturnTypes() {
        return excludedReturnTypes;
    }
  
    @Override
    protected final void reset() {
        // The base reset runs first, then each field declared here returns to its no-constraint
        // value so a reused filter keeps none of them from earlier commands.
        super.reset();
        this.maxMatches = 0;
        this.returnType = null;
        this.exactReturn = true;
        this.excludedReturnTypes.clear();
        this.parameterTypes = null;
        this.paramCount = -1;
    }
 
    /**
     * Commands apply in the order received and a later one overrides an earlier one for the same
     * field, except modifier masks and excluded return types, which accumulate.
     */
    public static final class MethodFilterBuilder extends ArgumentReader implements Invocable {
        private MethodFilter filter;
        public MethodFilterBuilder() {
            filter = new MethodFilter();
        }

        @Override
        public final Object call(String toDecrypt, List<Object> params, CallContext cc) {
            // Every path returns on the first pass, so the loop never repeats.
            while (true) {
                int Decode = -1;

                // The hash picks a candidate command and the equals check against the decoded name
                // confirms it, so a different string with the same hash leaves Decode at -1; each
                // decode's numeric argument is computed from platform calls at runtime.
                switch (toDecrypt.hashCode()) {
                    case 1773646829:
                        if (toDecrypt.equals(decodeString(null, null, 128+ android.os.Process.getGidForName("")
                                , "").intern())) {
                            Decode = 1;
                        }
                        break;
                    case 132643084:
                        if (toDecrypt.equals(decodeString(null, null, 127- (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                "").intern())) {
                            Decode = 2;
                        }
                        break;
                    case 94094958:
                        if (toDecrypt.equals(decodeString(null, null, 127 + Drawable.resolveOpacity(0, 0),
                                "").intern())) {
                            Decode = 10;
                        }
                        break;
                    case -2020212392:
                        if (toDecrypt.equals(decodeString(null, null, 126 - TextUtils.lastIndexOf("", '0'), "").intern())) {
                            Decode = 8;
                        }
                        break;
                    case 1423210564:
                        if (toDecrypt.equals(decodeString(null, null, 128 + TextUtils.indexOf("", '0', 0, 0), "").intern())) {
                            Decode = 6;
                        }
                        break;
                    case 387034026:
                        if (toDecrypt.equals(decodeName("", -MotionEvent.axisFromString("")).intern())) {
                            Decode = 7;
                        }
                        break;
                    case 108404047:
                        if (toDecrypt.equals(decodeName("", 001- (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                            Decode = 9;
                        }
                        break;
                    case 200590504:
                        if (toDecrypt.equals(decodeName("", 001- (ViewConfiguration.getPressedStateDuration() >> 16) ).intern())) {
                            Decode = 4;
                        }
                        break;
                    case -600792781:
                        if (toDecrypt.equals(decodeString(null, null, 127+  (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                "").intern())) {
                            Decode = 3;
                        }
                        break;
                    case 391966482: {
                        long time = SystemClock.currentThreadTimeMillis();
                        if (toDecrypt.equals(decodeString(null, null, 126 + ((time < -1L
                                        ? -1 : (time == -1L ? 0 : 1))), "").intern())) {
                            Decode = 5;
                        }
                        break;
                    }
                    case 393987200: {
                        long i = ViewConfiguration.getZoomControlsTimeout();
                        if (toDecrypt.equals(decodeString(null, null, 126+ ((i < 0
                                        ? -1 : (i == 0L ? 0 : 1))), "").intern())) {
                            Decode = 0;
                        }
                        break;
                    }

                    default:
                        break;
                }
                // Each recognized command reads its arguments by position through
                // ArgumentReader.readArgument and returns the builder, except build, which returns
                // the filter; an unrecognized name returns null.
                switch (Decode){
                    case 0:
                        return setReturnType(ArgumentReader.readArgument(params, 0, Class.class));
                    case 1:
                        return setParameterTypes(ArgumentReader.readArgument(params, 0, List.class));
                    case 2:
                        return setParamCount(ArgumentReader.readArgument(params, 0, Integer.class).intValue());
                    case 3:
                        return setMaxMatches(ArgumentReader.readArgument(params, 0, Integer.class).intValue());
                    case 4:
                        return setExactReturn(ArgumentReader.readArgument(params, 0, Boolean.class).booleanValue());
                    case 5:
                        return setModifiers(ArgumentReader.readArgument(params, 0, Integer.class).intValue());
                    case 6:
                        return setModifierMask(ArgumentReader.readArgument(params, 0, Integer.class).intValue());
                    case 7:
                        // The depth argument is optional; when absent it becomes -1, which
                        // collectMethods treats as no depth limit.
                        return setFlagsAndLimit(ArgumentReader.readArgument(params, 0, Boolean.class).booleanValue(),
                                params.size() > 1 ? ArgumentReader.readArgument(params, 1, Integer.class).intValue() : -1);
                    case 8:
                        return addExcludedReturnType(ArgumentReader.readArgument(params, 0, Class.class));
                    case 9:
                        return reset();
                    case 10:
                        return build();
                    default:
                        return null;
                }
            }
        }

        private MethodFilterBuilder setParamCount(int paramCount) {
            filter.paramCount = paramCount;
            return this;
        }
        private MethodFilterBuilder setExactReturn(boolean exactReturn) {
            filter.exactReturn = exactReturn;
            return this;
        }
        private MethodFilterBuilder setParameterTypes(List parameterTypes) {
            // Keeps the caller's list as given; MethodMatcher later compares its size and each
            // element.
            filter.parameterTypes = parameterTypes;
            return this;
        }

        private MethodFilterBuilder setMaxMatches(int maxMatches) {
            filter.maxMatches = maxMatches;
            return this;
        }
        private MethodFilterBuilder setModifiers(int  modifiers) {
            // ORs into the required set, so setting 1 and then 8 requires both bits, giving 9.
            filter.requiredModifiers =modifiers | filter.requiredModifiers;
            return this;
        }
        private MethodFilterBuilder addExcludedReturnType(Class excludedReturnType) {
            filter.excludedReturnTypes.add(excludedReturnType);
            return this;
        }
        private MethodFilterBuilder setModifierMask(int excludedModifiers) {
            // Excluded bits accumulate the same way; a method with any one of them is rejected.
            filter.excludedModifiers = filter.excludedModifiers |excludedModifiers;
            return this;
        }
        private MethodFilterBuilder setFlagsAndLimit(boolean includeSuperclasses, int maxDepth) {
            filter.includeSuperclasses = includeSuperclasses;
            filter.maxDepth = maxDepth;
            return this;
        }
        private MethodFilterBuilder setReturnType(Class returnType) {
            filter.returnType = returnType;
            return this;
        }

        private MethodFilterBuilder reset() {
            filter.reset();
            return this;
        }

        /**
         * Returns the builder's own filter, so commands issued after build still change a filter
         * already handed out.
         */
        private MethodFilter build() {
            return filter;
        }

        /**
         * Parameters shared by both decoders: a lookup table, a long key, a value subtracted from
         * each table entry, and two flags choosing which input decodeString reads.
         */
        private static char[] cipherTable = new char[] {};
        private static long cipherKey = -3361540645433890637L;
        private static int cipherOffset = 78;
        private static boolean primaryCipher = true;
        private static boolean secondaryCipher = true;

        /**
         * Runs the key-based CipherState transform, then from index 4 XORs each char with one of
         * the first four chars (picked by index mod 4) and with (index - 4) times the key, and
         * returns everything after those four; the lock is needed because counter and temp are
         * static fields shared by all callers.
         */
        private static String decodeName(String input, int padLength) {
            char[] chars = input != null ? input.toCharArray() : null;
            synchronized (CipherState.lock) {
                char[] decoded = CipherState.transform(cipherKey, chars, padLength);
                CipherState.counter = 4;
                while (CipherState.counter < decoded.length) {
                    CipherState.temp = CipherState.counter - 4;
                    decoded[CipherState.counter] = (char)(decoded[CipherState.counter] ^ decoded[CipherState.counter % 4] ^ CipherState.temp * cipherKey);
                    CipherState.counter++;
                }
                return new String(decoded, 4, decoded.length - 4);
            }
        }

        /**
         * Reads the chosen input from last element to first, uses each value shifted by padLength
         * as an index into cipherTable, and subtracts cipherOffset from the entry; primaryCipher
         * selects the byte input with padLength added, otherwise secondaryCipher selects the chars
         * and then the int codes, both with padLength subtracted.
         */
        private static String decodeString(String chars, int[] charCodes, int padLength, String bytes) {
            try {
                byte[] rawBytes = bytes != null ? bytes.getBytes("") : null;
                char[] rawChars = chars != null ? chars.toCharArray() : null;
                // ByteDecoder's index and length are static, so the lock keeps concurrent calls
                // from sharing one position.
                synchronized (ByteDecoder.lock) {
                    char[] table = cipherTable;
                    int offset = cipherOffset;
                    if (primaryCipher) {
                        ByteDecoder.length = rawBytes.length;
                        ByteDecoder.index = 0;
                        char[] decoded = new char[ByteDecoder.length];
                        while (ByteDecoder.index < ByteDecoder.length) {
                            // Reversal example: with three input bytes, output index 0 reads byte
                            // 2, index 1 reads byte 1 and index 2 reads byte 0.
                            decoded[ByteDecoder.index] = (char)(table[rawBytes[(ByteDecoder.length - 1
                                    - ByteDecoder.index)] + padLength] - offset);
                            ByteDecoder.index++;
                        }
                        return new String(decoded);
                    }
                    if (secondaryCipher) {
                        ByteDecoder.length = rawChars.length;
                        ByteDecoder.index = 0;
                        char[] decoded = new char[ByteDecoder.length];
                        while (ByteDecoder.index < ByteDecoder.length) {
                            decoded[ByteDecoder.index] = (char)(table[rawChars[(ByteDecoder.length - 1 - ByteDecoder.index)]
                                    - padLength] - offset);
                            ByteDecoder.index++;
                        }
                        return new String(decoded);
                    }
                    ByteDecoder.length = charCodes.length;
                    ByteDecoder.index = 0;
                    char[] decoded = new char[ByteDecoder.length];
                    while (ByteDecoder.index < ByteDecoder.length) {
                        decoded[ByteDecoder.index] = (char)(table[charCodes[(ByteDecoder.length - 1 - ByteDecoder.index)]
                                - padLength] - offset);
                        ByteDecoder.index++;
                    }
                    return new String(decoded);
                }
            } catch (Throwable thrown) {
                // Any failure, including the checked exception getBytes declares, leaves unwrapped
                // through sneakyThrow.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without wrapping it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked throwable escape without a matching throws
            // clause; the method never returns normally.
            throw (T) thrown;
        }

    }
}
