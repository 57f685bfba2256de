/*
 * Drives Play Billing the way the native game does, through CommonFunction's store methods,
 * against products and purchases placed in BillingClient.TestStore before each launch. Each test
 * seeds the store, calls initStorePurchase with CONFIG, runs the main looper with idle(0) so
 * queued billing work completes, then reads back the callbacks recorded in
 * ShadowCommonFunction.calls or the store's own purchase state. takeCalls empties the recorder
 * after each read, so later assertions see only the calls made since. The config maps each
 * game-side name to a store id and type, and every reported record is keyed by that name.
 */
package com.dorsatro.gameengine;

import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Play Billing as the native game drives it through CommonFunction, against the billing stand-in's store. No
 * purchase made here carries a valid signature (the store answers unpaid), so none may be granted.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Maps game-side names to store ids and types: one consumable, one non-consumable and one
     * subscription, matching the three products seeded in setUp.
     */
    private static final String CONFIG = "{\"products\":{"
            + "\"gems\":{\"id\":\"com.dorsatro.gems\",\"type\":\"consumable\"},"
            + "\"noads\":{\"id\":\"com.dorsatro.noads\",\"type\":\"non_consumable\"},"
            + "\"vip\":{\"id\":\"com.dorsatro.vip\",\"type\":\"subs\"}}}";
    private CommonFunction game;
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() {
        // The store is cleared first so products and purchases from an earlier test don't leak
        // into this one.
        BillingClient.TestStore.clear();
        // Prices are given in micros, so 4990000 is 4.99 USD and 120000000 is 120 JPY.
        BillingClient.TestStore.addProduct("com.dorsatro.gems", "100 Gems", "A pouch of gems", 4990000, "USD");
        BillingClient.TestStore.addProduct("com.dorsatro.noads", "No Ads", "Removes ads", 120000000, "JPY");
        BillingClient.TestStore.addSubscription("com.dorsatro.vip", "VIP", "Monthly pass", 990000, "EUR", "P1M");
        // The store must be filled before the launch, because the app may query it while it
        // starts.
        controller = AppLauncher.start();
        game = CommonFunction.getInstance();
    }

    /**
     * Copies the recorded calls before resetting the recorder, so the caller keeps them and the
     * next read starts empty.
     */
    private static List<String> takeCalls() {
        List<String> calls = new ArrayList<>(ShadowCommonFunction.calls);
        ShadowCommonFunction.reset();
        return calls;
    }

    /** The records of each call to the named callback, keyed by game-side name. */
    private static Map<String, JsonObject> records(List<String> calls, String callback) {
        Map<String, JsonObject> records = new HashMap<>();
        // A recorded call looks like callback("[...]"), so the JSON array lies between this prefix
        // and the last two characters.
        String prefix = callback + "(\"";
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                JsonArray array = JsonParser.parseString(call.substring(prefix.length(), call.length() - 2))
                        .getAsJsonArray();
                for (JsonElement record : array) {
                    // A later record with the same name overwrites an earlier one, so each name
                    // maps to its last reported record.
                    records.put(record.getAsJsonObject().get("name").getAsString(), record.getAsJsonObject());
                }
            }
        }
        return records;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Builds purchase JSON whose orderId is the token prefixed with "GPA.", so token t-vip yields
     * transactionId GPA.t-vip in the reports.
     */
    private static String purchaseJson(String productId, String token, long purchaseTime, boolean acknowledged) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseTime\":"
                + purchaseTime + ",\"orderId\":\"GPA." + token + "\",\"acknowledged\":" + acknowledged + "}";
    }

    /** A purchase time about 70 days ago, on a day any month has. */
    private static LocalDateTime seventyDaysAgo() {
        // Nanoseconds are dropped because digits keeps only whole seconds, and the expected expiry
        // must match exactly.
        LocalDateTime time = LocalDateTime.now().minusDays(70).withNano(0);
        // Clamping to day 28 lets plusMonths keep the same day in every month; for example, a
        // purchase on the 31st becomes the 28th, about 73 days back instead of 70.
        return time.getDayOfMonth() > 28 ? time.withDayOfMonth(28) : time;
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Encodes a time as the number yyyyMMddHHmmss, the form expiryTimestamp takes in the reports.
     */
    private static long digits(LocalDateTime time) {
        return Long.parseLong(time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
    }

    /**
     * Queries the store through a separate client, so the check sees what the store holds
     * regardless of the game's own client.
     */
    private static List<Purchase> ownedPurchases(String productType) {
        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((result, purchases) -> {
        }).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> owned.addAll(purchases));
        // The list is filled by the query callback, so it is read only after idle(0) has run the
        // main looper's due tasks.
        idle(0);
        return owned;
    }

    @Test
    @Config(qualifiers = "de-rDE") // a locale whose decimal separator is a comma
    public void refreshListsProductsWithPricesFromMicros() {
        game.initStorePurchase(CONFIG);
        // The billing connection completes on the main looper, so payments stay unavailable until
        // idle(0) runs.
        assertFalse(game.canStoreMakePayments());
        idle(0);
        assertTrue(game.canStoreMakePayments());
        // Discards the calls made during init, so only the refresh's calls are counted below.
        takeCalls();

        game.refreshStoreProducts();
        idle(0);
        List<String> calls = takeCalls();
        // All three products arrive in a single onStoreProductsRefreshed call, not one call per
        // product.
        assertEquals(1, calls.size());
        Map<String, JsonObject> products = records(calls, "onStoreProductsRefreshed");
        // Under a comma-decimal locale the price still reads 4.99 with a dot, and trailing zeros
        // are dropped: 120000000 micros gives 120.
        assertEquals(json("{\"name\":\"gems\",\"id\":\"com.dorsatro.gems\",\"type\":\"consumable\","
                + "\"title\":\"100 Gems\",\"description\":\"A pouch of gems\",\"price\":\"4.99\","
                + "\"currencyCode\":\"USD\",\"expiryTimestamp\":0,\"transactionId\":\"\",\"receipt\":\"\"}"),
                products.get("gems"));
        assertEquals(json("{\"name\":\"noads\",\"id\":\"com.dorsatro.noads\",\"type\":\"non_consumable\","
                + "\"title\":\"No Ads\",\"description\":\"Removes ads\",\"price\":\"120\","
                + "\"currencyCode\":\"JPY\",\"expiryTimestamp\":0,\"transactionId\":\"\",\"receipt\":\"\"}"),
                products.get("noads"));
        assertEquals(json("{\"name\":\"vip\",\"id\":\"com.dorsatro.vip\",\"type\":\"subs\","
                + "\"title\":\"VIP\",\"description\":\"Monthly pass\",\"price\":\"0.99\","
                + "\"currencyCode\":\"EUR\",\"expiryTimestamp\":0,\"transactionId\":\"\",\"receipt\":\"\"}"),
                products.get("vip"));
        assertEquals(3, products.size());
    }

    @Test
    public void purchaseTheUserCancelsIsReportedCanceled() {
        game.initStorePurchase(CONFIG);
        idle(0);
        takeCalls();

        game.purchaseStoreProduct("gems");
        idle(0);
        List<String> calls = takeCalls();
        // With nothing queued for gems, the purchase flow ends in exactly one
        // onStorePurchaseCanceled call.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onStorePurchaseCanceled("));
    }

    @Test
    public void purchaseWithARefusedSignatureIsNeitherGrantedNorFinished() {
        long now = millis(LocalDateTime.now());
        // Both purchases carry the same signature string, which the verifier refuses.
        BillingClient.TestStore.queuePurchase("com.dorsatro.gems",
                purchaseJson("com.dorsatro.gems", "t-gems", now, false), "c2lnbmF0dXJl");
        BillingClient.TestStore.queuePurchase("com.dorsatro.vip",
                purchaseJson("com.dorsatro.vip", "t-vip", now, false), "c2lnbmF0dXJl");
        game.initStorePurchase(CONFIG);
        idle(0);

        game.purchaseStoreProduct("gems");
        game.purchaseStoreProduct("vip");
        idle(0);
        // A pause and resume follows, so the checks also cover whatever the resume path does with
        // pending purchases.
        controller.pause().resume();
        idle(0);

        for (String call : takeCalls()) {
            assertFalse(call, call.startsWith("onStorePurchased("));
        }
        List<Purchase> owned = ownedPurchases(SkuType.INAPP);
        owned.addAll(ownedPurchases(SkuType.SUBS));
        // Both purchases remain in the store and unacknowledged, so neither was consumed or
        // finished.
        assertEquals(2, owned.size());
        for (Purchase purchase : owned) {
            assertFalse(purchase.getPurchaseToken(), purchase.isAcknowledged());
        }
    }

    @Test
    public void verifierRefusesMissingOrBogusSignatures() {
        String data = purchaseJson("com.dorsatro.gems", "t-gems", 1700000000000L, false);
        // Base64 of 256 zero bytes decodes without error, so its refusal cannot come from a
        // decoding failure.
        String wellFormed = Base64.encodeToString(new byte[256], Base64.NO_WRAP);
        assertFalse(PurchaseVerifier.verifyPurchase(data, null));
        assertFalse(PurchaseVerifier.verifyPurchase(data, "not base64!"));
        assertFalse(PurchaseVerifier.verifyPurchase(data, "c2lnbmF0dXJl"));
        assertFalse(PurchaseVerifier.verifyPurchase(data, wellFormed));
        // Empty purchase data is refused as well, even with a decodable signature.
        assertFalse(PurchaseVerifier.verifyPurchase("", wellFormed));
    }

    @Test
    public void restoreReportsAcknowledgedPurchasesWithTheirExpiry() {
        LocalDateTime bought = seventyDaysAgo();
        String vip = purchaseJson("com.dorsatro.vip", "t-vip", millis(bought), true);
        // The vip signature is kept to compare with the cipheredReceipt field below.
        BillingClient.TestStore.addPurchase(SkuType.SUBS, vip, "sig-vip");
        BillingClient.TestStore.addPurchase(SkuType.INAPP,
                purchaseJson("com.dorsatro.noads", "t-noads", millis(bought), true), "sig-noads");
        // The gems purchase is unacknowledged, and it is the one purchase left out of the restored
        // set.
        BillingClient.TestStore.addPurchase(SkuType.INAPP,
                purchaseJson("com.dorsatro.gems", "t-gems", millis(bought), false), "sig-gems");
        game.initStorePurchase(CONFIG);
        idle(0);
        takeCalls();

        game.restoreStorePurchases();
        idle(0);
        List<String> calls = takeCalls();
        // The completion call comes last, after every onStorePurchaseRestored call.
        assertEquals("onStorePurchaseRestoreCompleted(true, \"\")", calls.get(calls.size() - 1));
        Map<String, JsonObject> restored = records(calls, "onStorePurchaseRestored");
        // Only the two acknowledged purchases, noads and vip, are reported.
        assertEquals(new HashSet<>(Arrays.asList("noads", "vip")), restored.keySet());

        JsonObject expected = json("{\"name\":\"vip\",\"id\":\"com.dorsatro.vip\",\"type\":\"subs\","
                + "\"title\":\"VIP\",\"description\":\"Monthly pass\",\"price\":\"0.99\",\"currencyCode\":\"EUR\","
                + "\"transactionId\":\"GPA.t-vip\",\"cipheredReceipt\":\"sig-vip\"}");
        // bought ~70 days ago on a monthly plan: the first renewal still ahead is the third
        expected.addProperty("expiryTimestamp", digits(bought.plusMonths(3)));
        // The receipt is the raw purchase JSON, while cipheredReceipt carries the signature.
        expected.addProperty("receipt", vip);
        assertEquals(expected, restored.get("vip"));
        // The non-consumable gets a fixed expiry in the same yyyyMMddHHmmss form rather than one
        // computed from its purchase time.
        assertEquals(20991231235959L, restored.get("noads").get("expiryTimestamp").getAsLong());
    }

    @Test
    public void onlyAnOwnedSubscriptionIsActive() {
        LocalDateTime bought = seventyDaysAgo();
        BillingClient.TestStore.addPurchase(SkuType.SUBS,
                purchaseJson("com.dorsatro.vip", "t-vip", millis(bought), true), "sig-vip");
        BillingClient.TestStore.addPurchase(SkuType.INAPP,
                purchaseJson("com.dorsatro.gems", "t-gems", millis(bought), false), "sig-gems");
        game.initStorePurchase(CONFIG);
        idle(0);

        // For a monthly plan bought about 70 days ago, the renewals fall about 40 and 10 days back
        // and about 20 days ahead, so the active expiry is the purchase time plus 3 months.
        assertEquals(digits(bought.plusMonths(3)), game.isStoreProductActive("vip"));
        // The unacknowledged gems purchase gives 0, the same value as a product that is not owned.
        assertEquals(0, game.isStoreProductActive("gems"));
    }
}
