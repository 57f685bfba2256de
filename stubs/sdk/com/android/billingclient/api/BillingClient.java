package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Billing's BillingClient: a client of a store that holds no product and no purchase unless a
 * test puts them there through {@link TestStore}. Every answer is posted on the main looper; a purchase flow ends
 * USER_CANCELED unless a test queued a purchase for that product.
 */
public class BillingClient {
    /** Response codes as Play Billing numbers them. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types, as used in queries. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; Play Billing keeps it to bind to the store service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing, build() throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No check here; Play Billing's build() rejects a missing purchases-updated listener.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    /**
     * Always answers OK and never disconnects. Queries work even before this; Play Billing would
     * answer SERVICE_DISCONNECTED.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = TestStore.products.get(product.productId);
            if (details != null && details.productType.equals(product.productType)) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : TestStore.purchases) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found));
    }

    /**
     * Starts the flow for the first product in the params. The outcome reaches the PurchasesUpdatedListener: OK with
     * the purchase a test queued for that product (the store then holds it), or else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        TestStore.Queued queued = TestStore.queued.remove(details.getProductId());
        if (queued == null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED), null));
        } else {
            Purchase purchase = new Purchase(details.productType, queued.originalJson, queued.signature);
            TestStore.purchases.add(purchase);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return result(BillingResponseCode.OK);
    }

    private static Purchase heldPurchase(String purchaseToken) {
        for (Purchase purchase : TestStore.purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    /** OK when the store holds the purchase, which it then marks acknowledged; ITEM_NOT_OWNED otherwise. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = heldPurchase(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    /** OK when the store holds the purchase, which it then drops (consumed); ITEM_NOT_OWNED otherwise. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = heldPurchase(params.purchaseToken);
        if (purchase != null) {
            TestStore.purchases.remove(purchase);
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(result(code), params.purchaseToken));
    }

    /**
     * TEST-ONLY: the contents of the store every BillingClient talks to. Empty unless a test fills it; app code must
     * never call it. Purchases carry the JSON and signature the test gives (no key is made), so the app's own
     * signature check refuses them as it would any unsigned purchase.
     */
    public static final class TestStore {
        private static final class Queued {
            final String originalJson;
            final String signature;

            Queued(String originalJson, String signature) {
                this.originalJson = originalJson;
                this.signature = signature;
            }
        }

        static final Map<String, ProductDetails> products = new LinkedHashMap<>();
        static final List<Purchase> purchases = new ArrayList<>();
        static final Map<String, Queued> queued = new HashMap<>();

        private TestStore() {
        }

        /** An in-app product with a one-time price, e.g. 4990000 micros for 4.99. */
        public static void addProduct(String productId, String title, String description,
                                      long priceAmountMicros, String currencyCode) {
            products.put(productId, new ProductDetails(productId, SkuType.INAPP, title, description,
                    new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode), null));
        }

        /**
         * A subscription with one offer (token "offer-" + productId) of one pricing phase with that billing period,
         * e.g. "P1M"; a null billingPeriod gives a subscription without offer details.
         */
        public static void addSubscription(String productId, String title, String description,
                                           long priceAmountMicros, String currencyCode, String billingPeriod) {
            List<ProductDetails.SubscriptionOfferDetails> offers = billingPeriod == null ? null
                    : Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("offer-" + productId,
                    new ProductDetails.PricingPhases(Collections.singletonList(
                            new ProductDetails.PricingPhase(priceAmountMicros, currencyCode, billingPeriod)))));
            products.put(productId, new ProductDetails(productId, SkuType.SUBS, title, description, null, offers));
        }

        /**
         * A purchase the store already holds, of type SkuType.INAPP or SkuType.SUBS. The JSON is read for
         * "productId" (or "productIds"), "purchaseToken", "purchaseTime", "orderId", "purchaseState" (4 = pending)
         * and "acknowledged".
         */
        public static void addPurchase(String productType, String originalJson, String signature) {
            purchases.add(new Purchase(productType, originalJson, signature));
        }

        /** Makes the next purchase flow for productId succeed with this purchase (JSON read as in addPurchase). */
        public static void queuePurchase(String productId, String originalJson, String signature) {
            queued.put(productId, new Queued(originalJson, signature));
        }

        /** Empties the store: no product, no purchase, nothing queued. */
        public static void clear() {
            products.clear();
            purchases.clear();
            queued.clear();
        }
    }
}
