package com.amazon.device.ads;

/**
 * Stand-in for the Amazon APS SDK's DTBFetchFactory (an outside SDK): the one factory of the SDK's fetchers.
 */
public class DTBFetchFactory {
    private static final DTBFetchFactory instance = new DTBFetchFactory();

    public static DTBFetchFactory getInstance() {
        return instance;
    }
}
