/*
 * Keeps one lazily created TargetFinder behind a singleton and runs its depth-limited field
 * search. findTarget goes through the fields the FieldProvider gives for the root. It tests each
 * field and its value with the TargetMatcher, then descends into non-primitive, non-String values
 * before moving on to the next field, so the search is depth-first. One identity map is shared by
 * the whole search, so no object is visited twice and reference cycles end.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches an object's fields, and the fields of the objects they hold, down to a depth, for the
 * first one a TargetMatcher accepts.
 */
final class ReflectionManager {

    private static ReflectionManager instance;
    private TargetFinder targetFinder;

    static synchronized ReflectionManager getInstance() {
        if (instance == null) {
            instance = new ReflectionManager();
        }
        return instance;
    }

    synchronized void prepare() {
        if (targetFinder == null) {
            targetFinder = new TargetFinder();
        }
    }

    TargetFinder getTargetFinder() {
        // prepare is synchronized, so callers on different threads get the same TargetFinder.
        prepare();
        return targetFinder;
    }

    static final class TargetFinder {

        TargetHolder findTarget(Object root, TargetMatcher matcher, FieldProvider provider, List filters, int depth) {
            return search(root, matcher, provider, depth, new IdentityHashMap<>());
        }

        private TargetHolder search(Object target, TargetMatcher matcher, FieldProvider provider, int depth,
                Map<Object, Boolean> seen) {
            // Identity, not equals, decides what was seen. With depth 2, the root's fields are
            // tested, and so are the fields of their values; going one level deeper gives depth 0,
            // which returns null at once.
            if (target == null || depth <= 0 || seen.put(target, Boolean.TRUE) != null) {
                return null;
            }
            for (Field field : provider.getFields(target)) {
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(target);
                } catch (Exception e) {
                    // A field that can't be read is skipped, and the search goes on with the next
                    // one.
                    continue;
                }
                TargetHolder holder = new TargetHolder(field, value);
                // The match is tested before descending, so a matching field wins over anything
                // held inside its value.
                if (matcher.matches(holder)) {
                    return holder;
                }
                // Primitive fields and Strings are tested but never searched into.
                if (value != null && !field.getType().isPrimitive() && !(value instanceof String)) {
                    TargetHolder inner = search(value, matcher, provider, depth - 1, seen);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return null;
        }
    }
}
