package signals;

import admanager.AdManager;

/**
 * Stand-in for the Unity SCAR adapter's signals collector (not served by any registry): it is built on the ad
 * manager and collects nothing (the adapter calls none of its members).
 */
public final class SignalsCollector {
    public SignalsCollector(AdManager adManager) {
    }
}
