package com.verizon.ads;

/**
 * Stand-in for Verizon Ads' DataStore (an outside SDK), named by Ad Quality's Verizon bridge as a type.
 */
public class DataStore {
}
