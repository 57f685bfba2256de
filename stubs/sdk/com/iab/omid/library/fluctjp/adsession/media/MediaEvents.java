package com.iab.omid.library.fluctjp.adsession.media;

import com.iab.omid.library.fluctjp.adsession.AdSession;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public final class MediaEvents {
    private final AdSession session;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        return new MediaEvents(session);
    }

    /**
     * Both arguments are ignored here, but the OM SDK throws IllegalArgumentException for a
     * duration of zero or less or for a volume outside 0 to 1.
     */
    public void start(float duration, float mediaPlayerVolume) {
        session.events.add("media start");
    }

    public void firstQuartile() {
        session.events.add("media firstQuartile");
    }

    public void midpoint() {
        session.events.add("media midpoint");
    }

    public void thirdQuartile() {
        session.events.add("media thirdQuartile");
    }

    public void complete() {
        session.events.add("media complete");
    }

    public void pause() {
        session.events.add("media pause");
    }

    public void resume() {
        session.events.add("media resume");
    }

    public void skipped() {
        session.events.add("media skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        session.events.add("media volumeChange");
    }

    public void playerStateChange(PlayerState playerState) {
        session.events.add("media " + playerState);
    }

    public void adUserInteraction(InteractionType interactionType) {
        session.events.add("media " + interactionType);
    }
}
