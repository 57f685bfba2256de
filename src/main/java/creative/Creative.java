package creative;

import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

/**
 * One entry of a rewarded-video ad config: the ad network's custom event (class_name), the
 * parameters it is handed, its place in the waterfall (lowest priority first) and the URL to call
 * when its ad starts.
 */
public class Creative {
    /**
     * ADNW is the only type, and CreativeFactory gives it to every creative it makes.
     */
    public enum Type {
        ADNW
    }

    private final String className;
    /**
     * Held as given, not copied; CreativeFactory hands in a fresh map for each creative.
     */
    private final Map<String, String> params;
    private final int priority;
    private final Type type;
    private final String trackingEvent;
    private final AdNetwork adNetwork;

    public Creative(String className, Map<String, String> params, int priority, Type type, String trackingEvent,
                    AdNetwork adNetwork) {
        this.className = className;
        this.params = params;
        this.priority = priority;
        this.type = type;
        this.trackingEvent = trackingEvent;
        this.adNetwork = adNetwork;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getPriority() {
        return priority;
    }

    public Type getType() {
        return type;
    }

    /** The start-tracking URL, or null. */
    public String getTrackingEvent() {
        return trackingEvent;
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }
}
