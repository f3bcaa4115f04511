// Stands in for the calroza ad server (feed ad requests; show, click and download reports) and the juhe aggregation's report endpoints, on 127.0.0.1.
package standin.calroza;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /ad?pid=&sid=&count=&adtype=... answers {"s":0,"t":stamp,"ad":[...]} with count ads of that
 * slot, each with its own landing page and show/click monitors on this server; {"s":4} without a
 * pid, {"s":3} for a slot that limit() stopped. Any other path is a report: it is recorded and
 * answered "ok". Every request is kept, as "path?query", in requests().
 */
public class CalrozaAdServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> limited = new CopyOnWriteArraySet<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private CalrozaAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CalrozaAdServer start() throws IOException {
        return new CalrozaAdServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port + path */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public List<String> requests() {
        return requests;
    }

    /** The slot's ad requests are answered "stopped" (s=3) from now on. */
    public void limit(String sid) {
        limited.add(sid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String body = "ok";
        if (path.equals("/ad")) {
            try {
                body = answerAd(parse(query)).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answerAd(Map<String, String> q) throws JSONException {
        String pid = q.get("pid");
        String sid = q.get("sid");
        if (pid == null || pid.isEmpty()) {
            return new JSONObject().put("s", 4);
        }
        if (limited.contains(sid)) {
            return new JSONObject().put("s", 3);
        }
        JSONArray ads = new JSONArray();
        int count = Math.max(1, Integer.parseInt(q.getOrDefault("count", "1")));
        for (int i = 0; i < count; i++) {
            String id = sid + "-" + nextId.getAndIncrement();
            ads.put(new JSONObject()
                    .put("id", id)
                    .put("adtype", Integer.parseInt(q.getOrDefault("adtype", "7")))
                    .put("atext", "Ad " + id)
                    .put("dc", "An ad of slot " + sid + " for " + pid)
                    .put("icon", url("/img/" + id + "-icon.png"))
                    .put("pic", url("/img/" + id + ".png"))
                    .put("cu", url("/land/" + id))
                    .put("mo", new JSONArray().put(new JSONObject()
                            .put("s", url("/mo/show?id=" + id))
                            .put("c", url("/mo/click?id=" + id)))));
        }
        return new JSONObject().put("s", 0).put("t", (int) (System.currentTimeMillis() / 1000)).put("ad", ads);
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
