/*
 * Selects the header-bidding rewarded video endpoint /sdk/hb/a/rv/ on the lorlevik.adserver host.
 */
package adserver;

/**
 * リワード動画のリクエストを作成する。
 */
public class HbRewardedRequestBuilder extends UrlRequestBuilder {

    @Override
    public String getUrl() {
        return System.getProperty("lorlevik.adserver", "https://delivery.adserver.example") + "/sdk/hb/a/rv/";
    }
}
