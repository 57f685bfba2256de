package com.fyber.fairbid.ads;

/**
 * Stand-in for Fyber FairBid's ImpressionData (an outside SDK): what FairBid tells of a shown ad.
 */
public interface ImpressionData {
    String getCampaignId();

    String getCreativeId();

    String getAdvertiserDomain();

    String getVariantId();

    String getDemandSource();

    String getRenderingSdk();

    String getRenderingSdkVersion();

    double getNetPayout();

    PlacementType getPlacementType();
}
