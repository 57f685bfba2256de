/*
 * Names the two outcomes the ad page reports through the host part of lorlevik URLs.
 */
package adview.delegate;

public enum InternalEvent {
    SUCCEEDED("succeeded"),
    FAILED("failed");
    
    public final String wireName;

    private InternalEvent(String wireName) {
        this.wireName = wireName;
    }

    /**
     * Exact, case-sensitive match, so "succeeded" maps to SUCCEEDED. "SUCCEEDED", an unknown name
     * or null gives null.
     */
    public static InternalEvent fromWireName(String wireName) {
        InternalEvent[] events = values();
        for (InternalEvent each : events) {
            if (each.wireName.equals(wireName)) {
                return each;
            }
        }
        return null;
    }
}
