package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Helium's servers, all under the base URL in the property helium.server: the app
 * config (GET /v2/config/app/ID, with an auction timeout of 1 s) and placement config
 * (GET /v3/config/placements/ID) of the apps in {@link #apps}, the auction (POST /v3/auctions: one bid a bidder, the later bidders higher; 204 with
 * no bidders) and the click and reward events (POST /v2/event/click|reward, which need the session
 * header and an auction_id). An app config carries the app's partners ({@link #partners}) as its
 * partners_hash: AES-CBC with the first 32 characters of the app's signature ({@link #signatures}) as
 * key and a fresh iv, both Base64. Errors answer a JSON body with a message.
 */
public class HeliumServer extends LocalServer {
    /** The apps: app id to its placements (placement name to ad type). */
    public final Map<String, Map<String, String>> apps = new ConcurrentHashMap<>();
    /** The apps' signatures: app id to the signature whose first 32 characters key its partners_hash. */
    public final Map<String, String> signatures = new ConcurrentHashMap<>();
    /** The apps' partners: app id to partner name to placement name to partner placement id. */
    public final Map<String, Map<String, Map<String, String>>> partners = new ConcurrentHashMap<>();
    /** Milliseconds an auction takes. */
    public volatile long auctionDelay;

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("/v2/config/app/")) {
                String app = path.substring("/v2/config/app/".length());
                if (apps.containsKey(app)) {
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(signatures.get(app).substring(0, 32)
                            .getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
                    byte[] hash = cipher.doFinal(new JSONObject(partners.getOrDefault(app, Map.of())).toString()
                            .getBytes(StandardCharsets.UTF_8));
                    json(exchange, 200, new JSONObject().put("cache_timeout", 20).put("start_timeout", 20)
                            .put("non_prog_batch_timeout", 1).put("logging_level", 0)
                            .put("prebid_fetch_timeout", 5).put("should_sort_bids", true)
                            .put("should_notify_loads", true).put("country", "JP").put("internal_test_id", "")
                            .put("partners_hash", Base64.getEncoder().encodeToString(hash))
                            .put("iv", Base64.getEncoder().encodeToString(iv)));
                    return;
                }
            } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/v3/config/placements/")) {
                Map<String, String> placements = apps.get(path.substring("/v3/config/placements/".length()));
                if (placements != null) {
                    json(exchange, 200, new JSONObject().put("placements", new JSONObject(placements)));
                    return;
                }
            } else if (exchange.getRequestMethod().equals("POST")) {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8));
                if (exchange.getRequestHeaders().getFirst("X-Helium-SessionID") == null) {
                    error(exchange, 400, "No session");
                } else if (path.equals("/v3/auctions")) {
                    auction(exchange, body);
                } else if (path.equals("/v2/event/click") || path.equals("/v2/event/reward")) {
                    if (body.optString("auction_id").isEmpty()) {
                        error(exchange, 400, "No auction_id");
                    } else {
                        json(exchange, 200, new JSONObject());
                    }
                } else {
                    error(exchange, 404, "Not found");
                }
                return;
            }
            error(exchange, 404, "Unknown app");
        } catch (JSONException e) {
            error(exchange, 400, "Bad request: " + e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void auction(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        Map<String, String> placements = apps.get(body.optString("app_id"));
        String placement = body.optString("placement");
        if (placements == null || !placements.containsKey(placement)) {
            error(exchange, 400, "Unknown placement " + placement);
            return;
        }
        JSONArray bidders = body.optJSONArray("bidders");
        if (bidders == null || bidders.length() == 0) {
            reply(exchange, 204, null, new byte[0]);
            return;
        }
        try {
            Thread.sleep(auctionDelay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JSONArray bids = new JSONArray();
        // Prices follow the bidders' order in the request, not any partner's bid.
        for (int i = 0; i < bidders.length(); i++) {
            bids.put(new JSONObject().put("partner", bidders.getString(i)).put("partner_placement", placement)
                    .put("price", i + 1.0));
        }
        json(exchange, 200, new JSONObject().put("auction_id", UUID.randomUUID().toString()).put("bids", bids));
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        try {
            json(exchange, code, new JSONObject().put("message", message));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void json(HttpExchange exchange, int code, JSONObject body) throws IOException {
        reply(exchange, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
