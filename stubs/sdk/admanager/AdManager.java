package admanager;

import adconfig.GameInfo;

/**
 * Stand-in for the Unity SCAR adapter's ad manager (not served by any registry): it holds the game info that
 * the ads and the signals collector share.
 */
public final class AdManager {
    private final GameInfo gameInfo;

    public AdManager(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
