package jp.maio.sdk.android;

/**
 * Stand-in for an obfuscated internal class of the maio SDK: w() is the SDK's version, I(listener) sets the
 * listener maio reports its events to.
 */
public final class a_2 {
    private static MaioAdsListenerInterface listener;

    private a_2() {
    }

    public static String w() {
        return "stand-in";
    }

    public static void I(MaioAdsListenerInterface maioListener) {
        listener = maioListener;
    }
}
