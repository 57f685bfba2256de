package com.verizon.ads.support;

import com.verizon.ads.CreativeInfo;

/**
 * Stand-in for Verizon Ads' VASPlacement (an outside SDK): a placement knows the creative it shows.
 */
public interface VASPlacement {
    CreativeInfo getCreativeInfo();
}
