package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase: the original purchase JSON and its signature, as given; the fields are read
 * from that JSON. Only the store (BillingClient) changes its acknowledged state.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    final String productType;
    private final JSONObject json;
    boolean acknowledged;

    Purchase(String productType, String originalJson, String signature) {
        this.productType = productType;
        this.originalJson = originalJson;
        this.signature = signature;
        try {
            json = new JSONObject(originalJson);
        } catch (JSONException e) {
            // Play Billing's constructor throws the checked JSONException itself; this stub turns
            // it into an IllegalArgumentException.
            throw new IllegalArgumentException("purchase JSON: " + e.getMessage(), e);
        }
        acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** Null when the JSON has no order id. */
    public String getOrderId() {
        return json.optString("orderId", null);
    }

    /** From "productIds", or else the single "productId". */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    /**
     * PURCHASED (1), or PENDING (2) when the JSON's purchaseState is 4 (Play writes 0 for purchased, 4 for pending).
     */
    public int getPurchaseState() {
        return json.optInt("purchaseState") == 4 ? 2 : 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
