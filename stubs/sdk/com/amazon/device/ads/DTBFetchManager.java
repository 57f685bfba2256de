package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBFetchManager (an outside SDK): the fetcher of one slot's bids.
 */
public class DTBFetchManager {
}
