package com.google.android.gms.games;

/**
 * Stand-in for the Play Games v2 SDK's AnnotatedData: a loaded result.
 */
public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
