/*
 * Selects the header-bidding video endpoint /sdk/hb/a/vi/ on the lorlevik.adserver host.
 */
package adserver;

/**
 * 動画のリクエストを作成する。
 */
public class HbVideoRequestBuilder extends UrlRequestBuilder {

    @Override
    public String getUrl() {
        return System.getProperty("lorlevik.adserver", "https://delivery.adserver.example") + "/sdk/hb/a/vi/";
    }
}
