/*
 * POST request that reports an ad reward, sending the auction id as the auction_id body field to
 * the v2 reward event endpoint under the helium.server base.
 */
package com.chartboost.heliumsdk.impl;

public class RewardEventRequest extends HeliumRequest {

    public final String auctionId;

    public static final String rewardUrl = String.format(
            "%s/%s/%s",
            System.getProperty("helium.server", "https://sdk-api.example"),
            "v2",
            "event/reward"
    );

    public RewardEventRequest(String auctionId, RequestListener listener) {
        super(listener,rewardUrl,"POST");
        this.auctionId = auctionId;
    }

    @Override
    public void prepare() {
        addBodyParam(getBody(),"auction_id", this.auctionId);
    }
}
