/*
 * Reads a raw resource into a string on a short-lived background thread. It delivers a Success or
 * Failure result to the callback through the caller's handler. load uses a handler on the main
 * looper, while loadAsync accepts any handler. Each call starts its own HandlerThread, posts one
 * read task to it and quits it afterwards.
 */
package app.io;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads string content from a raw resource on a background thread.
 */
public class StringResourceLoader {

    public interface Callback {
        void onResult(LoadResult result);
    }

    /**
     * Callers tell the outcome apart with instanceof and then read either the content or the
     * cause.
     */
    public abstract static class LoadResult {
        public static class Success extends LoadResult {
            public final String content;

            public Success(String content) {
                this.content = content;
            }
        }

        public static class Failure extends LoadResult {
            public final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }
        }
    }

    public final Context context;

    public final int rawResId;

    public final Charset charset;

    public final Callback callback;

    /**
     * Charset used by the three-argument constructor.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public StringResourceLoader(Context context, int rawResId, Callback callback) {
        this(context, rawResId, callback, UTF_8);
    }

    public StringResourceLoader(Context context, int rawResId,
                                Callback callback, Charset charset) {
        this.context = context;
        this.rawResId = rawResId;
        this.callback = callback;
        this.charset = charset;
    }

    public void load() {
        // Binding the handler to the main looper makes the callback run on the main thread.
        loadAsync(new Handler(context.getMainLooper()));
    }

    /**
     * Loads the resource on a background thread and posts the result to the given handler.
     */
    public void loadAsync(final Handler callerHandler) {
        final HandlerThread thread =
                new HandlerThread("jp.lorlevik.fluctsdk.internal.io.StringResourceLoader.ioThread");
        // The thread is started before getLooper, which only yields a looper once the thread is
        // running.
        thread.start();

        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadContent();
                } finally {
                    // Quitting in finally ends this call's thread even if loading throws.
                    thread.quit();
                }
            }

            public final void loadContent() {
                final Resources resources = StringResourceLoader.this.context.getResources();
                String content;

                try {
                    final InputStream stream = resources.openRawResource(rawResId);
                    try {
                        // The buffer is sized by available(). The string is built from only the
                        // bytes that the single read call reports in readSize.
                        final int size = stream.available();
                        final byte[] buffer = new byte[size];
                        final int readSize = stream.read(buffer);
                        content = new String(buffer, 0, readSize, charset);
                    } finally {
                        stream.close();
                    }
                } catch (IOException | Resources.NotFoundException e) {
                    postError(callerHandler, e);
                    return;
                }

                postSuccess(callerHandler, content);
            }
        });
    }

    /**
     * Wraps the content in a Success and runs the callback on the handler's thread, not on the I/O
     * thread.
     */
    public final void postSuccess(Handler callerHandler, final String content) {
        callerHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.Success(content));
            }
        });
    }

    public final void postError(Handler callerHandler, final Throwable cause) {
        callerHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.Failure(cause));
            }
        });
    }
}
