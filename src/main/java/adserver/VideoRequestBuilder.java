/*
 * Selects the video endpoint /sdk/a/vi/ on the lorlevik.adserver host.
 */
package adserver;

/**
 * 動画のリクエストを作成する。
 */
public class VideoRequestBuilder extends UrlRequestBuilder {

    @Override
    public String getUrl() {
        return System.getProperty("lorlevik.adserver", "https://delivery.adserver.example") + "/sdk/a/vi/";
    }
}
