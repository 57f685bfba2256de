/*
 * Builds the POST body of an auction call. The constructor fixes the endpoint and method through
 * HeliumRequest, and prepare fills the body with the app id, placement, ad type and key, an
 * optional banner size, keywords, bidder names, advertising id and privacy flags.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Keywords;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the auction server for bids on one placement from the given partners. An answer of 204
 * means no bids.
 */
public class AuctionRequest extends HeliumRequest {

    /**
     * The endpoint is built once, at class load: the helium.server system property or a built-in
     * host, followed by /v3/auctions.
     */
    public static final String auctionUrl = String.format(
            "%s/%s/%s",
            System.getProperty("helium.server", "https://rtb-api.example"),
            "v3",
            "auctions"
    );

    public final Keywords keywords;
    public final AdIdentifier adIdentifier;
    public final String adType;
    public final HeliumBannerAd.Size size;
    public final int adKey;
    public final ArrayList<BasePartnerProxy> partners;
    public final PrivacySettings privacySettings;

    public AuctionRequest(Keywords keywords, AdIdentifier adIdentifier, String adType, HeliumBannerAd.Size size,
                          int adKey, RequestListener listener, ArrayList<BasePartnerProxy> partners,
                          PrivacySettings privacySettings) {
        super(listener, auctionUrl, "POST");
        this.keywords = keywords;
        this.adIdentifier = adIdentifier;
        this.adType = adType;
        this.size = size;
        this.adKey = adKey;
        this.partners = partners;
        this.privacySettings = privacySettings;
    }

    @Override
    public void prepare() {
        JSONArray bidders = new JSONArray();
        // Only partner names are sent as bidders, in the list's order; an empty partners list
        // sends an empty array.
        for (BasePartnerProxy partner : partners) {
            bidders.put(partner.partnerName);
        }
        JSONObject body = getBody();
        addBodyParam(body, "app_id", HeliumSdk.getAppId());
        addBodyParam(body, "placement", adIdentifier.placementName);
        addBodyParam(body, "ad_type", adType);
        addBodyParam(body, "ad_key", adKey);
        if (size != null) {
            // The size is sent as width x height text, e.g. 320 and 50 give "320x50"; with no size
            // the key is left out.
            addBodyParam(body, "size", size.width + "x" + size.height);
        }
        // The keyword map becomes a JSON object of string pairs; an empty map sends {}.
        addBodyParam(body, "keywords", new JSONObject(keywords.keywords));
        addBodyParam(body, "bidders", bidders);
        addBodyParam(body, "ifa", getAdvertisingId());
        // Each flag is a Boolean that stays null when the app set none; how a null is written
        // depends on addBodyParam.
        addBodyParam(body, "gdpr_consent", privacySettings.gdprConsent);
        addBodyParam(body, "ccpa_consent", privacySettings.ccpaConsent);
        addBodyParam(body, "coppa", privacySettings.subjectToCoppa);
    }
}
