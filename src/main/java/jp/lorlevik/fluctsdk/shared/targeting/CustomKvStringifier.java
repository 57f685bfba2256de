package jp.lorlevik.fluctsdk.shared.targeting;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;

/**
 * Turns the targeting's custom key-values into the ad server's "kv" parameter; the targeting in
 * this build carries none, so there is no parameter (null).
 */
public class CustomKvStringifier {

    public final LorlevikAdRequestTargeting targeting;

    public CustomKvStringifier(LorlevikAdRequestTargeting targeting) {
        this.targeting = targeting;
    }

    /**
     * Always null, whatever the targeting holds, so callers must treat a null "kv" as no
     * parameter.
     */
    public String stringify() {
        return null;
    }
}
