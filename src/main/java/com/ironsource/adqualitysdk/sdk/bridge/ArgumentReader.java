package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Base of the objects a script calls ({@link Invocable}): reads a call's arguments as the types the
 * handlers expect.
 */
public abstract class ArgumentReader {

    /**
     * A null argument is returned as null for any type; a wrong type throws ClassCastException.
     */
    static <T> T readArgument(List<?> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }
}
