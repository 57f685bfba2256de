package com.fyber.ads.internal;

/**
 * Stand-in for Fyber OfferWall's Offer (an outside SDK), named by Ad Quality's Fyber bridge as a type.
 */
public class Offer {
}
