/*
 * Tests the in-memory and SQLite log event recorders against a local log server. The server
 * subclass records how many events each POST carried in batches. recorder() builds the in-memory
 * recorder with a real sender, a 200 ms debounce and an endpoint with its query stripped. event()
 * makes a "load" event for media id 1000 and the given unit. await polls for up to 10 s and then
 * asserts, so each test fails there if the condition is never met.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jp.lorlevik.fluctsdk.eventlogger.EventLogger;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.MediaId;
import localserver.LorlevikLogServer;
import logevent.storage.LogEventDataSource;
import logevent.storage.LogEventDatabaseHelper;
import logevent.storage.LogEventSender;
import storage.LogEventStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogEventRecorderTest {
    /** The number of events each POST carried. */
    private final List<Integer> batches = new CopyOnWriteArrayList<>();
    private final LorlevikLogServer server = new LorlevikLogServer() {
        @Override
        protected void handle(HttpExchange exchange) throws IOException {
            // Counting the stored events before and after super.handle gives this POST's event
            // count, so a refused POST adds 0.
            int before = events.size();
            super.handle(exchange);
            batches.add(events.size() - before);
        }
    };
    private Application app;
    private String endpoint;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        endpoint = server.start("lorlevik.log", "/log");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The in-memory recorder with its own sender and logger, its 20 s debounce cut to 200 ms. */
    private LogEventRecorder_InMemory recorder() {
        // Each dependency is given explicitly, so only the debounce period differs from what the
        // recorder would request.
        return new LogEventRecorder_InMemory(app, new LogWriter(), new LogEventRecorder_InMemory.IDependencies() {
            @Override
            @NonNull
            public LogEventSender newLogEventSender(@NonNull android.content.Context context, @NonNull LogWriter l) {
                return new LogEventSender(context, l);
            }

            @Override
            @NonNull
            public EventLogger<ImmutableLogEvent> newLogger(long debouncePeriodMillis,
                    @NonNull EventLogger.ICallback<ImmutableLogEvent> callback, int clusterSize) {
                // Ignores the requested debounce period and uses 200 ms, while keeping the
                // recorder's cluster size.
                return new EventLogger<>(200, callback, clusterSize);
            }

            @Override
            @NonNull
            public String retrieveEndpoint(@NonNull URL requestURL) {
                // Removes the query, so a request URL that carries parameters still maps to the
                // bare endpoint.
                return Uri.parse(requestURL.toString()).buildUpon().clearQuery().build().toString();
            }
        });
    }

    private LogEvent event(String unit) {
        return new LogEventBuilder(endpoint, "load")
                .setMediaId(new MediaId("1000", unit))
                .setDataProvider(LogEventDataProvider.getInstance(app))
                .build();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void eventsAreSentInBatchesOfTenAsJsonAndAccepted() throws Exception {
        LogEventRecorder_InMemory recorder = recorder();
        // Twelve events cannot fit in one POST of at most ten, so at least two POSTs must arrive.
        for (int i = 0; i < 12; i++) {
            recorder.addEvent(event("u" + i));
        }

        // Waits until the batches add up to all 12 events, whatever the split.
        await(() -> batches.stream().mapToInt(Integer::intValue).sum() == 12);
        // however the events spread over the debounce, no POST carries more than ten
        assertTrue(batches.toString(), batches.stream().allMatch(batch -> batch <= 10));
        // loadProvider ran before sending: the app's bundle is in every event.
        for (JSONObject sent : server.events) {
            assertEquals(app.getPackageName(), sent.getString("bundle"));
        }
    }

    @Test
    public void eventsRefusedWith503AreKeptAndSentAgain() throws Exception {
        // The server refuses the first POST it receives.
        server.unavailableFor = 1;
        LogEventRecorder_InMemory recorder = recorder();
        recorder.addEvent(event("u1"));
        recorder.addEvent(event("u2"));

        // Only accepted POSTs add events, so reaching two means the refused events were kept and
        // sent again.
        await(() -> server.events.size() == 2);
        // The first POST was refused; the second carried both events again.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void theSqliteRecorderStoresEachEvent() throws Exception {
        // The legacy recorder writes events to SQLite rather than holding them in memory.
        LogEventRecorder_Legacy recorder = new LogEventRecorder_Legacy(app);
        recorder.addEvent(event("u1"));
        // a crash event is stored at once, so the database exists before the test opens its own helper on it
        recorder.addEvent(new LogEventBuilder(endpoint, "crash").setDataProvider(LogEventDataProvider.getInstance(app)).build());

        // A separate data source on the same database; countEvents is polled because the
        // recorder's writes may finish after addEvent returns.
        LogEventDataSource stored = new LogEventDataSource(new LogEventStorage(new LogEventDatabaseHelper(app)));
        await(() -> stored.countEvents() == 2);
        List<?> endpoints = stored.fetchEndpoints();
        // Both events share one endpoint, and the stored endpoints list holds it just once.
        assertEquals(List.of(endpoint), endpoints);
    }
}
