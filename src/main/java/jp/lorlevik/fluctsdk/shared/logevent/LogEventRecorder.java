package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.internal.MetaDataReader;
import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * Records log events and sends them to their endpoints. The one recorder of the process queues in
 * memory (LogEventRecorder_InMemory), unless the app's manifest sets the meta-data
 * "jp.lorlevik.fluctsdk.useLegacyLogEvent" to true, which stores events in SQLite first
 * (LogEventRecorder_Legacy).
 */
public abstract class LogEventRecorder {

    /**
     * One recorder per process. The type is chosen once, when it is first requested.
     */
    private static LogEventRecorder instance;

    public abstract void addEvent(LogEvent event);

    public static synchronized LogEventRecorder getInstance(@NonNull Context context) {
        if (instance == null) {
            // The application context is used so that the singleton never keeps an Activity alive.
            Context appContext = context.getApplicationContext();
            // The flag defaults to false, giving the in-memory recorder. It is read only once, so
            // a change takes effect only in a new process.
            if (new MetaDataReader(appContext).getBooleanMetaData("useLegacyLogEvent", false)) {
                instance = new LogEventRecorder_Legacy(appContext);
            } else {
                instance = new LogEventRecorder_InMemory(appContext, new LogWriter());
            }
        }
        return instance;
    }
}
