package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Says whether a field found by the reflection search is the one looked for.
 */
interface TargetMatcher {

    /**
     * Called for each field read, before its contents are searched; the first true ends the
     * search.
     */
    boolean matches(TargetHolder holder);
}
