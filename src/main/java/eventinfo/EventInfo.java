package eventinfo;

/**
 * What comes with a tracking event to a TrackingHandler; nothing in VAMP's tracking fills it yet.
 */
public class EventInfo {
}
