// Stands in for the ad SDK's servers (init, layered verify, event reports): plain HTTP on 127.0.0.1, protobuf bodies.
package standin.adserver;

import com.dalrevex.sdk.protoentity.AdRequest;
import com.dalrevex.sdk.protoentity.InitRequest;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.protoentity.LayerProto;
import com.dalrevex.sdk.protoentity.LayeredResult;
import com.dalrevex.sdk.protoentity.ReportResponse;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * POST /v2/init/initRequest answers the slots of the config file (SlotConfig) to the app it names;
 * POST /v1/layeredVerify/layeredVerify picks the first layer the client offers; POST /v1/report/*
 * records the report and answers code 0. Every request is kept for inspection.
 */
public class AdServer {
    public static final String DEFAULT_CONFIG = "stubs/standin/adserver/slots.json";

    private final File config;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private HttpServer server;

    /** A request as it arrived. */
    public static class Received {
        public final String path;
        public final byte[] body;

        Received(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }

        /** The body's protobuf fields by number: Long for varints and fixed64, Float for fixed32, String otherwise. */
        public Map<Integer, List<Object>> fields() throws IOException {
            Map<Integer, List<Object>> map = new HashMap<>();
            CodedInputStream in = CodedInputStream.newInstance(body);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                Object v;
                switch (WireFormat.getTagWireType(tag)) {
                    case WireFormat.WIRETYPE_VARINT: v = in.readInt64(); break;
                    case WireFormat.WIRETYPE_FIXED64: v = in.readFixed64(); break;
                    case WireFormat.WIRETYPE_FIXED32: v = in.readFloat(); break;
                    default: v = in.readStringRequireUtf8();
                }
                map.computeIfAbsent(WireFormat.getTagFieldNumber(tag), k -> new ArrayList<>()).add(v);
            }
            return map;
        }
    }

    public AdServer(File config) {
        this.config = config;
    }

    public AdServer() {
        this(new File(DEFAULT_CONFIG));
    }

    public synchronized AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-adserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the SDK's server settings here. */
    public void pointSdkHere() {
        System.setProperty("tkd.adsdk.init", url());
        System.setProperty("tkd.adsdk.layered", url());
        System.setProperty("tkd.adsdk.reports", url());
    }

    /** The next count requests to the path get HTTP 500, as a failing server would answer. */
    public void failNext(String path, int count) {
        failures.put(path, count);
    }

    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) if (r.path.equals(path)) list.add(r);
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        received.add(new Received(path, body));
        int status = 200;
        byte[] answer;
        try {
            Integer fail = failures.get(path);
            if (fail != null && fail > 0) {
                failures.put(path, fail - 1);
                status = 500;
                answer = new byte[0];
            } else if (path.equals("/v2/init/initRequest")) {
                answer = init(InitRequest.parseFrom(body)).toByteArray();
            } else if (path.equals("/v1/layeredVerify/layeredVerify")) {
                answer = layer(AdRequest.parseFrom(body)).toByteArray();
            } else if (path.startsWith("/v1/report/")) {
                new Received(path, body).fields();
                answer = ReportResponse.newBuilder().setCode(0).setMessage("ok").build().toByteArray();
            } else {
                status = 404;
                answer = new byte[0];
            }
        } catch (IOException | RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage()).getBytes();
        }
        ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private InitResponseOuterClass.InitResponse init(InitRequest request) throws IOException {
        SlotConfig slots = SlotConfig.read(config);
        if (!slots.appId.equals(request.getAppId())) {
            return InitResponseOuterClass.InitResponse.newBuilder().setCode(1).setMessage("unknown app " + request.getAppId()).build();
        }
        return InitResponseOuterClass.InitResponse.newBuilder().setCode(0).setMessage("ok").setData(slots.data).build();
    }

    /** Chooses the first layer the client passed, with all of its platforms. */
    private LayerProto.AdResponse layer(AdRequest request) {
        if (request.getLayersCount() == 0) {
            return LayerProto.AdResponse.newBuilder().setCode(1).setMessage("no layer").build();
        }
        LayeredResult first = request.getLayers(0);
        return LayerProto.AdResponse.newBuilder().setCode(0).setMessage("ok")
                .setToken(request.getRequestId())
                .setLayerId(first.getLayerId()).setSelectedLayerId(first.getLayerId())
                .addAllPlatform(first.getAdIdList()).build();
    }
}
