package adcore;

/**
 * Stand-in for the Unity SCAR adapter's ad configuration (not served by any registry): the key a loaded ad is
 * kept under.
 */
public final class AdMetadata {
    private final String key;

    public AdMetadata(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
