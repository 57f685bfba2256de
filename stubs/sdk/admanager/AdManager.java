package admanager;

import adconfig.GameInfo;

/**
 * Stand-in for the Unity SCAR adapter's ad manager (not served by any registry): made from the game info, which
 * the ads and the signals collector share; nothing reads it.
 */
public final class AdManager {
    public AdManager(GameInfo gameInfo) {
    }
}
