package cache;

/**
 * A cached text with the time it expires at.
 */
public class CacheEntry {
    public final String content;
    final long expiresAt;

    /**
     * @param timeToLive seconds from now that the entry stays valid
     */
    public CacheEntry(String content, int timeToLive) {
        // 1000L makes the product long, so a large timeToLive cannot overflow int. For example,
        // 3600 s gives now plus 3,600,000 ms.
        this(content, System.currentTimeMillis() + timeToLive * 1000L);
    }

    CacheEntry(String content, long expiresAt) {
        this.content = content;
        this.expiresAt = expiresAt;
    }

    public boolean isValid() {
        // Valid strictly before expiresAt; at that exact millisecond the entry is expired.
        return System.currentTimeMillis() < expiresAt;
    }
}
