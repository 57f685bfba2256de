package vamp;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalServer;

/**
 * Stand-in for a CDN that VAMP fetches its config from (cdn-primary.example and
 * cdn-secondary.example, one instance each): it serves the files put in it by path and answers 404
 * for any other. Started with the property vamp.cdn.primary or vamp.cdn.secondary and the path
 * /config.json.
 */
public class VampCdnServer extends LocalServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void put(String path, String content) {
        files.put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (!exchange.getRequestMethod().equals("GET") || file == null) {
            reply(exchange, 404, null, new byte[0]);
            return;
        }
        reply(exchange, 200, "application/json", file);
    }
}
