package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Tells whether the app's build renamed this SDK's classes: then the watched SDKs' classes are looked up
 * through class literals, not by name.
 */
final class Prode {

    static boolean isActive() {
        // The simple name differs from "Prode" only when the build renamed this class.
        return !Prode.class.getSimpleName().equals("Prode");
    }
}
