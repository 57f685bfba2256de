package adconfig;

/**
 * Stand-in for the Unity SCAR adapter's game info (not served by any registry): the game id.
 */
public final class GameInfo {
    private final String gameId;

    public GameInfo(String gameId) {
        this.gameId = gameId;
    }
}
