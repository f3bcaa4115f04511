// Stands in for the app backend (the hosts of com.ly.taokandian.api.ApiInterface) and the statistics upload: plain HTTP on 127.0.0.1, BaseEntity JSON answers.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ly.taokandian.utils.SecretKey;
import com.ly.taokandian.utils.XXTEA;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.adserver.AdServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the ApiInterface endpoints the app calls, from a State in memory. Bodies come as the app
 * builds them (k=v&..., values as they are, only "cash" URL-encoded); @QueryMap values come in the
 * query string. Answers are {code, message, data, server_time}: code 0 ok, 142 an unknown token
 * (the app logs out), others as each caller reads them. POST /statistics/upload takes a statistics
 * batch (s = URL-encoded Base64 JSON) and stores it. POST /invite/index answers the invite page
 * (HTML) for the token in its body; POST /bugly/upload keeps a crash report. start() also starts
 * the ad SDK's servers (AdServer).
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static State state;
    private static AdServer ads;

    /** A page a handler answers instead of JSON. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** Thrown by a handler: the answer's code and message. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server (once; later calls keep its port) with a fresh State, points the app's
     * server settings at it, starts a fresh ad server stand-in and points the ad SDK's settings at
     * that, and returns the base URL, e.g. "http://127.0.0.1:40123/".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        state = new State(new File(State.VIDEOS));
        String base = base();
        for (String name : new String[]{"tkd.api.base", "tkd.api.video", "tkd.api.crash", "tkd.api.dy_game"}) {
            System.setProperty(name, base);
        }
        System.setProperty("tkd.stats.url", base + "statistics/upload");
        System.setProperty("tkd.invite.url", base + "invite/index?");
        System.setProperty("tkd.bugly.url", base + "bugly/upload");
        if (ads != null) ads.stop();
        ads = new AdServer().start();
        ads.pointSdkHere();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (ads != null) {
            ads.stop();
            ads = null;
        }
    }

    /** The ad SDK's servers that start() started. */
    public static synchronized AdServer ads() {
        return ads;
    }

    public static synchronized State state() {
        return state;
    }

    public static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            ex.setAttribute("body", raw);
            body = new String(raw, StandardCharsets.UTF_8);
        }
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        byte[] page = null;
        State s = state();
        synchronized (s) {
            try {
                Object data = route(s, path, p, ex);
                if (data instanceof Page) page = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
                answer.put("code", 0);
                answer.put("message", "success");
                answer.put("data", data);
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("message", f.getMessage());
                if (f.code == 404) status = 404;
                else if (path.equals("/statistics/upload")) status = 400;
            }
            answer.put("server_time", s.now());
        }
        byte[] out = page != null ? page : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Object route(State s, String path, Map<String, String> p, HttpExchange ex) throws Fail {
        switch (path) {
            case "/auth/device/info": return device(s, ex, true);
            case "/system/device/getId": return device(s, ex, false);
            case "/init/main/index": return init(s, p);
            case "/init/main/init_config": return inviteConfig(s);
            case "/auth/login/newweixin": return wchatLogin(s, p);
            case "/auth/login/token": return loginData(s, user(s, p), false);
            case "/auth/login/sendCaptcha": return sendCaptcha(s, p);
            case "/auth/binding/mobile": return bindMobile(s, p);
            case "/auth/invite/code": return inviteCode(s, p);
            case "/invite/index": return invitePage(s, p);
            case "/data/main/getversion": return version(s, p);
            case "/api/attends": return s.games;
            case "/redEnvelop/period/take": return takePeriod(s, p);
            case "/bugly/upload": s.crashUploads.add((byte[]) ex.getAttribute("body")); return null;
            case "/auth/binding/weixin": return bindWeixin(s, p);
            case "/auth/account/logOff": return logOff(s, p);
            case "/member/center/feedback": return report(s, "feedback", user(s, p).id, p);
            case "/member/center/info": return account(s, user(s, p));
            case "/member/center/getLog": return rewardLog(s, p);
            case "/data/reward/upgrade": return updateReward(s, p);
            case "/scratch/scratch/index": return scratchCards(s, user(s, p));
            case "/scratch/scratch/reward": return scratch(s, p);
            case "/task/simple/taskList": return taskCenter(s, p.getOrDefault("token", "").isEmpty() ? new State.User("", "") : user(s, p)); // a guest sees the tasks to do
            case "/task/simple/taskConfirm": return claim(s, p, false);
            case "/task/index/double_confirm": return claim(s, p, true);
            case "/draw/draw/index": return draw(s, p);
            case "/task/clockIn/action": return signIn(s, user(s, p));
            case "/task/simple/taskAd": user(s, p).inc("ad"); return null;
            case "/task/simple/taskAdCash": return adCash(s, p);
            case "/task/index/playttt": return report(s, "playttt", user(s, p).id, p);
            case "/task/news/shareNewsReward": return share(s, p);
            case "/read/report/index": return readReport(s, p);
            case "/read/report/reward": return redPacket(s, user(s, p));
            case "/read/report/rewardMember": return redPacketMembers(s);
            case "/read/report/adexp": return experience(s, user(s, p));
            case "/read/report/rewardNextCash": return m("coinMax", redLeft(s, user(s, p)) > 0 ? s.redMax : 0);
            case "/cash/index/index": return goods(s, user(s, p));
            case "/cash/index/goodsLevel": return levelUp(s, user(s, p));
            case "/cash/order/create": return takeCash(s, p);
            case "/cash/main/records": return orderList(s, p);
            case "/cash/main/category": return category(s, user(s, p));
            case "/cash/cpl/log": return cplLog(s, p);
            case "/data/video": return feed(s, p);
            case "/data/video/detail": return videoJson(s, video(s, p.get("id")), s.users.get(p.get("member_id")));
            case "/data/video/videoCount": return videoCount(s, p);
            case "/data/log": return errorVideo(s, p);
            case "/collection/main/lookup": return collection(s, p);
            case "/collection/main/add": return collect(s, p, true);
            case "/collection/main/del": return collect(s, p, false);
            case "/collection/main/clear": return clearCollection(s, p);
            case "/statistics/upload": return statistics(s, p);
            default: throw new Fail(404, "no such endpoint: " + path);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static State.User user(State s, Map<String, String> p) throws Fail {
        State.User u = s.tokens.get(p.get("token"));
        if (u == null) throw new Fail(142, "登录已失效，请重新登录");
        u.roll(s.today());
        return u;
    }

    private static State.Video video(State s, String id) throws Fail {
        State.Video v = s.video(id);
        if (v == null) throw new Fail(1, "视频不存在");
        return v;
    }

    private static Object report(State s, String what, String userId, Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.remove("token");
        r.put("report", what);
        r.put("user", userId);
        s.reports.add(r);
        return null;
    }

    // ---- devices, init, log-in

    /** A device is the calling client (address and User-Agent), as the app sends no device id. */
    private static Object device(State s, HttpExchange ex, boolean info) {
        String key = ex.getRemoteAddress().getAddress().getHostAddress() + "|" + ex.getRequestHeaders().getFirst("User-Agent");
        Integer id = s.devices.get(key);
        boolean isNew = id == null;
        if (isNew) {
            id = s.devices.size() + 1;
            s.devices.put(key, id);
        }
        return info ? m("is_new", isNew ? "1" : "0", "device_id", String.valueOf(id)) : m("device_id", id);
    }

    private static Object init(State s, Map<String, String> p) {
        State.User u = s.tokens.get(p.get("token"));
        if (u != null) u.roll(s.today());
        int redLeft = u == null ? s.redPerDay : redLeft(s, u);
        List<String> balanceMsg = new ArrayList<>();
        for (int i = s.redPackets.size() - 1; i >= 0 && balanceMsg.size() < 5; i--) {
            State.Log l = s.redPackets.get(i);
            balanceMsg.add(s.users.get(l.userId).nick + " 领取了" + yuan(l.num) + "元");
        }
        return m("switch_info", s.switches,
                "tab_configure", s.tabs,
                "video_configure", m("short_coin_max", s.readCoinMax, "short_coin_min", s.readCoinMin, "short_day_times", s.readDayTimes,
                        "short_load_sec", s.readLoadSec, "short_times", 1, "small_coin_max", s.readCoinMax, "small_coin_min", s.readCoinMin,
                        "small_day_times", s.readDayTimes, "small_load_sec", s.readLoadSec, "small_times", 1),
                "read_configure", m("day_first_times", s.redPerDay, "day_remain_times", redLeft, "all_read_load_sec", s.readLoadSec * 2,
                        "single_read_load_sec", s.readLoadSec, "trigger_one_ad_order", 1, "trigger_num_ad_order", 3,
                        "trigger_good_id", s.goods.get(0).id, "trigger_good_id_cash", s.goods.get(0).price, "trigger_good_id_day_limit", 1,
                        "is_trigger_good_id", u != null && s.unavailable(u, s.goods.get(0)) != null ? 1 : 0, "is_next", redLeft > 0 ? 1 : 0),
                "red_cash", m("is_next", redLeft > 0 ? 1 : 0),
                "period_red_envelop", m("times", s.periodTimes, "takt", s.periodTakt, "reward", s.periodReward,
                        "coming_text", s.periodComingText, "finish_text", s.periodFinishText),
                "ad_exp", m("is_next", u == null || u.count("exp") < s.expPerDay ? 1 : 0),
                "share_balance_msg", balanceMsg,
                "guest_index_text", m("tip_text", "0", "button_text", "登录领现金"),
                "opening_app_advertising", m("coin_pop_status", "0", "open_screen_status", "1", "prob", 100, "stay", s.splashStay,
                        "discover_plug_screen_status", s.feedInterStatus, "discover_plug_screen_rate", s.feedInterRate,
                        "discover_plug_screen_interval", s.feedInterInterval, "hot_plug_screen_status", 0, "scratch_information_flow_status", 0,
                        "scratch_full_screen_status", 0, "coin_full_screen_status", 0));
    }

    private static Object inviteConfig(State s) {
        return m("wx_friend", s.shareWxFriend, "moments", s.shareMoments, "qq_friend", s.shareQqFriend, "qzone", s.shareQzone, "download_type", 1, "url", base() + "h5/download.html",
                "ab_taoqu_sdk", 0, "share_title", "看视频领现金", "share_second_title", "每天看视频，现金秒到账", "pic", List.of());
    }

    /** Identity from openid, unionid or code (the WeChat grant), whichever comes first. */
    private static Object wchatLogin(State s, Map<String, String> p) throws Fail {
        String openid = null;
        for (String k : new String[]{"openid", "unionid", "code"}) {
            if (openid == null && p.get(k) != null && !p.get(k).isEmpty()) openid = p.get(k);
        }
        if (openid == null) throw new Fail(1, "微信授权失败");
        int before = s.users.size();
        State.User u = s.login(openid, p.getOrDefault("nickname", p.get("name")), p.getOrDefault("headimgurl", p.get("iconurl")),
                p.get("invite_code"));
        u.roll(s.today());
        boolean isNew = s.users.size() > before;
        if (isNew && s.newUserCash > 0) s.addCash(u, s.newUserCash, "新人红包");
        return loginData(s, u, isNew);
    }

    private static Object loginData(State s, State.User u, boolean isNew) {
        return m("token", u.token, "user_info", userJson(s, u), "rule_url", base() + "h5/rule.html",
                "invite_url", base() + "h5/invite.html?code=" + u.inviteCode, "cash_task_reward", s.newUserCash,
                "is_new_user", isNew ? 1 : 0);
    }

    private static Object userJson(State s, State.User u) {
        int level = s.level(u);
        return m("id", u.id, "token", u.token, "nick_name", u.nick, "icon", u.icon, "invite_code", u.inviteCode, "coin", u.coin,
                "cash", u.cash, "level", level, "son_num", s.sons(u), "has_cash", s.orders(u).isEmpty() ? 0 : 1,
                "preLevelMin", (level - 1) * s.levelStep, "nextLevelMin", level * s.levelStep, "weixin_nick_name", u.nick,
                "weixin_icon", u.icon, "weixin_real_name", u.realName, "weixin_id_card", u.idCard);
    }

    private static Object bindWeixin(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        String name = p.get("realName"), card = p.get("idCard");
        if (name == null || name.trim().isEmpty()) throw new Fail(1, "请输入真实姓名");
        if (card == null || card.length() != 15 && card.length() != 18) throw new Fail(1, "身份证号格式不正确");
        u.realName = name.trim();
        u.idCard = card;
        return m("iconurl", u.icon);
    }

    /** An SMS code for the mobile (kept in State.captchas; a new one replaces the last). */
    private static Object sendCaptcha(State s, Map<String, String> p) throws Fail {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        s.captchas.put(mobile, String.format("%06d", s.random.nextInt(1000000)));
        return null;
    }

    private static Object bindMobile(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        String mobile = p.getOrDefault("mobile", "");
        if (!p.getOrDefault("captcha", "").equals(s.captchas.get(mobile))) throw new Fail(1, "验证码错误");
        for (State.User o : s.users.values()) {
            if (o != u && !o.cancelled && mobile.equals(o.mobile)) throw new Fail(1, "该手机号已绑定其他账号");
        }
        s.captchas.remove(mobile);
        u.mobile = mobile;
        return null;
    }

    /** Binds the inviter whose code the user enters: once, and not the user's own. */
    private static Object inviteCode(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        if (u.inviter != null) throw new Fail(1, "已填写过邀请码");
        for (State.User o : s.users.values()) {
            if (o != u && !o.cancelled && o.inviteCode.equalsIgnoreCase(p.getOrDefault("invite_code", ""))) {
                u.inviter = o.id;
                return m("inviter", o.nick);
            }
        }
        throw new Fail(1, "邀请码不存在");
    }

    /** The invite page: the user's code and friends, with the taokandian:// links InvitationActivity handles. */
    private static Object invitePage(State s, Map<String, String> p) {
        State.User u = s.tokens.get(p.get("token"));
        String link = "<p><a href=\"taokandian://com.ly/active_invite%s\">%s</a></p>\n";
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body>\n");
        if (u == null) {
            html.append(String.format(link, "?tab=banner&channel=1", "登录后邀请好友"));
        } else {
            html.append("<p>我的邀请码：").append(u.inviteCode).append("</p>\n<p>已邀请好友：").append(s.sons(u)).append("人</p>\n")
                    .append(String.format(link, "", "立即邀请"))
                    .append(String.format(link, "?tab=copy_code", "复制邀请码"))
                    .append(String.format(link, "?tab=my_friend", "我的好友"));
            if (u.inviter == null) html.append(String.format(link, "?tab=banner&channel=8", "填写邀请码"));
            if (u.mobile == null) html.append(String.format(link, "?tab=banner&channel=4", "绑定手机号"));
        }
        return new Page(html.append("</body></html>\n").toString());
    }

    /** The newest version, and whether it differs from the caller's. */
    private static Object version(State s, Map<String, String> p) {
        return m("version", s.latestVersion, "is_update", s.latestVersion.equals(p.get("version")) ? 0 : 1,
                "url", base() + "h5/download.html");
    }

    /** A period red packet: periodTimes a day, periodTakt seconds apart, periodReward coins each. */
    private static Object takePeriod(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        if (u.count("period") >= s.periodTimes) throw new Fail(1, s.periodFinishText);
        if (u.count("period") > 0 && s.now() < u.lastPeriod + s.periodTakt) throw new Fail(1, s.periodComingText);
        u.inc("period");
        u.lastPeriod = s.now();
        s.addCoin(u, s.periodReward, "时段奖励");
        return m("num", s.periodReward);
    }

    private static Object logOff(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        u.cancelled = true;
        s.tokens.remove(u.token);
        return m("id", u.id, "type", p.get("type"));
    }

    // ---- account, coins, tasks

    private static Object account(State s, State.User u) {
        return m("coin", u.coin, "cash", u.cash, "level", s.level(u), "son_num", s.sons(u), "has_union_reward", 0);
    }

    private static Object rewardLog(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        List<Object> list = new ArrayList<>();
        int page = page(p), size = 20;
        for (int i = u.logs.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            State.Log l = u.logs.get(i);
            list.add(m("title", l.title, "num", l.num, "type", l.type, "create_time", s.time(l.time)));
        }
        return m("reward_log", list, "total_page", Math.max(1, (u.logs.size() + size - 1) / size));
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Object updateReward(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        String version = p.get("version");
        if (version == null || !u.versions.add(version)) throw new Fail(1, "该版本升级奖励已领取");
        s.addCoin(u, s.updateReward, "升级奖励");
        return m("self_update_reward", s.updateReward);
    }

    /** Today's scratch cards: dealt on the first look of the day, each holding scratchMin..scratchMax coins. */
    private static Object scratchCards(State s, State.User u) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= deal(s, u); i++) {
            list.add(m("id", String.valueOf(i), "title", "幸运卡" + i, "reward", u.count("card:" + i), "status", u.count("scratch:" + i) > 0 ? 1 : 0));
        }
        return m("list", list);
    }

    private static int deal(State s, State.User u) {
        if (u.count("cards") == 0) {
            for (int i = 1; i <= s.scratchPerDay; i++) {
                u.today.put("card:" + i, s.scratchMin + s.random.nextInt(s.scratchMax - s.scratchMin + 1));
            }
            u.today.put("cards", s.scratchPerDay);
        }
        return u.count("cards");
    }

    private static Object scratch(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        deal(s, u);
        String id = p.getOrDefault("id", "");
        int num = u.count("card:" + id);
        if (num == 0) throw new Fail(1, "卡片不存在");
        if (u.count("scratch:" + id) > 0) throw new Fail(1, "该卡片已刮开");
        u.inc("scratch:" + id);
        s.addCoin(u, num, "幸运刮卡");
        return m("num", num);
    }

    private static Object taskCenter(State s, State.User u) {
        List<Object> pending = new ArrayList<>(), finished = new ArrayList<>();
        List<List<Object>> groups = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (State.Task t : s.tasks) {
            int status = s.status(u, t);
            Object json = m("id", t.id, "task_name", t.name, "num", t.reward, "reward_type", t.rewardType,
                    "reward_num", String.valueOf(t.reward), "task_type", t.group, "channel", t.channel, "url", "",
                    "status", status, "status_msg", status == 1 ? "去完成" : status == 2 ? "领取" : "已完成",
                    "reward_double", t.daily && t.rewardType.equals("coin") ? 1 : 0, "redirect_type", 1,
                    "look_ad_num", t.target, "finish_look_ad_num", Math.min(t.target, s.done(u, t)), "is_cond", 0, "is_show", 1,
                    "show_msg", t.name + "（" + Math.min(t.target, s.done(u, t)) + "/" + t.target + "）", "day_type", t.daily ? 1 : 0);
            (status == 3 ? finished : pending).add(json);
            if (t.daily || status != 3) groups.get(t.group - 1).add(json);
        }
        int level = s.level(u);
        boolean signed = u.count("sign") > 0;
        return m("task_list", pending, "finish_task_list", finished, "level", level, "add_up_coin", u.coin, "cash", u.cash,
                "next_level_min", level * s.levelStep, "pre_level_min", (level - 1) * s.levelStep,
                "continuous_sign", m("list", s.signRewards, "today_sign", signed ? 1 : 0, "total_days", signDays(s, u)),
                "focus_list", List.of(m("title", "邀请好友赚现金", "pic", base() + "media/banner_invite.jpg", "url", base() + "h5/invite.html")),
                "new_task_list", groups.get(0), "normal_task_list", groups.get(1), "senior_task_list", groups.get(2));
    }

    /** Days signed in a row up to today (or yesterday). */
    private static int signDays(State s, State.User u) {
        return u.lastSign != null && !u.lastSign.isBefore(s.today().minusDays(1)) ? u.signDays : 0;
    }

    private static Object signIn(State s, State.User u) throws Fail {
        if (u.count("sign") > 0) throw new Fail(108, "今日已签到");
        u.signDays = signDays(s, u) + 1;
        u.lastSign = s.today();
        u.inc("sign");
        int num = s.signRewards[(u.signDays - 1) % s.signRewards.length];
        s.addCoin(u, num, "签到奖励");
        return m("num", num);
    }

    /** Claims a task's reward, or (double) its coin reward once more. */
    private static Object claim(State s, Map<String, String> p, boolean twice) throws Fail {
        State.User u = user(s, p);
        State.Task t = null;
        for (State.Task x : s.tasks) {
            if (x.id.equals(p.get("task_id"))) t = x;
        }
        if (t == null) throw new Fail(1, "任务不存在");
        int status = s.status(u, t);
        if (twice) {
            if (status != 3) throw new Fail(1, "请先领取任务奖励");
            if (!t.daily || !t.rewardType.equals("coin")) throw new Fail(1, "该任务没有双倍奖励");
            if (u.count("double:" + t.id) > 0) throw new Fail(1, "双倍奖励已领取");
            u.inc("double:" + t.id);
        } else {
            if (status == 3) throw new Fail(1, "奖励已领取");
            if (status == 1) throw new Fail(1, "任务还未完成");
            if (t.daily) u.inc("claim:" + t.id);
            else u.claimed.add(t.id);
            if (t.rewardType.equals("turn")) u.inc("turn");
        }
        boolean up = t.reward > 0 && s.addCoin(u, t.reward, twice ? t.name + "（双倍）" : t.name);
        int left = 0;
        for (State.Task x : s.tasks) {
            if (x.group == t.group && s.status(u, x) != 3) left++;
        }
        return m("goods_id", Integer.parseInt(s.goods.get(0).id), "rewardNum", t.reward, "reward_type", t.rewardType,
                "reward_double", !twice && t.daily && t.rewardType.equals("coin") ? 1 : 0,
                "is_add_level", up ? 1 : 0, "event_type", 0, "reward", m("num", t.reward), "type", t.daily ? 2 : 1,
                "button_msg", "已完成", "status", 3, "cnt", left);
    }

    /** The ad value the app reports, URL-encoded Base64 of XXTEA under SecretKey.getSecretKey2(). */
    private static Object adCash(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        String value = null;
        try {
            value = XXTEA.decryptToString(Base64.getDecoder().decode(dec(p.getOrDefault("cash", ""))), SecretKey.getSecretKey2());
        } catch (RuntimeException e) {
            // not Base64 or not XXTEA: refused below
        }
        if (value == null || !value.matches("-?\\d+")) throw new Fail(1001, "cash 参数无效");
        Map<String, String> r = new HashMap<>(p);
        r.put("cash", value);
        if ("2".equals(p.get("type"))) u.inc("turn"); // the turntable's video: one more draw
        return report(s, "taskAdCash", u.id, r);
    }

    /**
     * A turntable draw, for a claimed "turn" task: one a claim and one a turntable video today. Wins coins, or
     * (drawCashPercent of draws) the first good's price in cash while the user may still take that good.
     */
    private static Object draw(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        State.Task t = null;
        for (State.Task x : s.tasks) {
            if (x.id.equals(p.get("taskId"))) t = x;
        }
        if (t == null || !t.rewardType.equals("turn") || s.status(u, t) != 3) throw new Fail(1, "完成任务后才能抽奖");
        if (u.count("draw") >= u.count("turn")) throw new Fail(1, "抽奖次数已用完，看视频再抽一次");
        u.inc("draw");
        State.Good g = s.goods.get(0);
        if (s.random.nextInt(100) < s.drawCashPercent && s.unavailable(u, g) == null) {
            s.addCash(u, g.price, "幸运转盘");
            return m("goods_id", Integer.parseInt(g.id), "rewardNum", g.price, "reward_type", "cash", "is_add_level", 0, "event_type", 0);
        }
        int num = s.drawCoins[s.random.nextInt(s.drawCoins.length)];
        boolean up = s.addCoin(u, num, "幸运转盘");
        return m("goods_id", 0, "rewardNum", num, "reward_type", "coin", "is_add_level", up ? 1 : 0, "event_type", 0);
    }

    private static Object share(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        State.Video v = video(s, p.get("vid"));
        if (!u.shared.add(v.id)) throw new Fail(1, "该视频已领取过分享奖励");
        s.addCoin(u, s.shareReward, "分享视频");
        return m("num", s.shareReward);
    }

    // ---- reading rewards, red packets, experience

    /** A viewing reward: once per video a day, readDayTimes a day per type (5002, 5001). */
    private static Object readReport(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        String id = null, type = "1";
        if (p.get("data_info") != null) {
            try {
                JsonObject info = JsonParser.parseString(p.get("data_info")).getAsJsonObject();
                id = info.has("id") && !info.get("id").isJsonNull() ? info.get("id").getAsString() : null;
                type = info.has("type") && !info.get("type").isJsonNull() ? info.get("type").getAsString() : type;
            } catch (RuntimeException e) {
                throw new Fail(1, "data_info 无效");
            }
        }
        String key = "read" + ("2".equals(type) ? "2" : "1");
        if (u.count(key) >= s.readDayTimes) throw new Fail(5001, "今日观看奖励已领完，明天再来");
        if (id != null && u.count("video:" + id) > 0) throw new Fail(5002, "该视频已领取过奖励");
        if (id != null) u.inc("video:" + id);
        u.inc(key);
        int num = s.readCoinMin + s.random.nextInt(s.readCoinMax - s.readCoinMin + 1);
        boolean up = s.addCoin(u, num, "观看视频");
        return m("is_next", u.count(key) < s.readDayTimes ? 1 : 0, "reward_type", "coin", "reward_double", 0, "rewardNum", num,
                "is_add_level", up ? 1 : 0, "event_type", 0);
    }

    private static int redLeft(State s, State.User u) {
        return Math.max(0, s.redPerDay - u.count("red"));
    }

    private static Object redPacket(State s, State.User u) throws Fail {
        if (redLeft(s, u) == 0) throw new Fail(5001, "今日现金红包已领完，明天再来");
        u.inc("red");
        int num = s.redMin + s.random.nextInt(s.redMax - s.redMin + 1);
        s.addCash(u, num, "现金红包");
        s.redPackets.add(new State.Log(u.id, "现金红包", "cash", num, s.now()));
        return m("is_next", redLeft(s, u) > 0 ? 1 : 0, "reward_type", "cash", "reward_double", 0, "rewardNum", num,
                "is_add_level", 0, "event_type", 0);
    }

    private static Object redPacketMembers(State s) {
        List<Object> list = new ArrayList<>();
        for (int i = s.redPackets.size() - 1; i >= 0 && list.size() < 10; i--) {
            State.Log l = s.redPackets.get(i);
            State.User u = s.users.get(l.userId);
            list.add(m("icon", u.icon, "nickName", u.nick, "cash", l.num, "lastCashTime", (int) l.time));
        }
        return list;
    }

    private static Object experience(State s, State.User u) throws Fail {
        if (u.count("exp") >= s.expPerDay) throw new Fail(5001, "今日视频经验已领完，明天再来");
        u.inc("exp");
        boolean up = s.addCoin(u, s.expPerAd, "看视频得经验");
        return m("is_next", u.count("exp") < s.expPerDay ? 1 : 0, "reward_type", "coin", "reward_double", 0, "rewardNum", s.expPerAd,
                "is_add_level", up ? 1 : 0, "event_type", 0);
    }

    // ---- withdrawal

    private static Object goods(State s, State.User u) {
        List<Object> list = new ArrayList<>();
        int level = s.level(u);
        for (State.Good g : s.goods) {
            String why = s.unavailable(u, g);
            list.add(m("id", g.id, "good_name", g.name, "price", g.price, "level", g.level, "goods_type", g.goodsType,
                    "cash_desc", g.goodsType.equals("cash") ? g.name : "满" + yuan(g.price) + "元可提现",
                    "where_status", why == null ? 1 : 0, "where_msg", why == null ? "" : why, "is_manual", 0,
                    "button_status", why == null ? 1 : 2, "need_real_auth", 1,
                    "notes", level >= g.level ? "" : "Lv" + g.level + "可提现"));
        }
        return m("cash", u.cash, "level", level, "next_level_diff", Math.max(0, level * s.levelStep - u.coin), "reset_cash", s.resetCashDays, "goods", list,
                "wx_info", m("wx_name", u.nick));
    }

    /** 400 level too low, 401 balance too low, 402 limit used, 403 no real-name binding. */
    private static Object takeCash(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        State.Good g = null;
        for (State.Good x : s.goods) {
            if (x.id.equals(p.get("goodsId"))) g = x;
        }
        if (g == null) throw new Fail(1, "提现档位不存在");
        int amount = g.price;
        if (!g.goodsType.equals("cash")) {
            try {
                amount = Integer.parseInt(p.getOrDefault("cash", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount < g.price) throw new Fail(1, "当前最小提现金额为" + yuan(g.price) + "元");
        }
        String why = s.unavailable(u, g);
        if (why != null) throw new Fail(402, why);
        if (s.level(u) < g.level) throw new Fail(400, "等级达到Lv" + g.level + "才可提现，看视频加速升级");
        if (u.cash < amount) throw new Fail(401, "余额不足，去赚取更多现金");
        if (u.idCard == null) throw new Fail(403, "提现需要实名认证");
        s.addCash(u, -amount, "提现" + yuan(amount) + "元");
        s.orders.add(new State.Order(String.valueOf(s.orders.size() + 1), u.id, g.id, amount, s.now()));
        return m("code", 0, "cash", amount);
    }

    /**
     * Each read of the records (or of the category page) moves the user's open orders a step on:
     * 1 review, 2 paying, 3 paid or 4 refused. Finished orders listed here count as seen.
     */
    private static Object orderList(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        s.advance(u);
        List<Object> list = new ArrayList<>();
        List<State.Order> orders = s.orders(u);
        int page = page(p);
        for (int i = (page - 1) * 10; i < orders.size() && list.size() < 10; i++) {
            State.Order o = orders.get(i);
            if (o.status >= 3) o.seen = true;
            list.add(m("event_msg", "提现" + yuan(o.cash) + "元", "status", o.status,
                    "status_msg", new String[]{"", "审核中", "打款中", "提现成功", "提现驳回"}[o.status], "mtime", s.time(o.mtime),
                    "refuse_text", o.refuse));
        }
        return m("list", list);
    }

    private static Object category(State s, State.User u) {
        s.advance(u);
        int unseen = 0;
        for (State.Order o : s.orders(u)) {
            if (o.status >= 3 && !o.seen) unseen++;
        }
        return m("charge_order_flag", unseen, "cash_status", unseen > 0 ? 1 : 0, "category", List.of(m("name", "微信", "pay_type", 1)));
    }

    private static Object cplLog(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        List<State.Order> orders = s.orders(u);
        List<Object> list = new ArrayList<>();
        for (int i = (page(p) - 1) * 10; i < orders.size() && list.size() < 10; i++) {
            list.add(m("money", yuan(orders.get(i).cash)));
        }
        return m("cplBalance", yuan(u.cash), "totalPage", Math.max(1, (orders.size() + 9) / 10), "list", list);
    }

    private static Object levelUp(State s, State.User u) {
        int level = s.level(u);
        StringBuilder names = new StringBuilder();
        for (State.Good g : s.goods) {
            if (g.level == level) names.append(names.length() > 0 ? "、" : "").append(g.name);
        }
        return m("level", level, "msg", names.length() > 0 ? "可提现：" + names : "继续看视频，升级解锁更高提现");
    }

    static String yuan(int fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    // ---- videos and collections (the video service knows members by member_id)

    private static Object videoJson(State s, State.Video v, State.User member) {
        String base = base();
        return m("id", v.id, "type", v.type, "channel", v.channel, "title", v.title,
                "url", v.url.startsWith("/") ? base + v.url.substring(1) : v.url,
                "cover", v.cover.startsWith("/") ? base + v.cover.substring(1) : v.cover,
                "link", base + "data/video/detail?id=" + v.id, "ad_type", 1, "is_coll", member != null && member.collection.contains(v.id) ? 1 : 0,
                "like_count", v.like_count, "share_count", v.share_count);
    }

    private static Object feed(State s, Map<String, String> p) {
        String member = p.getOrDefault("member_id", "");
        List<Object> list = new ArrayList<>();
        for (State.Video v : s.feed(member, p.getOrDefault("type", "1"), 4)) list.add(videoJson(s, v, s.users.get(member)));
        return list;
    }

    private static Object videoCount(State s, Map<String, String> p) throws Fail {
        State.Video v = video(s, p.get("vid"));
        if ("3".equals(p.get("type"))) v.share_count++;
        else v.plays++;
        return m("like_count", v.like_count, "share_count", v.share_count);
    }

    private static Object errorVideo(State s, Map<String, String> p) throws Fail {
        State.Video v = video(s, p.get("vid"));
        s.broken.computeIfAbsent(p.getOrDefault("member_id", ""), k -> new HashSet<>()).add(v.id);
        return report(s, "errorVideo", p.get("member_id"), p);
    }

    private static Object collection(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        List<Object> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(u.collection);
        for (int i = ids.size() - 1; i >= 0; i--) {
            State.Video v = s.video(ids.get(i));
            if (v.type.equals(p.getOrDefault("type", v.type))) list.add(videoJson(s, v, u));
        }
        return list;
    }

    private static Object collect(State s, Map<String, String> p, boolean add) throws Fail {
        State.User u = user(s, p);
        State.Video v = video(s, p.get("vid"));
        if (add ? !u.collection.add(v.id) : !u.collection.remove(v.id)) throw new Fail(1, add ? "已收藏" : "未收藏该视频");
        v.like_count += add ? 1 : -1;
        return null;
    }

    private static Object clearCollection(State s, Map<String, String> p) throws Fail {
        State.User u = user(s, p);
        int n = 0;
        for (String id : new ArrayList<>(u.collection)) {
            State.Video v = s.video(id);
            if (v.type.equals(p.getOrDefault("type", v.type))) {
                u.collection.remove(id);
                v.like_count--;
                n++;
            }
        }
        return m("count", n);
    }

    private static Object statistics(State s, Map<String, String> p) throws Fail {
        String json;
        try {
            json = new String(Base64.getDecoder().decode(dec(p.getOrDefault("s", ""))), StandardCharsets.UTF_8);
            JsonObject batch = JsonParser.parseString(json).getAsJsonObject();
            s.statistics.add(json);
            return m("count", batch.has("events") && batch.get("events").isJsonArray() ? batch.getAsJsonArray("events").size() : 0);
        } catch (RuntimeException e) {
            throw new Fail(1, "bad batch: " + e.getMessage());
        }
    }
}
