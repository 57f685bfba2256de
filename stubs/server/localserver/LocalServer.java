package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the local stand-ins for the servers that the SDKs call (ad servers, config CDNs, log
 * endpoints): the JDK's HTTP server on 127.0.0.1, on a free port. {@link #start} points the code at
 * it through the system property that the code reads where it names its URL. Each request is kept
 * in {@link #requests} ("METHOD /path?query"), for tests; each subclass answers from what is asked.
 */
public abstract class LocalServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer http;

    /** Starts the server and sets {@code property} to its base URL followed by {@code path}. */
    public String start(String property, String path) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            try {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + path;
        System.setProperty(property, url);
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    protected static void reply(HttpExchange exchange, int code, String contentType, byte[] body)
            throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
