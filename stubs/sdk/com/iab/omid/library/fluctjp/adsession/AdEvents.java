package com.iab.omid.library.fluctjp.adsession;

import com.iab.omid.library.fluctjp.adsession.media.VastProperties;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script. */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    /**
     * The OM SDK throws when AdEvents already exist for the session.
     */
    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.events.add("impression");
    }

    public void loaded(VastProperties properties) {
        session.events.add("loaded");
    }
}
