package com.verizon.ads.inlineplacement;

/**
 * Stand-in for Verizon Ads' InlineAdAdapter (an outside SDK) and its listener, named by Ad Quality's Verizon
 * bridge as types.
 */
public interface InlineAdAdapter {

    interface InlineAdAdapterListener {
    }
}
