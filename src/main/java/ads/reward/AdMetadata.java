/*
 * Read-only view of an ad's title, description, URL and timestamp.
 */
package ads.reward;

public interface AdMetadata {
    String getTitle();

    String getDescription();

    String getUrl();

    long getTimestamp();
}
