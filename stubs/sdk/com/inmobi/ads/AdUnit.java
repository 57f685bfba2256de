package com.inmobi.ads;

/**
 * Stand-in for InMobi's AdUnit (an outside SDK): the markup and creative types of its ads.
 */
public class AdUnit {

    public enum AdMarkupType {
        AD_MARKUP_TYPE_INM_HTML,
        AD_MARKUP_TYPE_INM_JSON,
        AD_MARKUP_TYPE_UNKNOWN
    }

    public enum AdCreativeType {
        AD_CREATIVE_TYPE_DISPLAY,
        AD_CREATIVE_TYPE_VIDEO,
        AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN
    }
}
