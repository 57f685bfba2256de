/*
 * Runs doInBackground on a shared cached thread pool and delivers the outcome on the main looper.
 * execute calls onPreExecute on the calling thread, then wraps doInBackground in a FutureTask.
 * When the task completes, the FutureTask's done hook posts finish to the main thread. finish
 * chooses onCancelled or onPostExecute by reading the cancelled flag at delivery time.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The SDK's background task, in the manner of android.os.AsyncTask: onPreExecute on the calling
 * thread, doInBackground on a worker thread, then on the main thread onPostExecute with the result,
 * or onCancelled once the task was cancelled (also from inside doInBackground).
 */
public abstract class LorlevikAsyncTask<P, Pr, R> {

    /** What a task is for. */
    public enum Feature {
        AD_SERVER_REQUEST,
        GOOGLE_AD_ID,
        LOG_EVENT_RECORD,
        LOG_EVENT_SEND,
        VIDEO_CLEANER,
        XML_PARSE_URL
    }

    /**
     * Cached pool: threads are created as needed and reused, and every task shares the pool.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final Feature feature;
    /**
     * volatile because cancel may run on one thread while done and finish read the flag on others.
     */
    private volatile boolean cancelled = false;
    private FutureTask<R> future;

    public LorlevikAsyncTask(Feature feature) {
        this.feature = feature;
    }

    public void onPreExecute() {
    }

    public abstract R doInBackground(P... params);

    public void onPostExecute(R result) {
    }

    public void onCancelled() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SafeVarargs
    public final LorlevikAsyncTask<P, Pr, R> execute(final P... params) {
        // Created before the worker starts, so done can post to the main thread from whichever
        // thread completes the future.
        final Handler main = new Handler(Looper.getMainLooper());
        onPreExecute();
        future = new FutureTask<R>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                R result = null;
                // Inside the FutureTask subclass, this isCancelled is FutureTask's own method, so
                // get is skipped for a cancelled future, which would otherwise throw.
                if (!isCancelled()) {
                    try {
                        result = get();
                    } catch (InterruptedException e) {
                        // On interrupt the result stays null and the interrupt flag is restored;
                        // onPostExecute still runs, with null.
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        // Thrown from done on the completing thread, so nothing is posted and
                        // neither onPostExecute nor onCancelled runs.
                        throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                    }
                }
                final R delivered = result;
                // finish runs later on the main thread, so a cancel that happens before it runs
                // still routes to onCancelled.
                main.post(() -> finish(delivered));
            }
        };
        EXECUTOR.execute(future);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Set before the future is cancelled, so finish sees it even if the future has already
        // completed. If execute was never called, the method returns true and only the flag
        // changes.
        cancelled = true;
        return future == null || future.cancel(mayInterruptIfRunning);
    }

    private void finish(R result) {
        if (cancelled) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }
}
