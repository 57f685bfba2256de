package com.fyber.fairbid.sdk.placements;

/**
 * Stand-in for Fyber FairBid's PlacementsHandler (an outside SDK): the app's placements, as MediationManager holds them.
 */
public class PlacementsHandler {
}
