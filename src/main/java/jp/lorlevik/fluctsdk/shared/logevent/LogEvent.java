package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

/**
 * A log event as LogEventBuilder builds it. Its device and app parameters are filled in by
 * loadProvider, off the main thread, before it is stored or copied for sending.
 */
public class LogEvent implements ILogEvent {

    /** The name of the events that report a crash of the SDK. */
    public static final String CRASH_EVENT_NAME = "crash";

    @NonNull
    private final Map<String, Object> params;
    @NonNull
    private final String eventName;
    @NonNull
    private final String endpoint;
    @Nullable
    private final LogEventDataProvider dataProvider;

    public LogEvent(@NonNull Map<String, Object> params, @NonNull String eventName, @NonNull String endpoint,
                    @Nullable LogEventDataProvider dataProvider) {
        // Copies the builder's map so that later setter calls, or a second build, do not change
        // this event.
        this.params = new HashMap<>(params);
        this.eventName = eventName;
        this.endpoint = endpoint;
        this.dataProvider = dataProvider;
    }

    /** Adds the provider's device and app parameters. */
    public void loadProvider() {
        if (dataProvider != null) {
            // Writes into this event's own map, overwriting any keys that are already set. Each
            // call reads the values again.
            dataProvider.loadInto(params);
        }
    }

    /** Loads the provider's parameters, then takes a snapshot for sending. */
    @NonNull
    public ImmutableLogEvent copyAsImmutable() {
        // Loaded before copying so that the snapshot carries the device and app parameters.
        loadProvider();
        return new ImmutableLogEvent(this);
    }

    @Override
    @NonNull
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    @NonNull
    public String getEventName() {
        return eventName;
    }

    @Override
    @NonNull
    public String getJsonString() {
        return getJsonString(this);
    }

    @Override
    @NonNull
    public Map<String, Object> getParams() {
        // Returns the live map, not a copy; changes to it show up in getJsonString.
        return params;
    }

    @Override
    public boolean isCrashEvent() {
        return isCrashEvent(this);
    }

    @Override
    @NonNull
    public String logMessage() {
        return logMessage(this);
    }

    @Override
    @NonNull
    public String toString() {
        return toString(this);
    }

    @NonNull
    public static String getJsonString(@NonNull ILogEvent event) {
        // Serialized from the map on each call, so it includes any parameters loaded since the
        // last call.
        return new JSONObject(event.getParams()).toString();
    }

    public static boolean isCrashEvent(@NonNull ILogEvent event) {
        // Matches by name only.
        return CRASH_EVENT_NAME.equals(event.getEventName());
    }

    /** Writes the event to the SDK's debug log and returns the line written. */
    @NonNull
    public static String logMessage(@NonNull ILogEvent event) {
        // Locale.ROOT keeps the format independent of the device locale.
        String message = String.format(Locale.ROOT, "LogEvent %s: %s", event.getEventName(), event.getJsonString());
        LorlevikInternalLog.d("LogEvent", message);
        return message;
    }

    @NonNull
    public static String toString(@NonNull ILogEvent event) {
        return String.format(Locale.ROOT, "LogEvent{%s -> %s}", event.getEventName(), event.getEndpoint());
    }
}
