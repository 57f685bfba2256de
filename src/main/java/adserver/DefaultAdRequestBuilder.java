/*
 * Builds a request to the general delivery endpoint with the screen size and fixed api,
 * deliveryType and href values, then passes it through AdRequestBuilder.build with no targeting.
 */
package adserver;

import android.content.Context;
import android.util.DisplayMetrics;

import jp.lorlevik.fluctsdk.shared.MediaId;

public class DefaultAdRequestBuilder extends AdRequestBuilder {

    public AdServerRequestTask request(Context context, MediaId mediaId, String childDirectedOption, String under13DirectedOption) {
        HttpRequest baseRequest = buildDefaultRequest(context);
        // With null targeting, child and underage are sent as false, no rate is added, and the
        // task may load the advertising ID.
        return super.build(context, baseRequest, mediaId, null);
    }

    public final HttpRequest buildDefaultRequest(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new HttpRequest.HttpRequestBuilder(System.getProperty("lorlevik.adserver", "https://delivery.adserver.example") + "/sdk/a/p/")
                .addParam("api", "5,6")
                .addParam("devicew", String.valueOf(displayMetrics.widthPixels))
                .addParam("deviceh", String.valueOf(displayMetrics.heightPixels))
                .addParam("deliveryType", "SDK")
                .addParam("href", "https://publisher.adserver.example")
                .build();
    }

}
