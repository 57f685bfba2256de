/*
 * Holds a log event's parameters, name and endpoint in final fields. The parameters are copied
 * into a new HashMap on construction, so later changes to the caller's map do not reach this
 * event. Serialization, crash detection and message formatting are delegated to static helpers on
 * LogEvent, which receive this instance.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ImmutableLogEvent implements ILogEvent
{
    @NonNull
    private final Map<String, Object> params;
    @NonNull
    private final String eventName;
    @NonNull
    private final String endpoint;

    public ImmutableLogEvent(@NonNull Map<String, Object> params, @NonNull String eventName, @NonNull String endpoint)
    {
        this.params = new HashMap<>(params);
        this.eventName = eventName;
        this.endpoint = endpoint;
    }

    /**
     * Snapshots any ILogEvent through the main constructor, so its parameter map is copied the
     * same way.
     */
    public ImmutableLogEvent(@NonNull ILogEvent base)
    {
        this(base.getParams(), base.getEventName(), base.getEndpoint());
    }

    @Override
    @NonNull
    public String getEndpoint()
    {
        return endpoint;
    }

    @Override
    @NonNull
    public String getEventName()
    {
        return eventName;
    }

    @Override
    @NonNull
    public String getJsonString()
    {
        return LogEvent.getJsonString(this);
    }

    @Override
    @NonNull
    public Map<String, Object> getParams()
    {
        // Returns the internal copy itself rather than a further copy.
        return params;
    }

    @Override
    public boolean isCrashEvent()
    {
        return LogEvent.isCrashEvent(this);
    }

    @Override
    @NonNull
    public String logMessage()
    {
        return LogEvent.logMessage(this);
    }

    @Override
    @NonNull
    public String toString()
    {
        return LogEvent.toString(this);
    }
}
