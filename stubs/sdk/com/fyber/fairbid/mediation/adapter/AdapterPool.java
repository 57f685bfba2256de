package com.fyber.fairbid.mediation.adapter;

/**
 * Stand-in for Fyber FairBid's AdapterPool (an outside SDK), named by the FairBid bridge as a type.
 */
public class AdapterPool {
}
