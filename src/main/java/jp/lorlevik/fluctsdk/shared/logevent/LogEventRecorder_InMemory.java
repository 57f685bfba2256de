/*
 * Records log events in memory and sends them in batches. addEvent hands each event to a cached
 * thread pool, which copies it as an ImmutableLogEvent and schedules it on an EventLogger built
 * with a 20000 ms debounce period and a cluster size of 10. When the logger fires, the callback
 * runs tryRequest, which sends the outstanding events grouped by endpoint and returns the events
 * whose request was not accepted. Collaborators are created through IDependencies, so tests can
 * substitute the sender, the logger and endpoint extraction.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.lorlevik.fluctsdk.eventlogger.EventLogger;
import jp.lorlevik.fluctsdk.shared.LogWriter;

import logevent.storage.LogEventSender;

import adserver.HttpResponse;

class LogEventRecorder_InMemory extends LogEventRecorder
{
    private static final String TAG = "LogEventRecorder_InMemory";
    @NonNull
    private final Context applicationContext;
    @NonNull
    private final LogWriter logcat;
    @NonNull
    private final EventLogger<ImmutableLogEvent> logger;
    @NonNull
    private final IDependencies deps;

    @AnyThread
    public LogEventRecorder_InMemory(@NonNull Context context, @NonNull LogWriter l)
    {
        // The default dependencies use the real sender and EventLogger, and derive the endpoint by
        // stripping the query from the request URL.
        this(context, l, new IDependencies()
        {
            @Override
            @NonNull
            public LogEventSender newLogEventSender(
                    @NonNull Context context,
                    @NonNull LogWriter l)
            {
                return new LogEventSender(context, l);
            }

            @Override
            @NonNull
            public EventLogger<ImmutableLogEvent> newLogger(
                    long debouncePeriodMillis,
                    @NonNull EventLogger.ICallback<ImmutableLogEvent> callback,
                    int clusterSize)
            {
                return new EventLogger<>(debouncePeriodMillis, callback, clusterSize);
            }

            @Override
            @NonNull
            public String retrieveEndpoint(@NonNull URL requestURL)
            {
                // Drops only the query part and keeps scheme, host and path, so the debug message
                // names the endpoint without its parameters.
                return Uri.parse(requestURL.toString()).buildUpon().clearQuery().build().toString();
            }
        });
    }

    @VisibleForTesting
    public interface IDependencies
    {
        @NonNull
        LogEventSender newLogEventSender(@NonNull Context context, @NonNull LogWriter l);
        @NonNull
        EventLogger<ImmutableLogEvent> newLogger(
                long debouncePeriodMillis,
                @NonNull EventLogger.ICallback<ImmutableLogEvent> callback,
                int clusterSize);
        @NonNull
        String retrieveEndpoint(@NonNull URL requestURL);
    }

    @NonNull
    private List<ImmutableLogEvent> tryRequest(@NonNull List<ImmutableLogEvent> outstanding)
    {
        // Collects the events from rejected requests; an empty result means every group was
        // accepted.
        List<ImmutableLogEvent> unsent = new LinkedList<>();

        // A new sender is created for each flush, and each returned pair couples a response with
        // the events carried by that request.
        List<Pair<HttpResponse, List<ImmutableLogEvent>>> responses =
                 deps.newLogEventSender(applicationContext, logcat).groupByEndpoint(outstanding);

        for (Pair<HttpResponse, List<ImmutableLogEvent>> res : responses)
        {
            if (LogEventSender.isAccepted(res.first))
            {
                String endpoint = deps.retrieveEndpoint(res.first.getRequest().getUrl());
                logcat.debug(TAG, LogEventSender.formatSuccess(res.second.size(), endpoint));
            }
            else
            {
                logcat.warn(TAG, "failed to send LogEvents");
                // Events from rejected requests are returned to the caller instead of being
                // dropped here.
                unsent.addAll(res.second);
            }
        }

        return unsent;
    }

    /**
     * This is public so tests can trigger a flush directly. Java field initializers run before the
     * constructor body, so this is already set when the constructor passes it to newLogger.
     */
    @VisibleForTesting
    public final EventLogger.ICallback<ImmutableLogEvent> callback =
            new EventLogger.ICallback<ImmutableLogEvent>()
    {
        @Override
        @NonNull
        public List<ImmutableLogEvent> debounced(@NonNull List<ImmutableLogEvent> outstanding)
        {
            return tryRequest(outstanding);
        }
    };

    /**
     * A cached pool starts a new thread when none is idle, so addEvent never blocks its caller on
     * copying or scheduling.
     */
    private final ExecutorService warmer = Executors.newCachedThreadPool();

    @AnyThread
    public LogEventRecorder_InMemory(
            @NonNull Context context,
            @NonNull LogWriter l,
            @NonNull IDependencies deps)
    {
        this.applicationContext = context.getApplicationContext();
        this.logcat = l;

        this.logger = deps.newLogger(20000L, callback, 10);
        this.deps = deps;
    }

    @Override
    @AnyThread
    public void addEvent(final LogEvent mutable)
    {
        // Copy and schedule the event on a background thread
        warmer.execute(new Runnable()
        {
            @Override
            public void run()
            {
                ImmutableLogEvent ev = mutable.copyAsImmutable();
                logger.schedule(ev);
                logcat.debug(TAG, LogEventSender.formatInserted(ev));
            }
        });
    }
}
