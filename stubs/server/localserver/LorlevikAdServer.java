package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Lorlevik SDK's ad server (delivery.adserver.example, native.adserver.example;
 * properties lorlevik.adserver and lorlevik.native): a GET under /sdk/ is answered with the ad
 * kept for its group and unit (the "G" and "u" parameters) as JSON with status 200, or 204 (no ad)
 * when there is none. The User-Agent of each request is kept in {@link #userAgents}. Other GETs get
 * the file put in {@link #files} under their path (VAST documents, images, videos); a GET under
 * /track/ (an ad's tracking URLs) is answered 200 and kept in {@link #requests} like every request.
 */
public class LorlevikAdServer extends LocalServer {
    /** Ads by "group/unit". */
    public final Map<String, String> ads = new ConcurrentHashMap<>();
    public final List<String> userAgents = new CopyOnWriteArrayList<>();
    /** Files by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        userAgents.add(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String ad = ads.get(query.get("G") + "/" + query.get("u"));
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("GET")) {
            reply(exchange, 404, null, new byte[0]);
        } else if (!path.startsWith("/sdk/")) {
            byte[] file = files.get(path);
            reply(exchange, file != null || path.startsWith("/track/") ? 200 : 404, null, file != null ? file : new byte[0]);
        } else if (ad == null) {
            reply(exchange, 204, null, new byte[0]);
        } else {
            reply(exchange, 200, "application/json", ad.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
