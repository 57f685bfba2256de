package com.fyber.fairbid.common.lifecycle;

/**
 * Stand-in for Fyber FairBid's EventStream (an outside SDK), named by the FairBid bridge as a type.
 */
public class EventStream {
}
