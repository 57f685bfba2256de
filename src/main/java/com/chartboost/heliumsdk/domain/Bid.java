/*
 * Fixed record of one partner's offer for an ad: which ad it is for, the partner and its own
 * placement id, and the price that Bids sorts on, highest first.
 */
package com.chartboost.heliumsdk.domain;

/** One partner's bid in an auction. */
public class Bid {
    public final AdIdentifier adIdentifier;
    public final String partnerName;
    public final String partnerPlacementName;
    public final double price;

    public Bid(AdIdentifier adIdentifier, String partnerName, String partnerPlacementName,
               double price) {
        this.adIdentifier = adIdentifier;
        this.partnerName = partnerName;
        this.partnerPlacementName = partnerPlacementName;
        this.price = price;
    }
}
