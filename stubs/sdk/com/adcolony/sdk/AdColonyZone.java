package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyZone (an outside SDK): a zone; b() (obfuscated) tells whether it is a
 * rewarded zone.
 */
public class AdColonyZone {
    private final boolean rewarded;

    public AdColonyZone(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean b() {
        return rewarded;
    }
}
