package com.fyber.fairbid.mediation.adapter;

/**
 * Stand-in for Fyber FairBid's AdapterConfiguration (an outside SDK): one network adapter's settings.
 */
public class AdapterConfiguration {
}
