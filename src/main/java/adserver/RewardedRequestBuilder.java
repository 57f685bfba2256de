/*
 * Selects the rewarded video endpoint /sdk/a/rv/ on the lorlevik.adserver host.
 */
package adserver;

/**
 * リワード動画のリクエストを作成する。
 */
public class RewardedRequestBuilder extends UrlRequestBuilder {

    @Override
    public String getUrl() {
        return System.getProperty("lorlevik.adserver", "https://delivery.adserver.example") + "/sdk/a/rv/";
    }
}
