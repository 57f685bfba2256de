package adlog;

/**
 * Takes a native ad's log events (NativeAdRouter fills in the ad's ids and records them).
 */
public interface AdEventLogger {
    /**
     * Implementations decide how and when the event is delivered; the interface sets no threading
     * rule.
     */
    void sendEvent(AdLogEvent adLogEvent);
}
