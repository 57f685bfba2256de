/*
 * The callbacks through which a nend video ad reports loading, playback and clicks to the app.
 */
package net.nend.android;

/**
 * The load and playback events of a nend video ad.
 */
public interface NendAdVideoListener {
    void onLoaded(NendAdVideo nendAdVideo);

    /**
     * For the interstitial, errorCode is an HTTP status or a client error code such as 601 or 602.
     */
    void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode);

    void onFailedToPlay(NendAdVideo nendAdVideo);

    void onShown(NendAdVideo nendAdVideo);

    void onClosed(NendAdVideo nendAdVideo);

    void onStarted(NendAdVideo nendAdVideo);

    void onStopped(NendAdVideo nendAdVideo);

    void onCompleted(NendAdVideo nendAdVideo);

    void onAdClicked(NendAdVideo nendAdVideo);

    void onInformationClicked(NendAdVideo nendAdVideo);
}
