/*
 * Builds native-ad requests. The base URL comes from the lorlevik.native system property or its
 * default host, and each e_ parameter tells the server whether the publisher's view binder has a
 * slot for that element. The base request then goes through AdRequestBuilder.build, which adds
 * device data and targeting and returns the task to run.
 */
package adserver;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.shared.MediaId;

public class NativeAdRequestBuilder extends AdRequestBuilder {

    public AdServerRequestTask buildRequest(Context context, MediaId mediaId, LorlevikViewBinder viewBinder, LorlevikAdRequestTargeting targeting) {
        HttpRequest baseRequest = createHttpRequest(viewBinder);
        return super.build(context, baseRequest, mediaId, targeting);
    }

    public HttpRequest createHttpRequest(LorlevikViewBinder viewBinder) {
        // protocols is fixed at 7 here, unlike the 3,6 sent by the URL-based builders. All eight
        // element flags are always sent.
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder(System.getProperty("lorlevik.native", "https://native.adserver.example") + "/sdk/a/ncr/v1")
                .addParam("ncr_adv", "")
                .addParam("protocols", "7")
                .addParam("e_title", elementValue(viewBinder, LorlevikViewBinder.Element.TITLE))
                .addParam("e_description", elementValue(viewBinder, LorlevikViewBinder.Element.DESCRIPTION))
                .addParam("e_mainMedia", elementValue(viewBinder, LorlevikViewBinder.Element.MAIN_MEDIA))
                .addParam("e_icon", elementValue(viewBinder, LorlevikViewBinder.Element.ICON))
                .addParam("e_adchoice", elementValue(viewBinder, LorlevikViewBinder.Element.ADCHOICE))
                .addParam("e_buttonLabel", elementValue(viewBinder, LorlevikViewBinder.Element.CTA_LABEL))
                .addParam("e_productName", elementValue(viewBinder, LorlevikViewBinder.Element.PRODUCT_NAME))
                .addParam("e_advertiserName", elementValue(viewBinder, LorlevikViewBinder.Element.ADVERTISER_NAME));
        return httpRequestBuilder.build();
    }

    /**
     * Turns the binder's answer into the string true or false for use as a query value.
     */
    public final String elementValue(LorlevikViewBinder viewBinder, LorlevikViewBinder.Element element) {
        return String.valueOf(viewBinder.hasElement(element));
    }


}
