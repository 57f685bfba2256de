package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for nend's ad API (property nend.server). A POST of a video ad request (the JSON of
 * nend's RequestJsonBuilder) is answered with a video ad for the spot asked, whose videoUrl points
 * back here, or with 204 (no ad) when the request carries no api key; a GET of /video/SPOT answers
 * that ad's video bytes.
 */
public class NendServer extends LocalServer {
    public static final String PROPERTY = "nend.server";
    private static final String VIDEO = "/video/";

    public String start() throws IOException {
        return start(PROPERTY, "/nend2/video");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith(VIDEO)) {
            reply(exchange, 200, "video/mp4",
                    ("video of spot " + path.substring(VIDEO.length())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 404, null, new byte[0]);
            return;
        }
        try {
            JSONObject request = new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (request.optString("apiKey").isEmpty()) {
                reply(exchange, 204, null, new byte[0]);
                return;
            }
            int spotId = request.getInt("spotId");
            JSONObject ad = new JSONObject().put("spotId", spotId).put("videoUrl",
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + VIDEO + spotId);
            System.out.println("NendServer: a video ad for spot " + spotId);
            reply(exchange, 200, "application/json", ad.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            reply(exchange, 400, null, new byte[0]);
        }
    }
}
