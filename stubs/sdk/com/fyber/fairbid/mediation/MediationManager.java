package com.fyber.fairbid.mediation;

import com.fyber.fairbid.sdk.placements.PlacementsHandler;

/**
 * Stand-in for Fyber FairBid's MediationManager (an outside SDK): the one manager, reached through its
 * Companion as Kotlin code exposes it, and the placements it handles.
 */
public final class MediationManager {
    public static final Companion Companion = new Companion();

    private static final MediationManager instance = new MediationManager();

    private final PlacementsHandler placementsHandler = new PlacementsHandler();

    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }

    public static final class Companion {
        public MediationManager getInstance() {
            return instance;
        }
    }
}
