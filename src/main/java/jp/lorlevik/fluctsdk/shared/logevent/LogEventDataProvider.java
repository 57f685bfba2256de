/*
 * Writes the device, OS, app and network parameters into a log event's params map. It keeps only
 * the application context. getInstance gives one instance for the whole process, created from the
 * first context passed. loadInto overwrites any values already under these keys, and it is marked
 * for worker threads.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.lorlevik.fluctsdk.internal.SdkUtils;
import logevent.storage.LogEventKey;

/**
 * The device and app parameters every log event carries, read when an event is stored or sent.
 */
public class LogEventDataProvider {

    private static LogEventDataProvider instance;

    @NonNull
    public final Context appContext;

    public LogEventDataProvider(@NonNull Context context) {
        // Uses the application context so that a provider held in the static field does not keep
        // an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized LogEventDataProvider getInstance(@NonNull Context context) {
        // Later calls ignore their context argument; the context from the first call is the one
        // kept.
        if (instance == null) {
            instance = new LogEventDataProvider(context);
        }
        return instance;
    }

    @WorkerThread
    public void loadInto(@NonNull Map<String, Object> params) {
        // Each put replaces the value already under that key, so a second loadInto on the same map
        // refreshes values such as the network type.
        params.put(LogEventKey.OS.columnName, "Android");
        params.put(LogEventKey.OS_VERSION.columnName, Build.VERSION.RELEASE);
        params.put(LogEventKey.SDK_VERSION.columnName, "9.4.2");
        params.put(LogEventKey.APP_VERSION.columnName, SdkUtils.getAppVersionName(appContext));
        params.put(LogEventKey.BUNDLE_IDENTIFIER.columnName, appContext.getPackageName());
        params.put(LogEventKey.DEVICE_NAME.columnName, Build.MODEL);
        params.put(LogEventKey.HARDWARE_VERSION.columnName, Build.PRODUCT);
        // Read at load time rather than when the event was built, so a locale or time-zone change
        // in between shows the newer value.
        params.put(LogEventKey.LOCALE.columnName, Locale.getDefault().toString());
        params.put(LogEventKey.TIMEZONE.columnName, TimeZone.getDefault().getID());
        params.put(LogEventKey.NETWORK.columnName, SdkUtils.getActiveNetworkType(appContext));
    }
}
