package com.fyber.fairbid.mediation.abstr;

/**
 * Stand-in for Fyber FairBid's CachedAd (an outside SDK), named by the FairBid bridge as a type.
 */
public class CachedAd {
}
