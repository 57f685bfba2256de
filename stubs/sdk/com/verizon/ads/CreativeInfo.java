package com.verizon.ads;

/**
 * Stand-in for Verizon Ads' CreativeInfo (an outside SDK): a creative's id and the demand source it came from.
 */
public class CreativeInfo {
    private final String creativeId;
    private final String demandSource;

    public CreativeInfo(String creativeId, String demandSource) {
        this.creativeId = creativeId;
        this.demandSource = demandSource;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getDemandSource() {
        return demandSource;
    }
}
