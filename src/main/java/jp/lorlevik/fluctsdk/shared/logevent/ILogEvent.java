package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One log event: its name, the endpoint it is sent to, and its parameters (sent as one JSON
 * object).
 */
public interface ILogEvent {
    @NonNull
    String getEndpoint();

    @NonNull
    String getEventName();

    /**
     * The parameters from getParams, serialized as one JSON object.
     */
    @NonNull
    String getJsonString();

    @NonNull
    Map<String, Object> getParams();

    boolean isCrashEvent();

    /**
     * Writes the event to the debug log and returns the line written.
     */
    @NonNull
    String logMessage();
}
