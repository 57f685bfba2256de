package com.chartboost.heliumsdk.impl;

import java.util.HashMap;

/** A partner of the app config: its name and its placements (Helium name to partner placement id). */
public class PartnerInfo {
    public final String partnerName;
    public final HashMap<String, String> placements;

    /**
     * The placements map is kept as passed, not copied, so later changes to it show here.
     */
    public PartnerInfo(String partnerName, HashMap<String, String> placements) {
        this.partnerName = partnerName;
        this.placements = placements;
    }
}
