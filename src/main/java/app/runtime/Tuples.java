/*
 * Builds a Kotlin Pair from two values, keeping the argument order.
 */
package app.runtime;

import kotlin.Pair;

public abstract class Tuples {
    public Tuples() {
    }

    public static final Pair to(Object first, Object second) {
        Pair pair = new Pair(first, second);
        return pair;
    }
}
