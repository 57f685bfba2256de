/*
 * Builds and sends JSON POST requests that carry log events. Static helpers serve
 * LogEventSendTask: toJsonArray and joinJson turn the stored JSON strings into one array body,
 * buildRequest adds the user agent, sendRequest executes the request with a fresh client that has
 * a 10000 ms timeout, and isAccepted judges the response. An instance instead takes live ILogEvent
 * objects, groups them by endpoint in groupByEndpoint, and sends each group through sendBatch with
 * a client from its ClientFactory.
 */
package logevent.storage;

import android.content.Context;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.logevent.ILogEvent;
import adserver.HttpClient;
import adserver.HttpMethod;
import adserver.HttpRequest;
import adserver.HttpResponse;

///ログイベントの送信を処理するクラス。
public class LogEventSender {

    /// クライアントを作成するファクトリーインターフェース。
    public interface ClientFactory {
        /**
         * Called once per batch in sendBatch, so each request gets a new client; the two-argument
         * constructor supplies buildClient's default.
         */
        HttpClient create();
    }

    public final Context appContext;
    public final LogWriter writer;
    public final ClientFactory clientFactory;

    /**
     * Strings are copied as they are, so each must already be valid JSON: ["{a}", "{b}"] gives
     * "[{a},{b}]", and an empty list gives "[]".
     */
    public static String joinJson(List jsonList) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        boolean first = true;
        Iterator it = jsonList.iterator();
        while (it.hasNext()) {
            String json = (String) it.next();
            // The flag puts a comma before every element except the first.
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(json);
        }
        builder.append("]");
        return builder.toString();
    }

    public static HttpClient defaultClient() {
        return buildClient();
    }

    public static String toJsonArray(List events) {
        List jsonList = new LinkedList<>();
        Iterator it = events.iterator();
        while (it.hasNext()) {
            // Only the stored JSON text goes into the body; row IDs and endpoints are left out.
            jsonList.add(((LogEventDataSource.StoredEvent) it.next()).logEvent);
        }
        return joinJson(jsonList);
    }

    public static String formatInserted(ILogEvent event) {
        return String.format(Locale.ROOT, "inserted %s, %s", event, event.getJsonString());
    }

    public static String formatSuccess(int size, String endpoint) {
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(size);
        objArr[1] = endpoint;
        return String.format(Locale.ROOT, "Succeeded to send %d LogEvents to %s", objArr);
    }

    public static boolean isAccepted(HttpResponse response) {
        // Only a missing response or a 503 or 504 counts as failure. Any other status, including
        // 400 or 500, returns true, and LogEventSendTask then deletes the events.
        return (response == null || response.getStatusCode() == 503 || response.getStatusCode() == 504) ? false : true;
    }

    public static HttpClient buildClient() {
        HttpClient client = new HttpClient();
        client.setTimeoutMillis(10000);
        return client;
    }

    /// 指定したコンテキストを使用してLogEventSenderを初期化する。
    ///@param context アプリケーションコンテキスト
    ///@param writer ログ出力用のLogWriter
    public LogEventSender(Context context, LogWriter writer) {
        this(context, writer, new ClientFactory() {
            @Override
            public HttpClient create() {
                return LogEventSender.defaultClient();
            }
        });
    }

    public LogEventSender(Context context, LogWriter writer, ClientFactory clientFactory) {
        // Only the application context is kept, so an Activity passed in is not retained.
        this.appContext = context.getApplicationContext();
        this.writer = writer;
        this.clientFactory = clientFactory;
    }

    public static HttpRequest buildRequest(Context context, String endpoint, String json) {
        // With a null context the default user agent is not loaded, and whatever getUserAgent
        // already holds is used.
        if (context != null) {
            jp.lorlevik.fluctsdk.internal.SdkUtils.loadDefaultUserAgent(context);
        }
        return buildPostRequest(jp.lorlevik.fluctsdk.internal.SdkUtils.getUserAgent(), endpoint, json);
    }

    public static HttpRequest buildPostRequest(String userAgent, String endpoint, String json) {
        return new HttpRequest.HttpRequestBuilder(endpoint).setMethod(HttpMethod.POST).addHeader("Content-Type", "application/json").addHeader("User-Agent", userAgent).setBody(json).build();
    }

    public static HttpResponse sendRequest(HttpRequest request) {
        return sendRequestWith(request, buildClient());
    }

    public static HttpResponse sendRequestWith(HttpRequest request, HttpClient client) {
        // An IOException is printed and turned into null, which isAccepted treats as failure.
        try {
            return client.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Pair sendBatch(String endpoint, List events) {
        List orderedJsonList = new LinkedList();
        // Events whose endpoint does not match are left out of the body with a warning, but the
        // pair returned below still holds the full input list, including the skipped events.
        for (ILogEvent event : (List<ILogEvent>) events) {
            String eventEndpoint = event.getEndpoint();
            if (endpoint.equals(eventEndpoint)) {
                orderedJsonList.add(event.getJsonString());
            } else {
                Object[] objArr = new Object[2];
                objArr[0] = eventEndpoint;
                objArr[1] = endpoint;
                this.writer.warn("LogEventSender", String.format(Locale.ROOT, "Internal error: Endpoint \"%s\" not \"%s\". Skipped.", objArr));
            }
        }
        HttpRequest request = buildRequest(this.appContext, endpoint, joinJson(orderedJsonList));
        // Pairs the response, or null after an IOException, with the events given for this
        // endpoint.
        return new Pair(sendRequestWith(request, this.clientFactory.create()), events);
    }

    /// LogEventをエンドポイントでグループ化して、サーバに送る。
    ///@param logEvents ログイベントのリスト
    ///@return レスポンスと送信したイベントのペアのリスト
    public List groupByEndpoint(List logEvents) {
        // HashMap order is unspecified, so batches go out in no fixed endpoint order; within a
        // group, events keep their input order.
        Map eventsByEndpoint = new HashMap();
        for (ILogEvent logEvent : (List<ILogEvent>) logEvents) {
            String endpoint = logEvent.getEndpoint();
            if (!eventsByEndpoint.containsKey(endpoint)) {
                eventsByEndpoint.put(endpoint, new LinkedList());
            }
            ((List) eventsByEndpoint.get(endpoint)).add(logEvent);
        }
        List response = new LinkedList();
        // Keys are copied into a list, and then each group is sent in turn, with one request per
        // endpoint.
        for (String endpoint : new ArrayList<String>(eventsByEndpoint.keySet())) {
            response.add(sendBatch(endpoint, (List) eventsByEndpoint.get(endpoint)));
        }
        return response;
    }
}
