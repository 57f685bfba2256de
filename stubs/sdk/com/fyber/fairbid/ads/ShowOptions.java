package com.fyber.fairbid.ads;

/**
 * Stand-in for Fyber FairBid's ShowOptions (an outside SDK), named by Ad Quality's FairBid bridge as a type.
 */
public class ShowOptions {
}
