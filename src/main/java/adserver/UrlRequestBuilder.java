/*
 * Shared request building for ad formats whose subclasses differ only in the endpoint that getUrl
 * returns. createHttpRequest adds the screen size both in physical pixels and in
 * density-independent units, plus the OMID API code when Lorlevik.useOmsdk is on. buildRequest
 * then passes that base request through AdRequestBuilder.build.
 */
package adserver;

import android.content.Context;
import android.util.DisplayMetrics;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.internal.ApiFramework;
import jp.lorlevik.fluctsdk.shared.MediaId;

public abstract class UrlRequestBuilder extends AdRequestBuilder {

    public AdServerRequestTask buildRequest(Context context, MediaId mediaId, LorlevikAdRequestTargeting targeting) {
        HttpRequest baseRequest = createHttpRequest(context);
        return super.build(context, baseRequest, mediaId, targeting);
    }

    /**
     * URLのリクエストを作成する。
     * @param context Context
     * @return HttpRequest
     */
    public HttpRequest createHttpRequest(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // w and h are in dp. For example, a 1080-pixel-wide screen at density 2.625 gives 1080 /
        // 2.625 = 411.43, which rounds to 411.
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder(getUrl())
                .addParam("protocols", "3,6")
                .addParam("devicew", String.valueOf(displayMetrics.widthPixels))
                .addParam("deviceh", String.valueOf(displayMetrics.heightPixels))
                .addParam("w", String.valueOf(Math.round(displayMetrics.widthPixels / displayMetrics.density)))
                .addParam("h", String.valueOf(Math.round(displayMetrics.heightPixels / displayMetrics.density)));
        // When OMSDK is off, api is omitted entirely.
        if (Lorlevik.useOmsdk()) {
            httpRequestBuilder.addParam("api", ApiFramework.joinCodes(ApiFramework.OMID1));
        }
        return httpRequestBuilder.build();
    }

    /**
     * URL を取得します。
     * @return URL
     */
    public abstract String getUrl();
}
