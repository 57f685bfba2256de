package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Lorlevik SDK's log-event endpoint (property lorlevik.log): a POST whose body is
 * a JSON array of events is accepted with 200 and each event kept in {@link #events}; while
 * {@link #unavailableFor} is above zero, that many requests are refused with 503 (server busy),
 * keeping nothing. A body that is not a JSON array gets 400.
 */
public class LorlevikLogServer extends LocalServer {
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public volatile int unavailableFor = 0;

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, null, new byte[0]);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (unavailableFor > 0) {
            unavailableFor--;
            reply(exchange, 503, null, new byte[0]);
            return;
        }
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                events.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            reply(exchange, 400, null, new byte[0]);
            return;
        }
        reply(exchange, 200, null, new byte[0]);
    }
}
