package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The modifier and superclass part of a method filter: the modifiers a method must have and those it must not,
 * and whether the superclasses' methods are searched too, up to how many of them (-1: all).
 */
abstract class MethodFilterBase {
    int requiredModifiers;
    int excludedModifiers;
    boolean includeSuperclasses;
    int maxDepth;

    /**
     * Back to the defaults: no modifier required or excluded, own class only, and maxDepth -1, so
     * a later superclass search has no limit.
     */
    protected void reset() {
        requiredModifiers = 0;
        excludedModifiers = 0;
        includeSuperclasses = false;
        maxDepth = -1;
    }

    public final int getRequiredModifiers() {
        return requiredModifiers;
    }

    public final int getExcludedModifiers() {
        return excludedModifiers;
    }

    public final boolean isIncludeSuperclasses() {
        return includeSuperclasses;
    }

    public final int getMaxDepth() {
        return maxDepth;
    }
}
