package adconfig;

/**
 * Stand-in for the Unity SCAR adapter's game info (not served by any registry): made from the game id, which
 * nothing reads.
 */
public final class GameInfo {
    public GameInfo(String gameId) {
    }
}
