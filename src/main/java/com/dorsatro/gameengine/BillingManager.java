/*
 * Connects the game to Google Play Billing and reports store events as JSON strings through
 * CommonFunction. init parses a products config (game-side name to store id and type), builds the
 * BillingClient and starts connecting. Once setup succeeds, product details are fetched into a
 * cache and subscription purchases into a second cache; purchase() then launches a flow for a
 * configured name. Each purchase result is signature-checked, then consumed or acknowledged, with
 * retries, before onStorePurchased receives its records. Restores, expiry lookups and reconnect
 * backoff use the same shared maps, sets and counters, and each needs init to have created
 * billingClient first.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

/**
 * Registered as the client's connection, product-details and purchases-updated listener, so every
 * asynchronous billing result comes back into the methods below.
 */
public class BillingManager implements
        BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener {
    /**
     * Bound to the main looper. Delayed acknowledge and consume retries and reconnect attempts are
     * all posted here.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lazily set by getInstance; only that path creates it.
     */
    private static BillingManager instance;
    /**
     * Set only at the end of a successful init, so a repeated init call is ignored.
     */
    private boolean initialized = false;
    /**
     * Maps the config's game-side name (the JSON key) to its ProductEntry. Lookups by store id
     * must scan the values, as buildPurchaseJson and handlePurchase do.
     */
    private Map products = new HashMap<>();
    /**
     * Store product id to ProductDetails, filled by onProductDetailsResponse and cleared on each
     * queryProductDetails call. Purchases whose id is missing here are skipped when building JSON.
     */
    private Map productDetails = new HashMap<>();
    /**
     * Holds only the result of the latest subscription purchases query. getPurchaseExpiry reads
     * it.
     */
    private List purchases = new ArrayList<>();
    /**
     * Purchases with a consume call in flight. They are removed when the result arrives, before
     * any retry is scheduled, so the retry can re-enter consumePurchase.
     */
    private Set pendingConsumes = new HashSet<>();
    /**
     * Same in-flight guard as pendingConsumes, for acknowledge calls.
     */
    private Set pendingAcknowledges = new HashSet<>();
    private BillingClient billingClient = null;
    /**
     * Number of product-details queries (0, 1 or 2) still awaited before the merged product list
     * is published.
     */
    private int pendingQueries = 0;
    /**
     * Set to 2 by restorePurchases and counted down once by each of the two restore result
     * callbacks.
     */
    private int pendingRestores = 0;
    private boolean connected = false;
    /**
     * Delay before the next reconnect attempt. scheduleReconnect doubles it after each attempt.
     */
    private long retryDelayMs = 1000;

    /**
     * Config type strings are turned into constants with valueOf, so each config value must match
     * a constant name exactly.
     */
    private static enum ProductType {
        @SerializedName("consumable")
        consumable,
        @SerializedName("non_consumable")
        non_consumable,
        @SerializedName("subs")
        subs,
    }

    /**
     * One config entry. It is parsed by deserializeProduct, which init registers as a custom
     * adapter, rather than by field annotations.
     */
    private static class ProductEntry {
        @SerializedName("id")
        public String productId;
        @SerializedName("type")
        public ProductType productType;
    }

    /**
     * Shape of each element in the JSON arrays passed to the CommonFunction callbacks. Gson leaves
     * out fields that are null by default, so an unset cipheredReceipt does not appear.
     */
    private static class ProductRecord {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String productId;
        @SerializedName("type")
        public String type;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("price")
        public String price;
        @SerializedName("currencyCode")
        public String currencyCode;

        /**
         * Holds digits in the form yyyyMMddHHmmss, or 0 when no expiry was derived.
         */
        @SerializedName("expiryTimestamp")
        public Long expiryTimestamp;
        @SerializedName("transactionId")
        public String transactionId;
        @SerializedName("cipheredReceipt")
        public String cipheredReceipt;
        @SerializedName("receipt")
        public String receipt;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * The argument is a key of products, meaning the config name, not a store id. An unknown name
     * yields null.
     */
    private ProductEntry getProduct(String productId) {
        ProductEntry entry = (ProductEntry) products.get(productId);
        if (entry == null) {
            return null;
        }
        return entry;
    }

    /**
     * Reads "id" and "type" by hand. A missing "id" makes element null, so getAsString throws and
     * the whole init parse fails.
     */
    private static ProductEntry deserializeProduct(JsonElement json, Type typeOfT,
                                                   JsonDeserializationContext context) {
        JsonObject jsonObj = json.getAsJsonObject();
        ProductEntry product = new ProductEntry();

        JsonElement element = jsonObj.get("id");
        String productId = element.getAsString();
        product.productId = productId;

        element = jsonObj.get("type");
        // Entries without "type" default to consumable.
        String productType = element == null ? "consumable" : element.getAsString();
        // An unknown type string makes valueOf throw IllegalArgumentException.
        product.productType = ProductType.valueOf(productType);
        return product;
    }

    /**
     * Returns a JSON array with one record per product id in the purchase that has both cached
     * details and a config entry. Ids lacking either are skipped, so the result can be "[]". It
     * returns "" if Gson throws.
     */
    private String buildPurchaseJson(Purchase purchase) {
        List records = new ArrayList();

        Iterator iterator = purchase.getProducts().iterator();
        for (; iterator.hasNext(); ) {
            String productId = (String) iterator.next();
            ProductDetails productDetail =
                    (ProductDetails) productDetails.get(productId);
            if (productDetail == null) {
                continue;
            }

            String productName = "";
            ProductType productType = ProductType.consumable;
            // Reverse lookup from store id to config name by scanning all entries; the first
            // matching entry wins.
            for (Iterator it = products.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry kv = (Map.Entry) it.next();
                String key = (String) kv.getKey();
                ProductEntry value = (ProductEntry) kv.getValue();
                if (productId.equals(value.productId)) {
                    productName = key;
                    productType = value.productType;
                    break;
                }
            }

            // An empty name means no config entry matched this store id.
            if (productName.isEmpty()) {
                continue;
            }

            ProductRecord record = new ProductRecord();
            record.name = productName;
            record.productId = productDetail.getProductId();
            record.type = productType.name();
            record.title = productDetail.getTitle();
            record.description = productDetail.getDescription();

            // Prices arrive in micros. For example, 4990000 / 1000000.0 = 4.99. With no offer the
            // price stays 0 and the currency code is "".
            double price = 0;
            if (productType == ProductType.subs) {
                List offerList = productDetail.getSubscriptionOfferDetails();
                if (offerList != null) {
                    ProductDetails.SubscriptionOfferDetails productOffer =
                            (ProductDetails.SubscriptionOfferDetails) offerList.get(
                                    0);
                    ProductDetails.PricingPhase productOfferPricingPhase =
                            (ProductDetails.PricingPhase) productOffer.getPricingPhases().getPricingPhaseList().get(0);
                    price = productOfferPricingPhase.getPriceAmountMicros() / 1000000.0;
                }
                // The pattern "0" with an English symbol set gives no grouping and a '.'
                // separator. Raising the fraction-digit limit keeps decimals that the pattern
                // alone would round away: 4.99 formats as "4.99" and 2.0 as "2".
                DecimalFormat priceFormat =
                        new DecimalFormat(
                                "0",
                                DecimalFormatSymbols.getInstance(
                                        Locale.ENGLISH));
                priceFormat.setMaximumFractionDigits(340);
                record.price = priceFormat.format(price);
                record.currencyCode = offerList != null
                        ? ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) offerList.get(0))
                        .getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode()
                        : "";
            } else {
                ProductDetails.OneTimePurchaseOfferDetails oneTimeProductOffer =
                        productDetail.getOneTimePurchaseOfferDetails();
                if (oneTimeProductOffer != null) {
                    price = oneTimeProductOffer.getPriceAmountMicros() / 1000000.0;
                }
                DecimalFormat priceFormat =
                        new DecimalFormat(
                                "0",
                                DecimalFormatSymbols.getInstance(
                                        Locale.ENGLISH));
                priceFormat.setMaximumFractionDigits(340);
                record.price = priceFormat.format(price);
                record.currencyCode = oneTimeProductOffer != null ? oneTimeProductOffer.getPriceCurrencyCode() : "";
            }

            // For a subscription, expiry is found by stepping from the purchase time. If the
            // purchase time is not before now, the loop never runs and the value stays 0.
            long expiryTime = 0;
            if (productType == ProductType.subs) {
                Date purchaseDate = new Date(purchase.getPurchaseTime());
                Calendar expiryCal = Calendar.getInstance();
                expiryCal.setTime(purchaseDate);

                // advance by whole billing periods until the date is past now
                Date now = new Date();
                // Worked case for P1M on a purchase made 40 days ago: one month lands about 10
                // days ago, still before now, so a second step lands about 20 days ahead. That
                // instant is formatted as yyyyMMddHHmmss and parsed as a long.
                stepping:
                while (expiryCal.getTime().before(now) && productDetail.getSubscriptionOfferDetails() != null) {
                    List offerList = productDetail.getSubscriptionOfferDetails();
                    if (offerList != null) {
                        ProductDetails.SubscriptionOfferDetails productOffer =
                                (ProductDetails.SubscriptionOfferDetails) offerList.get(
                                        0);
                        ProductDetails.PricingPhase productOfferPricingPhase =
                                (ProductDetails.PricingPhase) productOffer.getPricingPhases().getPricingPhaseList().get(0);
                        String billingPeriod = productOfferPricingPhase.getBillingPeriod();
                        switch (billingPeriod) {
                            case "P1W":
                                // A week is added as 168 hours.
                                expiryCal.add(Calendar.HOUR, 24 * 7);
                                break;
                            case "P1M":
                                expiryCal.add(Calendar.MONTH, 1);
                                break;
                            case "P3M":
                                expiryCal.add(Calendar.MONTH, 3);
                                break;
                            case "P6M":
                                expiryCal.add(Calendar.MONTH, 6);
                                break;
                            case "P1Y":
                                expiryCal.add(Calendar.YEAR, 1);
                                break;
                            default:
                                // any other period cannot move the date, so stop (expiry stays 0)
                                break stepping;
                        }
                        // Recomputed after each step, so the value left at the end is the first
                        // boundary past now. If an unknown period occurs after some steps, the
                        // last computed value is kept.
                        expiryTime = Long.parseLong(
                                DateFormat.format("yyyyMMddHHmmss", expiryCal.getTime())
                                        .toString());
                    }
                }
            } else if (productType == ProductType.non_consumable) {
                // Non-consumables get a fixed constant in the same digit form in place of a
                // computed expiry. Consumables keep 0.
                expiryTime = 20991231235959L;
            }
            record.expiryTimestamp = expiryTime;
            record.transactionId = purchase.getOrderId();
            record.cipheredReceipt = purchase.getSignature();
            record.receipt = purchase.getOriginalJson();
            records.add(record);
        }

        String recordsJson = "";
        // Gson serialises the raw list of ProductRecord objects. An exception is printed and the
        // method falls back to "".
        try {
            recordsJson = new Gson().toJson(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordsJson;
    }

    /**
     * Runs from the main handler 3 seconds after a failed acknowledge, going back through the
     * in-flight guard.
     */
    private void retryAcknowledge(Purchase finalPurchase) {
        acknowledgePurchase(finalPurchase);
    }

    /**
     * Stores the result through updatePurchases. Only subscription purchases ever reach the
     * purchases cache.
     */
    private void querySubscriptionPurchases() {
        QueryPurchasesParams billingParams =
                QueryPurchasesParams.newBuilder().setProductType(
                        BillingClient.SkuType.SUBS).build();

        billingClient.queryPurchasesAsync(
                billingParams, (billingResult, list) -> updatePurchases(billingResult, list));
    }

    /**
     * Clears the in-flight mark first, so that the retry after a failure, or a later query, can
     * submit this purchase again.
     */
    private void onAcknowledgeResponse(Purchase purchase,
                                       BillingResult billingResult) {
        pendingAcknowledges.remove(purchase);
        if (billingResult.getResponseCode() !=
                BillingResponseCode.OK) {
            // Any non-OK code is retried after 3 seconds with no retry limit. onStorePurchased is
            // sent only after an acknowledge succeeds.
            mainHandler.postDelayed(() -> retryAcknowledge(purchase), 3000);
            return;
        }

        // refresh the cached subscription purchases
        querySubscriptionPurchases();
        // The cache refresh above is asynchronous, so it may not include this purchase yet when
        // onStorePurchased runs.
        String purchaseJson = buildPurchaseJson(purchase);
        if (CommonFunction.getInstance().getStorePurchaseCallback()) {
            CommonFunction.onStorePurchased(purchaseJson);
        }
    }

    /**
     * Used for non-consumable and subscription purchases. A purchase already in
     * pendingAcknowledges is dropped, so repeated triggers such as a query running during an
     * update send one request.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (pendingAcknowledges.contains(purchase)) {
            return;
        }

        pendingAcknowledges.add(purchase);
        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                        purchase.getPurchaseToken()).build();

        billingClient.acknowledgePurchase(params, (billingResult) -> onAcknowledgeResponse(purchase, billingResult));
    }

    private void retryConsume(Purchase finalPurchase) {
        consumePurchase(finalPurchase);
    }

    /**
     * Mirrors onAcknowledgeResponse but does not refresh the subscription cache. outToken is not
     * used.
     */
    private void onConsumeResponse(Purchase purchase,
                                   BillingResult billingResult, String outToken) {
        pendingConsumes.remove(purchase);
        if (billingResult.getResponseCode() !=
                BillingResponseCode.OK) {
            mainHandler.postDelayed(() -> retryConsume(purchase), 3000);
            return;
        }

        String purchaseJson = buildPurchaseJson(purchase);
        if (CommonFunction.getInstance().getStorePurchaseCallback()) {
            CommonFunction.onStorePurchased(purchaseJson);
        }
    }

    /**
     * Consuming lets a consumable be bought again. The in-flight set makes duplicate calls for the
     * same purchase no-ops until the response arrives.
     */
    private void consumePurchase(Purchase purchase) {
        if (pendingConsumes.contains(purchase)) {
            return;
        }

        pendingConsumes.add(purchase);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        billingClient.consumeAsync(
                consumeParams, (billingResult, outToken) -> onConsumeResponse(purchase, billingResult,
                        outToken));
    }

    /**
     * Every incoming purchase goes through here, from purchase updates and from both purchase
     * queries. It picks consume or acknowledge from the configured product types.
     */
    private void handlePurchase(Purchase purchase) {
        // When PurchaseVerifier rejects the original JSON and signature, the purchase is neither
        // consumed nor acknowledged and nothing is reported.
        if (!PurchaseVerifier.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
            return;
        }

        // consumed only when none of its products is non-consumable or a subscription
        boolean isConsumable = true;
        // A product id with no config entry leaves the flag unchanged, so such a purchase is
        // consumed. For example, a purchase whose single id maps to a non_consumable entry clears
        // the flag and goes on to acknowledge.
        for (String productId : purchase.getProducts()) {
            for (ProductEntry entry : (Collection<ProductEntry>) products.values()) {
                if (productId.equals(entry.productId)) {
                    if (entry.productType != ProductType.consumable) {
                        isConsumable = false;
                    }
                    break;
                }
            }
        }

        // Consumables are consumed even when already acknowledged.
        if (isConsumable) {
            consumePurchase(purchase);
            return;
        }

        // Already acknowledged non-consumables and subscriptions need no further call and trigger
        // no callback here.
        if (purchase.isAcknowledged()) {
            return;
        }

        acknowledgePurchase(purchase);
    }

    private void startConnection() {
        billingClient.startConnection(this);
    }

    /**
     * The current delay is used, then doubled for the next failure: 1000, 2000, 4000 ms and so on.
     * After ten doublings 1024000 exceeds the cap, so the delay stays at 900000. Nothing in this
     * class resets it after a successful connection.
     */
    private void scheduleReconnect() {
        mainHandler.postDelayed(() -> startConnection(), retryDelayMs);

        // exponential backoff, capped at 15 minutes
        retryDelayMs = Math.min(retryDelayMs * 2, 900000L);
    }

    /**
     * Called on the UI thread from purchase(). Only the immediate launch result is checked here;
     * the outcome of the flow arrives later in onPurchasesUpdated.
     */
    private void launchBillingFlow(Activity activity, BillingFlowParams billingParams) {
        BillingResult billingResult =
                billingClient.launchBillingFlow(activity, billingParams);
        if (billingResult.getResponseCode() !=
                BillingResponseCode.OK) {
            // When the item is already owned, queryPurchases re-runs handling so a pending consume
            // or acknowledge can finish. All other launch failures are reported with two empty
            // strings.
            if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
                queryPurchases();
            } else if (CommonFunction.getInstance()
                    .getStorePurchaseCallback()) {
                CommonFunction.onStorePurchaseFailed("", "");
            }
        }
    }

    /**
     * The result code is ignored, so the cache is replaced with whatever list came back.
     */
    private void updatePurchases(BillingResult billingResult, List list) {
        purchases.clear();
        purchases.addAll(list);
    }

    /**
     * Handles in-app purchases found by queryPurchases, such as ones completed while the app was
     * not listening.
     */
    private void onInAppPurchasesQueried(BillingResult billingResult, List list) {
        Iterator iterator = list.iterator();
        for (; iterator.hasNext(); ) {
            Purchase purchase = (Purchase) iterator.next();
            // 1 is the billing library's PURCHASED state. Other states, such as pending, are left
            // for a later query or update.
            if (purchase.getPurchaseState() == 1) {
                if (purchase.isAcknowledged()) {
                    continue;
                }
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Returns quietly before init has created the client. The two queries run independently and
     * each feeds its list to handlePurchase through its own callback.
     */
    protected void queryPurchases() {
        if (billingClient == null) {
            return;
        }

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                        BillingClient.SkuType.INAPP).build(), (billingResult, list) -> {
                    onInAppPurchasesQueried(billingResult, list);
                });
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                        BillingClient.SkuType.SUBS).build(), (billingResult, list) -> {
                    onSubsPurchasesQueried(billingResult, list);
                });
    }

    /**
     * Same filtering as the in-app path: only purchased, unacknowledged subscriptions are passed
     * on.
     */
    private void onSubsPurchasesQueried(BillingResult billingResult, List list) {
        for (Purchase purchase :(List<Purchase>) list) {
            if (purchase.getPurchaseState() != 1) {
                continue;
            }
            if (purchase.isAcknowledged()) {
                continue;
            }
            handlePurchase(purchase);
        }
    }

    /**
     * Takes a config name. It returns silently, with no failure callback, when the name is
     * unknown, details have not been fetched, or there is no current activity.
     */
    public void purchase(String productId) {
        // Lookup is by config name, followed by a details lookup with the entry's store id.
        ProductEntry product = getProduct(productId);
        if (product == null) {
            return;
        }

        ProductDetails productDetail =
                (ProductDetails) productDetails.get(product.productId);
        if (productDetail == null) {
            return;
        }

        BillingFlowParams.ProductDetailsParams productDetailsParamsList = null;
        if (product.productType == ProductType.subs) {
            List offerList = productDetail.getSubscriptionOfferDetails();
            // Subscriptions need an offer token; the first offer's token is used, or "" when the
            // product has no subscription offers.
            String offerToken =
                    offerList != null ? ((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).getOfferToken() : "";
            productDetailsParamsList =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).setOfferToken(
                            offerToken).build();
        } else {
            productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).build();
        }

        ImmutableList productList =
                ImmutableList.of(
                        productDetailsParamsList);
        BillingFlowParams flowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

        // The activity comes from the application singleton and is captured for the UI-thread
        // runnable.
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }

        // launchBillingFlow is called from the activity's UI thread.
        activity.runOnUiThread(() -> launchBillingFlow(activity, flowParams));
    }

    /**
     * Receives flow results. On OK, each purchase is handled before onStorePurchaseCompleted, but
     * onStorePurchased for each one comes later, after its consume or acknowledge succeeds.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        if (responseCode == BillingResponseCode.OK && purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                handlePurchase(purchase);
            }

            // A null list with an OK code falls to the last branch below and is reported as a
            // failure with the code and debug message.
            if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                CommonFunction.onStorePurchaseCompleted();
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                CommonFunction.onStorePurchaseCanceled("productJson");
            }
        } else {
            if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                CommonFunction.onStorePurchaseFailed(
                        "productJson", responseCode + " " + debugMessage);
            }
        }
    }

    /**
     * Splits configured products into one in-app query (consumable and non_consumable) and one
     * subscription query. With an empty config, neither query is sent and no refresh callback
     * fires.
     */
    public void queryProductDetails() {
        List orderedInAppProductList =
                new ArrayList();
        List susbsProductList =
                new ArrayList();
        for (Map.Entry kv : (Set<Map.Entry>) products.entrySet()) {
            String productId = ((ProductEntry) kv.getValue()).productId;
            ProductType productType = ((ProductEntry) kv.getValue()).productType;

            // Entries whose type is null hit no case and are left out of both queries.
            switch (productType) {
                case consumable:
                case non_consumable:
                    orderedInAppProductList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(
                                    productId).setProductType(BillingClient.SkuType.INAPP).build());
                    break;
                case subs:
                    susbsProductList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(
                                    productId).setProductType(BillingClient.SkuType.SUBS).build());
                    break;
            }
        }

        // The cache and counter are reset before either async query starts, so neither response
        // can see a stale count or stale details.
        productDetails.clear();
        pendingQueries = 0;

        if (orderedInAppProductList.size() > 0) {
            pendingQueries++;
        }

        if (susbsProductList.size() > 0) {
            pendingQueries++;
        }

        // Both queries report to this object's onProductDetailsResponse. The counter set above
        // tells that method when the last one has arrived.
        if (orderedInAppProductList.size() > 0) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(orderedInAppProductList).build();
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams, this);
        }

        if (susbsProductList.size() > 0) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(susbsProductList).build();

            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams, this);
        }
    }

    /**
     * Reports each acknowledged in-app purchase with its own onStorePurchaseRestored call.
     * Unacknowledged ones are skipped, and the result code is not checked.
     */
    private void onInAppRestoreResult(BillingResult billingResult, List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            if (purchase.isAcknowledged()) {
                String purchaseJson = buildPurchaseJson(purchase);
                if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                    CommonFunction.onStorePurchaseRestored(purchaseJson);
                }
            }
        }
        finishRestore();
    }

    private void onSubsRestoreResult(BillingResult billingResult, List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            if (purchase.isAcknowledged()) {
                String purchaseJson = buildPurchaseJson(purchase);
                if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                    CommonFunction.onStorePurchaseRestored(purchaseJson);
                }
            }
        }
        finishRestore();
    }

    /**
     * The second result to arrive drives the counter to 0 and reports completion. This call is
     * made whether or not getStorePurchaseCallback() is set, and always with true and an empty
     * message.
     */
    private void finishRestore() {
        pendingRestores--;
        if (pendingRestores > 0) {
            return;
        }

        CommonFunction.onStorePurchaseRestoreCompleted(true, "");
    }

    /**
     * Both counts must be set before the queries start, since either callback may run first.
     */
    public void restorePurchases() {
        pendingRestores = 2;

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                        BillingClient.SkuType.INAPP).build(), (billingResult, list) -> {
                    onInAppRestoreResult(billingResult, list);
                });
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                        BillingClient.SkuType.SUBS).build(), (billingResult, list) -> {
                    onSubsRestoreResult(billingResult, list);
                });
    }

    /**
     * On success the two startup fetches run; on failure a retry is scheduled with the current
     * backoff.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() ==
                BillingResponseCode.OK) {
            connected = true;
            queryProductDetails();
            querySubscriptionPurchases();
        } else {
            connected = false;
            scheduleReconnect();
        }
    }

    /**
     * Merges each successful response into the cache. Only when the last awaited query has
     * answered does it publish every cached product that has a config entry.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        if (billingResult.getResponseCode() ==
                BillingResponseCode.OK) {
            // Only OK responses decrement the counter. A failed response reports
            // onStoreProductsRefreshFailed and leaves the counter where it was.
            pendingQueries--;

            for (ProductDetails productDetail : (List<ProductDetails>)productDetailsList) {
                productDetails.put(productDetail.getProductId(),
                        productDetail);
            }

            // With both query kinds configured, the first OK response returns here and the second
            // builds the list from both.
            if (pendingQueries != 0) {
                return;
            }

            // The records follow HashMap iteration order, not config order.
            List productRecords = new ArrayList();
            for (ProductDetails productDetail : (Collection<ProductDetails>) productDetails.values()) {
                String productName = "";
                ProductType productType = ProductType.consumable;
                for (Iterator it = products.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry kv = (Map.Entry) it.next();
                    String key = (String) kv.getKey();
                    ProductEntry value = (ProductEntry) kv.getValue();
                    if (productDetail.getProductId().equals(value.productId)) {
                        productName = key;
                        productType = value.productType;
                        break;
                    }
                }
                // Details with no matching config entry are left out.
                if (productName.isEmpty()) {
                    continue;
                }

                ProductRecord record = new ProductRecord();
                record.name = productName;
                record.productId = productDetail.getProductId();
                record.type = productType.name();
                record.title = productDetail.getTitle();
                record.description = productDetail.getDescription();

                double price = 0;
                if (productType == ProductType.subs) {
                    List offerList = productDetail.getSubscriptionOfferDetails();
                    if (offerList != null) {
                        ProductDetails.SubscriptionOfferDetails productOffer = (ProductDetails.SubscriptionOfferDetails) offerList.get(
                                        0);
                        ProductDetails.PricingPhase productOfferPricingPhase =
                                (ProductDetails.PricingPhase) productOffer.getPricingPhases().getPricingPhaseList().get(0);
                        price = productOfferPricingPhase.getPriceAmountMicros() / 1000000.0;
                    }

                    DecimalFormat priceFormat =
                            new DecimalFormat(
                                    "0",
                                    DecimalFormatSymbols.getInstance(
                                            Locale.ENGLISH));
                    priceFormat.setMaximumFractionDigits(340);
                    record.price = priceFormat.format(price);
                    record.currencyCode = offerList != null
                            ? ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) offerList.get(0))
                            .getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode()
                            : "";
                } else {
                    ProductDetails.OneTimePurchaseOfferDetails oneTimeProductOffer =
                            productDetail.getOneTimePurchaseOfferDetails();
                    if (oneTimeProductOffer != null) {
                        price = oneTimeProductOffer.getPriceAmountMicros() / 1000000.0;
                    }
                    DecimalFormat priceFormat =
                            new DecimalFormat(
                                    "0",
                                    DecimalFormatSymbols.getInstance(
                                            Locale.ENGLISH));
                    priceFormat.setMaximumFractionDigits(340);
                    record.price = priceFormat.format(price);

                    record.currencyCode = oneTimeProductOffer != null ? oneTimeProductOffer.getPriceCurrencyCode()
                            : "";
                }
                // Product listings carry no purchase data, so those fields are set to empty values
                // and cipheredReceipt is left null.
                record.expiryTimestamp = 0L;
                record.transactionId = "";
                record.receipt = "";
                productRecords.add(record);
            }
            String productsJson = "";
            try {
                productsJson = new Gson().toJson(productRecords);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // productsJson stays "" if serialisation threw and is still passed to the callback.
            if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                CommonFunction.onStoreProductsRefreshed(productsJson);
            }
        } else {
            if (CommonFunction.getInstance().getStorePurchaseCallback()) {
                CommonFunction.onStoreProductsRefreshFailed(responseCode + " " + debugMessage);
            }
        }
    }

    /**
     * Treated like a failed setup: the flag is cleared and a reconnect is scheduled.
     */
    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
        scheduleReconnect();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Must run before purchase, restorePurchases or queryProductDetails, since those use
     * billingClient without a null check. It expects an object with a "products" member that maps
     * names to entries.
     */
    synchronized public void init(String productsJson) {
        if (initialized) {
            return;
        }

        GsonBuilder gsonBuilder =
                new GsonBuilder();
        // The adapter lets the products map be read through deserializeProduct, with its default
        // type and its valueOf check.
        gsonBuilder.registerTypeAdapter(
                BillingManager.ProductEntry.class, (JsonDeserializer<ProductEntry>)
                        (json, typeOfT, context) -> deserializeProduct(json, typeOfT, context));

        Gson gson = gsonBuilder.create();

        JsonObject jsonObject = gson.fromJson(productsJson, JsonObject.class);

        Type productTypeOfT =
                new TypeToken<Map<String, ProductEntry>>() {
                }.getType();
        // If "products" is absent, this gives a null map, and queryProductDetails would fail once
        // the connection succeeds.
        products = gson.fromJson(jsonObject.get("products"), productTypeOfT);

        // The builder enables pending purchases; those purchases are skipped until their state
        // becomes purchased.
        billingClient =
                BillingClient.newBuilder(
                        SmartApplication.getInstance()).setListener(this).enablePendingPurchases().build();
        startConnection();

        // Set last, so an exception during parsing leaves it false and a later init can try again.
        initialized = true;
    }

    /**
     * Takes a config name and returns an expiry in yyyyMMddHHmmss digits. It returns 0 for an
     * unknown name, an ineligible purchase, or no derivable expiry.
     */
    public long getPurchaseExpiry(String productId) {
        ProductEntry product = getProduct(productId);
        if (product == null) {
            return 0;
        }

        long expiryTime = 0;
        // Only the subscription purchases cache is scanned, so in-app products always give 0. If
        // several acknowledged purchases match, the last one processed decides the result.
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (!purchase.isAcknowledged()) {
                continue;
            }
            for (String purchaseProductId : purchase.getProducts()) {
                if (Objects.equals(product.productId, purchaseProductId)) {
                    ProductDetails productDetail =
                            (ProductDetails) productDetails.get(purchaseProductId);
                    // Without cached details this product id is skipped, and the loop moves on to
                    // the purchase's next id.
                    if (productDetail == null) {
                        continue;
                    }

                    Date purchaseDate = new Date(purchase.getPurchaseTime());
                    Calendar expiryCal = Calendar.getInstance();
                    expiryCal.setTime(purchaseDate);

                    // advance by whole billing periods until the date is past now
                    Date now = new Date();
                    // Products without subscription offers fail the loop condition at once, so
                    // nothing is computed for them.
                    stepping:
                    while (expiryCal.getTime().before(now) && productDetail.getSubscriptionOfferDetails() != null) {
                        List offerList = productDetail.getSubscriptionOfferDetails();
                        if (offerList != null) {
                            ProductDetails.SubscriptionOfferDetails productOffer = (ProductDetails.SubscriptionOfferDetails) offerList.get(0);
                            ProductDetails.PricingPhase productOfferPricingPhase =
                                    (ProductDetails.PricingPhase) productOffer.getPricingPhases().getPricingPhaseList().get(0);
                            String billingPeriod = productOfferPricingPhase.getBillingPeriod();
                            switch (billingPeriod) {
                                case "P1W":
                                    expiryCal.add(Calendar.HOUR, 24 * 7);
                                    break;
                                case "P1M":
                                    expiryCal.add(Calendar.MONTH, 1);
                                    break;
                                case "P3M":
                                    expiryCal.add(Calendar.MONTH, 3);
                                    break;
                                case "P6M":
                                    expiryCal.add(Calendar.MONTH, 6);
                                    break;
                                case "P1Y":
                                    expiryCal.add(Calendar.YEAR, 1);
                                    break;
                                default:
                                    // any other period cannot move the date, so stop (expiry stays 0)
                                    break stepping;
                            }
                            // Each step rewrites the result, so the value left is the first period
                            // boundary after now.
                            expiryTime = Long.parseLong(
                                    DateFormat.format("yyyyMMddHHmmss", expiryCal.getTime()).toString());
                        }
                    }

                }
            }
        }

        // Still 0 when no step ran, for example when the purchase time is not before now.
        return expiryTime;
    }
}
