// Stands in for the app backend's data: devices, users and tokens, coins and cash, tasks, goods, withdrawal orders, collections and the video catalogue (videos.json).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the backend knows, in memory. Coins are experience: they only grow and set the level
 * (one level per levelStep coins). Cash is in fen. Daily counters start again when the server's day
 * changes (clock).
 */
public class State {
    public static final String VIDEOS = "stubs/standin/backend/videos.json";

    public Clock clock = Clock.systemDefaultZone();
    final Random random = new Random(7);

    // rules
    public int levelStep = 1000, maxLevel = 10;
    public int readCoinMin = 10, readCoinMax = 30, readDayTimes = 20, readLoadSec = 15;
    public int redPerDay = 5, redMin = 10, redMax = 50;
    public int expPerAd = 20, expPerDay = 10;
    public int shareReward = 10, updateReward = 100;
    /** The cash (fen) a user's first log-in gives, shown in the new-user red packet. */
    public int newUserCash = 30;
    /** The period red packet init sends: packets a day, seconds between two, coins each, and its texts. */
    public int periodTimes = 3, periodTakt = 600, periodReward = 50;
    public String periodComingText = "红包还没到时间哦", periodFinishText = "今日红包已领完，明天再来";
    /** The share modes init_config sends for invitations (1 on, 0 shares nothing): WeChat friend, moments, QQ friend, Qzone. */
    public int shareWxFriend = 1, shareMoments = 0, shareQqFriend = 1, shareQzone = 1;
    /** Days until the balance is reset, as the withdrawal page tells it. */
    public int resetCashDays = 30;
    /** The newest app version getversion tells of. */
    public String latestVersion = "1.0.0";
    /** Turntable: the percent of draws that win cash, and the coin prizes. */
    public int drawCashPercent = 10;
    public final int[] drawCoins = {20, 50, 100, 200};
    /** Scratch cards a day, and the coins a card may hold. */
    public int scratchPerDay = 6, scratchMin = 10, scratchMax = 100;
    /** Seconds away before the app shows its hot splash (init's opening_app_advertising.stay). */
    public int splashStay = 30;
    /** The Kuaishou feed's interstitial while a video plays: on (1) or off, percent of chances shown, seconds between. */
    public int feedInterStatus = 0, feedInterRate = 100, feedInterInterval = 30;
    /** The bottom tabs init sends, in order (title, channelId, redirectType, url, isDelete, showRuleId); empty sends none. */
    public final List<Map<String, Object>> tabs = new ArrayList<>();
    public final int[] signRewards = {10, 20, 30, 40, 50, 60, 100};

    private static final String[] SWITCHES = {"top_data", "video", "short_video", "small_video", "period", "task_tab",
            "coin_balance", "friend", "cash", "sign", "invite", "input_invite_code", "binding_mobile", "first_invite",
            "first_share_video", "newer_watch_short_video", "newer_watch_small_video", "day_invite", "day_share",
            "day_watch_short_video", "day_watch_small_video", "cash_guide", "task_banner", "sdk_taoqu", "automatic_reward",
            "scratch_card_tab", "cpl_game_tab", "scratch_card_task", "vajra_district", "new_user_welfare_task",
            "new_user_cash_withdrawal_task", "watch_the_news_task", "watch_videos_task", "download_application_task",
            "cpl_cash_withdrawal_task", "my_tab", "videos_tab", "sign_in_guide", "new_user_guid", "cpl_game_guid", "wallet_tab"};
    /** The switch flags init sends: a set flag turns its feature (or tab) off. All off at the start. */
    public final Map<String, Boolean> switches = new LinkedHashMap<>();
    public final Map<String, Integer> devices = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Video> videos;
    public final List<Task> tasks = new ArrayList<>(List.of(
            new Task("101", "首次提现", 1, "coin", 300, "cash", 1, false, 7),
            new Task("201", "看视频领现金", 2, "turn", 0, "ad", 3, true, 0),
            new Task("202", "看视频升级加速", 2, "coin", 100, "ad", 2, true, 0),
            new Task("203", "观看小视频", 2, "coin", 50, "read", 3, true, 2),
            new Task("301", "每日观看10个视频", 3, "coin", 200, "read", 10, true, 2)));
    public final List<Good> goods = List.of(
            new Good("1", "0.3元", "cash", 30, 1, "once"),
            new Good("2", "1元", "cash", 100, 2, "daily"),
            new Good("3", "5元", "cash", 500, 3, "daily"),
            new Good("4", "全部提现", "one_cash", 50, 1, "daily"));
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /** Cash red packets as they were handed out, oldest first. */
    public final List<Log> redPackets = new CopyOnWriteArrayList<>();
    /** Feed positions by member and type, and the videos a member reported broken. */
    final Map<String, Integer> cursors = new HashMap<>();
    public final Map<String, Set<String>> broken = new HashMap<>();
    /** Reports that change no balance (ad cash, try-play, broken videos, feedback), with their decoded values. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** The game whitelist api/attends sends (none at the start). */
    public final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
    /** SMS codes sent, by mobile, until a binding uses them. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Crash reports uploaded (Bugly's bodies as they came). */
    public final List<byte[]> crashUploads = new CopyOnWriteArrayList<>();
    /** Statistics batches, the decoded JSON of each upload. */
    public final List<String> statistics = new CopyOnWriteArrayList<>();

    State(File videoFile) throws IOException {
        try (Reader in = Files.newBufferedReader(videoFile.toPath(), StandardCharsets.UTF_8)) {
            videos = new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("videos"), new TypeToken<List<Video>>() {
            }.getType());
        }
        for (String k : SWITCHES) switches.put(k, false);
        Object[][] tabDefs = {{"小视频", 2}, {"幸运", 12}, {"赚钱", 3}, {"短剧", 101}, {"我的", 17}};
        for (Object[] t : tabDefs) {
            tabs.add(BackendServer.m("title", t[0], "channelId", t[1], "redirectType", 1, "url", "", "isDelete", 0, "showRuleId", 1));
        }
    }

    public static class User {
        public final String id, openid, inviteCode;
        public String token, nick, icon, inviter, realName, idCard, mobile;
        public int coin, cash;
        public boolean cancelled;
        LocalDate day;
        /** Today's counters ("read1", "red", "exp", "ad", "claim:ID", "double:ID", "video:ID", "sign", "turn", "draw"). */
        final Map<String, Integer> today = new HashMap<>();
        final Set<String> claimed = new HashSet<>(), shared = new HashSet<>(), versions = new HashSet<>();
        int signDays;
        LocalDate lastSign;
        /** When the user last took a period red packet (server seconds). */
        long lastPeriod;
        public final List<Log> logs = new CopyOnWriteArrayList<>();
        public final Set<String> collection = new LinkedHashSet<>();

        User(String id, String openid) {
            this.id = id;
            this.openid = openid;
            this.inviteCode = "TK" + id;
            this.token = UUID.randomUUID().toString().replace("-", "");
        }

        int count(String key) {
            return today.getOrDefault(key, 0);
        }

        void inc(String key) {
            today.merge(key, 1, Integer::sum);
        }

        void roll(LocalDate date) {
            if (!date.equals(day)) {
                day = date;
                today.clear();
            }
        }
    }

    public static class Log {
        public final String userId, title, type;
        public final int num;
        public final long time;

        Log(String userId, String title, String type, int num, long time) {
            this.userId = userId;
            this.title = title;
            this.type = type;
            this.num = num;
            this.time = time;
        }
    }

    public static class Video {
        public String id, type, channel, title, url, cover;
        public int like_count, share_count, plays;
    }

    /** kind "ad" counts reported ad views, "read" rewarded views, "cash" placed orders. */
    public static class Task {
        public final String id, name, rewardType, kind;
        public final int group, reward, target, channel;
        public final boolean daily;

        public Task(String id, String name, int group, String rewardType, int reward, String kind, int target, boolean daily, int channel) {
            this.id = id;
            this.name = name;
            this.group = group;
            this.rewardType = rewardType;
            this.reward = reward;
            this.kind = kind;
            this.target = target;
            this.daily = daily;
            this.channel = channel;
        }
    }

    /** goodsType "cash" pays price; "one_cash" pays any amount from price up to the balance. limit "once" or "daily". */
    public static class Good {
        public final String id, name, goodsType, limit;
        public final int price, level;

        Good(String id, String name, String goodsType, int price, int level, String limit) {
            this.id = id;
            this.name = name;
            this.goodsType = goodsType;
            this.price = price;
            this.level = level;
            this.limit = limit;
        }
    }

    /** status 1 under review, 2 paying, 3 paid, 4 refused (cash refunded). */
    public static class Order {
        public final String id, userId, goodId;
        public final int cash;
        public final long created;
        public int status = 1;
        public long mtime;
        public String refuse;
        boolean seen;

        Order(String id, String userId, String goodId, int cash, long created) {
            this.id = id;
            this.userId = userId;
            this.goodId = goodId;
            this.cash = cash;
            this.created = created;
            this.mtime = created;
        }
    }

    long now() {
        return clock.instant().getEpochSecond();
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    String time(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(clock.getZone())
                .format(java.time.Instant.ofEpochSecond(seconds));
    }

    /** The user a WeChat account logs in as; a new one on the first log-in. */
    public User login(String openid, String nick, String icon, String inviteCode) {
        for (User u : users.values()) {
            if (!u.cancelled && u.openid.equals(openid)) {
                return u;
            }
        }
        User u = new User(String.valueOf(100001 + users.size()), openid);
        u.nick = nick == null || nick.isEmpty() ? "用户" + u.id : nick;
        u.icon = icon;
        for (User o : users.values()) {
            if (o.inviteCode.equals(inviteCode)) {
                u.inviter = o.id;
            }
        }
        users.put(u.id, u);
        tokens.put(u.token, u);
        return u;
    }

    public int level(User u) {
        return Math.min(maxLevel, 1 + u.coin / levelStep);
    }

    /** Adds coins and logs them; true when the user reached a new level. */
    boolean addCoin(User u, int num, String title) {
        int before = level(u);
        u.coin += num;
        u.logs.add(new Log(u.id, title, "coin", num, now()));
        return level(u) > before;
    }

    void addCash(User u, int num, String title) {
        u.cash += num;
        u.logs.add(new Log(u.id, title, "cash", num, now()));
    }

    int sons(User u) {
        int n = 0;
        for (User o : users.values()) {
            if (u.id.equals(o.inviter) && !o.cancelled) n++;
        }
        return n;
    }

    List<Order> orders(User u) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId.equals(u.id)) list.add(orders.get(i));
        }
        return list;
    }

    /** 1 to do, 2 to claim, 3 claimed. */
    int status(User u, Task t) {
        if (t.daily ? u.count("claim:" + t.id) > 0 : u.claimed.contains(t.id)) return 3;
        return done(u, t) >= t.target ? 2 : 1;
    }

    int done(User u, Task t) {
        switch (t.kind) {
            case "ad": return u.count("ad");
            case "read": return u.count("read1") + u.count("read2");
            default: return orders(u).size();
        }
    }

    /** Why the good can't be taken now, or null. */
    String unavailable(User u, Good g) {
        for (Order o : orders(u)) {
            if (o.goodId.equals(g.id) && o.status != 4) {
                if (g.limit.equals("once")) return "该档位仅可提现一次";
                if (LocalDate.ofInstant(java.time.Instant.ofEpochSecond(o.created), clock.getZone()).equals(today())) {
                    return "该档位今日已提现，明天再来";
                }
            }
        }
        return null;
    }

    /** Moves the user's open orders one step on; a second paid account of one ID card today is refused. */
    void advance(User u) {
        for (Order o : orders(u)) {
            if (o.status == 1) {
                o.status = 2;
            } else if (o.status == 2) {
                o.status = paidTodayElsewhere(u) ? 4 : 3;
                if (o.status == 4) {
                    o.refuse = "同一实名信息今日已在其他账号提现";
                    addCash(u, o.cash, "提现驳回退回");
                }
            } else {
                continue;
            }
            o.mtime = now();
        }
    }

    private boolean paidTodayElsewhere(User u) {
        for (Order o : orders) {
            User other = users.get(o.userId);
            if (o.status == 3 && other != u && other.idCard != null && other.idCard.equals(u.idCard)
                    && LocalDate.ofInstant(java.time.Instant.ofEpochSecond(o.mtime), clock.getZone()).equals(today())) {
                return true;
            }
        }
        return false;
    }

    Video video(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) return v;
        }
        return null;
    }

    /** The next page of a member's feed of one type; it wraps round, skipping videos the member reported broken. */
    List<Video> feed(String member, String type, int size) {
        List<Video> all = new ArrayList<>();
        Set<String> bad = broken.getOrDefault(member, Set.of());
        for (Video v : videos) {
            if (v.type.equals(type) && !bad.contains(v.id)) all.add(v);
        }
        List<Video> page = new ArrayList<>();
        if (all.isEmpty()) return page;
        int from = cursors.getOrDefault(member + "|" + type, 0);
        for (int i = 0; i < Math.min(size, all.size()); i++) {
            page.add(all.get((from + i) % all.size()));
        }
        cursors.put(member + "|" + type, (from + page.size()) % all.size());
        return page;
    }
}
