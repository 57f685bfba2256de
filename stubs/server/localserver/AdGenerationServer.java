package localserver;

import android.net.Uri;
import android.text.TextUtils;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AdGeneration's ad server (property {@code adg.server}, path /adsv/v1): GET
 * /adsv/v1?id=LOCATION answers one HTML banner that names the location, to be followed by the next
 * after 30 seconds; a request without an id is a 400, any other path a 404.
 */
public class AdGenerationServer extends LocalServer {
    public String start() throws IOException {
        return start("adg.server", "/adsv/v1");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        if (!uri.getPath().equals("/adsv/v1")) {
            reply(exchange, 404, null, new byte[0]);
            return;
        }
        String locationId = uri.getQueryParameter("id");
        if (locationId == null || locationId.isEmpty()) {
            reply(exchange, 400, null, new byte[0]);
            return;
        }
        try {
            JSONObject ad = new JSONObject().put("adm", "<html><body>AdGeneration banner for " + TextUtils.htmlEncode(locationId) + "</body></html>");
            JSONObject body = new JSONObject().put("ads", new JSONArray().put(ad)).put("rotation", 30);
            System.out.println("adg.server> " + exchange.getRequestURI() + " answered " + body);
            reply(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
