package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.impl.PartnerRegistry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bids of one auction response ({"bids": [{"partner", "partner_placement",
 * "price"}]}), highest price first when sorted, walked one at a time. A response without bids gives
 * an error.
 */
public class Bids {
    public final AdIdentifier adIdentifier;
    public final HeliumAdError error;
    private final ArrayList<Bid> bids = new ArrayList<>();
    private int activeBid;

    public Bids(PartnerRegistry partnerRegistry, AdIdentifier adIdentifier, String adType,
                HeliumBannerAd.Size size, JSONObject response, Boolean sort) {
        this.adIdentifier = adIdentifier;
        JSONArray list = response.optJSONArray("bids");
        // A missing "bids" array leaves the list empty, and entries that are not objects are
        // skipped.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject bid = list.optJSONObject(i);
            if (bid != null) {
                // Missing partner fields become empty strings, as optString gives for absent keys.
                bids.add(new Bid(adIdentifier, bid.optString("partner"),
                        bid.optString("partner_placement"), bid.optDouble("price", 0)));
            }
        }
        // Sorts only when sort is TRUE; null counts as no sort. Example: prices 1.5, 3.0, 2.0
        // become 3.0, 2.0, 1.5.
        if (Boolean.TRUE.equals(sort)) {
            bids.sort((a, b) -> Double.compare(b.price, a.price));
        }
        // Set once from the parsed list; delete() later does not change it.
        error = bids.isEmpty() ? new HeliumAdError("No bids in the auction response", 2) : null;
    }

    /** The bid to load now, or null once every bid has been tried. */
    public synchronized Bid getActiveBid() {
        return activeBid < bids.size() ? bids.get(activeBid) : null;
    }

    /**
     * Has no upper bound; past the last bid, getActiveBid returns null.
     */
    public synchronized void incrementActiveBid() {
        activeBid++;
    }

    /**
     * Clears the bids but not the index, so getActiveBid returns null afterwards.
     */
    public synchronized void delete() {
        bids.clear();
    }
}
