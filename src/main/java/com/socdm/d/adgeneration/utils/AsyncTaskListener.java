package com.socdm.d.adgeneration.utils;

/**
 * Receives the result of an async task on the main thread: its result or the exception that ended it.
 */
public interface AsyncTaskListener {

    /**
     * result is whatever the task produced; for HttpURLConnectionTask it is the body String.
     */
    void onSuccess(Object result);

    void onError(Exception e);
}
