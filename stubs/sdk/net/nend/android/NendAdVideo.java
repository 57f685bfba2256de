package net.nend.android;

/**
 * Stand-in for the nend SDK's NendAdVideo: the base of the video ad types, holding the listener
 * that the ad answers.
 */
public abstract class NendAdVideo {
    NendAdVideoListener listener;

    public void setAdListener(NendAdVideoListener listener) {
        this.listener = listener;
    }
}
