/*
 * Starts the app as a vivo-channel install whose conversion reports go to a local HTTP endpoint,
 * then checks which reports arrive and how often. The server keeps only POSTs whose query has
 * timestamp and nonce, and parses each JSON body into a queue. next() waits for the following
 * post, and a timed poll that returns null shows that none came. The reports sent at start are
 * checked first, then ReportVIVO's first-reward and next-day withdrawal reports against the stored
 * first activation time.
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ay;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A vivo-channel install posts its conversions (JSON) to the vivo address, each once where the rules say. */
public class VivoReportTest extends AppTestBase {
    private HttpServer server;
    /**
     * The server thread fills this queue and the test thread drains it, which is why a blocking
     * queue is used.
     */
    private final BlockingQueue<JsonObject> posts = new LinkedBlockingQueue<>();

    @Before
    @Override
    public void startApp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", ex -> {
            String q = ex.getRequestURI().getQuery();
            // A request that is not a POST, or lacks timestamp and nonce in its query, is answered
            // but not recorded, so it shows up as a report that never arrived.
            if (ex.getRequestMethod().equals("POST") && q.contains("timestamp=") && q.contains("nonce=")) {
                posts.add(JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            }
            ex.sendResponseHeaders(200, 0);
            ex.close();
        });
        server.start();
        // The URL and the channel are set before super.startApp(), so the app start already sees
        // them.
        System.setProperty("tkd.vivo.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "APP_CHANNEL", "vivo");
        super.startApp();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void vivoInstallReportsActivationAgreementFirstRewardAndNextDayWithdrawal() throws Exception {
        // The agreed start (initConfig) reports activation and the user agreement.
        Set<String> types = new HashSet<>();
        // The activation and agreement reports may arrive in either order, so they are collected
        // in a set.
        for (int i = 0; i < 2; i++) {
            JsonObject data = next().getAsJsonArray("dataList").get(0).getAsJsonObject();
            types.add(data.get("cvType").getAsString() + "/" + data.get("cvCustom").getAsString());
            assertEquals("OTHER", data.get("userIdType").getAsString());
        }
        // ACTIVATION has an empty cvCustom, which gives the key "ACTIVATION/".
        assertEquals(Set.of("ACTIVATION/", "OTHER/USER_AGREEMENT"), types);

        ReportVIVO.reportFirstRewardvideo();
        // Called twice, but only one REGISTER post may arrive; the null poll further down confirms
        // there is no second one.
        ReportVIVO.reportFirstRewardvideo();
        JsonObject first = next();
        assertEquals("REGISTER", first.getAsJsonArray("dataList").get(0).getAsJsonObject().get("cvType").getAsString());
        assertEquals("com.ly.taokandian", first.get("pkgName").getAsString());

        // A withdrawal on the day of activation is not reported, nor the day after next; the next day once.
        ReportVIVO.reportNextDayWithdrawal();
        // SP_FIRST_ACTIVATION_TIME is given a time two days back, so the withdrawal falls on the
        // day after next and must not be reported.
        ay.a().a("SP_FIRST_ACTIVATION_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        ReportVIVO.reportNextDayWithdrawal();
        // Waits one second: neither a second first-reward post nor either withdrawal so far may
        // arrive.
        assertNull("only one first-reward report, no withdrawal report", posts.poll(1, TimeUnit.SECONDS));
        // One day back makes this the next day; two calls must still give a single PAY post.
        ay.a().a("SP_FIRST_ACTIVATION_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        ReportVIVO.reportNextDayWithdrawal();
        ReportVIVO.reportNextDayWithdrawal();
        assertEquals("PAY", next().getAsJsonArray("dataList").get(0).getAsJsonObject().get("cvType").getAsString());
        assertNull(posts.poll(1, TimeUnit.SECONDS));
    }

    private JsonObject next() throws InterruptedException {
        // Waits up to ten seconds, because reports are posted off the test thread.
        JsonObject post = posts.poll(10, TimeUnit.SECONDS);
        assertTrue("no report arrived", post != null);
        return post;
    }
}
