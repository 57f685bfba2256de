package jp.lorlevik.fluctsdk.shared;

/**
 * The p, k and v values an ad response carries for its log events.
 */
public class PKV {
    /**
     * The three values are carried as the response gives them.
     */
    public final String p;
    public final String k;
    public final String v;

    public PKV(String p, String k, String v) {
        this.p = p;
        this.k = k;
        this.v = v;
    }
}
