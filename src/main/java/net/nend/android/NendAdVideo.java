package net.nend.android;

/**
 * The base of nend's video ad types, holding the listener that the ad answers.
 */
public abstract class NendAdVideo {
    /**
     * Null until set; every callback checks it before use.
     */
    NendAdVideoListener listener;

    public void setAdListener(NendAdVideoListener listener) {
        this.listener = listener;
    }
}
