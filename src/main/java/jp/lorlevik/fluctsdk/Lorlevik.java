package jp.lorlevik.fluctsdk;

public class Lorlevik {

    /** Whether ads are measured through the bundled OM SDK; it always is in this build. */
    public static boolean useOmsdk() {
        return true;
    }
}
