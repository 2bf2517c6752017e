// Stand-in for the app's server, for tests and the start command: its in-memory state (catalogue, accounts,
// shelves, progress, purchases, comments, orders) and the shapes it answers with (Book, BookInfoBean, User).
package stubserver;

import static stubserver.StubServer.a;
import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class Data {

    // ---------------------------------------------------------------- catalogue

    static final class Category { int id, channel; String name; }

    static final class Chapter { String title, content = ""; int vip, price, images; String updated; }

    static final class Book {
        int articleid, channel, sortid, bookType = 1, hot, daysAgo = -1;
        String title, author, description, finishflag, lastupdate;
        List<String> keyword = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();

        int words() { int n = 0; for (Chapter c : chapters) n += c.content.length(); return n; }
        boolean hasVip() { for (Chapter c : chapters) if (c.vip == 1) return true; return false; }
        Chapter chapter(int n) { return n >= 1 && n <= chapters.size() ? chapters.get(n - 1) : null; }
    }

    static final class Catalog {
        List<Category> categories = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        Map<String, Integer> redeemCodes = new HashMap<>();
        Map<Integer, List<Integer>> pastMustRead = new HashMap<>();   // months ago → book ids, first ranked first
    }

    /** Reads /stubserver/catalog.json from the classpath, else the file stubs/stubserver/catalog.json. */
    static Catalog loadCatalog() {
        try {
            InputStream in = Data.class.getResourceAsStream("/stubserver/catalog.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/stubserver/catalog.json"));
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return StubServer.GSON.fromJson(r, Catalog.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read catalog.json", e);
        }
    }

    // ---------------------------------------------------------------- per-user state

    static final class Progress { int articleid, chapter; String percent = "0"; long time; }

    static final class Entry {
        final String text; final double amount; final long time;
        Entry(String text, double amount) { this.text = text; this.amount = amount; this.time = Data.millis(); }
    }

    static final class Coupon { int num, remain; String note; LocalDate expire; }

    static final class Account {
        int id;
        boolean guest, fresh = true;
        String nickname, logo = "", sex = "0", age = "", preference = "", phone = "", password = "", inviteCode;
        int remain, remain2, diamond = 5, votes = 3, fishCoin;
        double fishCash;
        long vipUntil;
        final LinkedHashSet<Integer> shelf = new LinkedHashSet<>();
        final LinkedHashMap<Integer, Progress> history = new LinkedHashMap<>();
        final Set<String> bought = new HashSet<>(), adUnlocked = new HashSet<>(), redPackets = new HashSet<>();
        final Set<Integer> autoSub = new LinkedHashSet<>();
        String lastLocked;
        final TreeSet<String> signDays = new TreeSet<>(), taskSignDays = new TreeSet<>();
        final Map<String, Integer> readMinutes = new TreeMap<>();
        final Set<String> claimed = new HashSet<>();
        final List<Entry> spend = new ArrayList<>(), recharges = new ArrayList<>(), coinLog = new ArrayList<>(), cashLog = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final Set<String> redeemed = new HashSet<>();
        boolean wxBound, withdrawCodeOk;
        String wxName = "", realName = "";

        /** How many claim marks start with this prefix (e.g. daily matches "match:2024-05-01"). */
        int claimedCount(String prefix) {
            int n = 0;
            for (String c : claimed) if (c.startsWith(prefix)) n++;
            return n;
        }
        String usedCode = "";
        int integral, readTarget = 30;
        final List<Entry> notices = new ArrayList<>();
        final List<Integer> invitees = new ArrayList<>();

        int minutesToday() { return readMinutes.getOrDefault(today(), 0); }
        int minutesWeek() {
            int n = 0; LocalDate d = LocalDate.now();
            for (int i = 0; i < 7; i++) n += readMinutes.getOrDefault(d.minusDays(i).toString(), 0);
            return n;
        }
        int minutesAll() { int n = 0; for (int v : readMinutes.values()) n += v; return n; }
        boolean vip() { return vipUntil > Data.millis(); }
    }

    static final class Comment {
        int pid, articleid, userid, grade, money, replyTo, chapterid;
        String message;
        long time = Data.millis();
        final Set<Integer> likes = new LinkedHashSet<>();

        /** Replies hang off the top comment of their thread. */
        int root(Data d) {
            return replyTo == 0 ? pid : d.comment(replyTo) == null ? pid : d.comment(replyTo).root(d);
        }
    }

    static final class Order {
        String id, kind, segmentKey;   // kind: recharge, vip, chapters, gift
        int userid, articleid, coins, days, giftid, num;
        double amount;
        boolean paid;
        long time = Data.millis();
    }

    final Catalog catalog;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> phones = new HashMap<>(), thirdParty = new HashMap<>();
    final Map<String, String> oneKeyTokens = new HashMap<>(), smsCodes = new LinkedHashMap<>();
    final LinkedHashMap<String, Order> orders = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Map<Integer, Integer>> rewards = new HashMap<>();    // book → user → coins given
    final Map<Integer, Map<Integer, Integer>> stars = new HashMap<>();      // book → user → star votes
    final Map<Integer, Map<Integer, Integer>> tickets = new HashMap<>();    // book → user → recommend tickets
    final List<String> feedback = new ArrayList<>();
    boolean readerBottomAd;                                                // chapter answers turn the reader bottom ad on
    boolean activityPopup, newBookAlert;                                   // activity/getActivity and the "book" alert answer one entry
    boolean splashAd;                                                      // function/init names Pangle (2) as the open-app ad platform
    final List<String> pageReports = new ArrayList<>();                   // chapter/dotChapter: "articleid/chapterid/nowpage/allpage"
    final Map<String, Integer> counters = new LinkedHashMap<>();         // function/addCounter: key → total count
    final Map<String, Integer> searches = new LinkedHashMap<>(), views = new HashMap<>();
    final Map<Integer, byte[]> avatars = new HashMap<>();
    final List<int[]> rewardLog = new ArrayList<>();                      // {articleid, userid, itemid, num}
    final Random random = new Random();
    int nextUser = 10001, nextPid = 1, nextOrder = 1;

    Data(Catalog c) {
        catalog = c;
        for (Book b : c.books) {
            if (b.daysAgo >= 0 || b.lastupdate == null) b.lastupdate = LocalDate.now().minusDays(Math.max(0, b.daysAgo)) + " 08:00:00";
            books.put(b.articleid, b);
        }
    }

    Comment comment(int pid) {
        for (Comment c : comments) if (c.pid == pid) return c;
        return null;
    }

    private static long lastMillis;

    /**
     * Wall-clock time, strictly increasing so that order of events is kept. Read through java.time, since
     * Robolectric replaces System.currentTimeMillis in the classes it loads with its own paused clock.
     */
    static synchronized long millis() {
        lastMillis = Math.max(java.time.Instant.now().toEpochMilli(), lastMillis + 1);
        return lastMillis;
    }

    static String today() { return LocalDate.now().toString(); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static String date(long ms) {
        return java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** Phone number without country code: digits only, a given country code, a leading 86, or a "+"/"00" code before 11 digits dropped. */
    static String phoneKey(String phone, String country) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        String cc = country == null ? "" : country.replaceAll("\\D", "");
        if (!cc.isEmpty() && d.startsWith(cc) && d.length() - cc.length() >= 6 && (phone.trim().startsWith("+") || d.length() > 11)) {
            d = d.substring(cc.length());
        } else if (d.length() == 13 && d.startsWith("86")) {
            d = d.substring(2);
        } else if (d.length() > 11 && (d.startsWith("00") || phone.trim().startsWith("+"))) {
            d = d.substring(d.length() - 11);
        }
        return d;
    }

    Account newAccount(boolean guest) {
        Account a = new Account();
        a.id = nextUser++;
        a.guest = guest;
        a.nickname = (guest ? "游客" : "书友") + a.id;
        a.inviteCode = Integer.toString(a.id * 7 + 100000, 36).toUpperCase();
        accounts.put(a.id, a);
        a.notices.add(new Entry("欢迎来到书城，签到和做任务可以领取书券。", 0));
        return a;
    }

    /** A guest's shelf, history and purchases move into the account it logs into. */
    void merge(Account guest, Account into) {
        if (guest == null || guest == into || !guest.guest) return;
        into.shelf.addAll(guest.shelf);
        for (Progress p : guest.history.values()) into.history.putIfAbsent(p.articleid, p);
        into.bought.addAll(guest.bought);
        into.remain += guest.remain;
        into.remain2 += guest.remain2;
        guest.shelf.clear();
        guest.history.clear();
        guest.bought.clear();
        guest.remain = guest.remain2 = 0;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True once: the code sent to this phone matches; it is used up on success. */
    boolean checkSms(String phone, String code) {
        String want = smsCodes.get(phone);
        if (want == null || !want.equals(code == null ? "" : code.trim())) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- reading and paying

    static String key(int articleid, int chapter) { return articleid + ":" + chapter; }

    boolean canRead(Account a, Book b, int n) {
        Chapter c = b.chapter(n);
        if (c == null) return false;
        if (c.vip == 0) return true;
        return a != null && (a.bought.contains(key(b.articleid, n)) || a.adUnlocked.contains(key(b.articleid, n)));
    }

    /** Pays a price from book coupons (remain2) first, then coins (remain). False if the balance is short. */
    boolean pay(Account a, int price, String subject) {
        if (a == null || a.remain + a.remain2 < price) return false;
        int fromCoupons = Math.min(price, a.remain2);
        a.remain2 -= fromCoupons;
        a.remain -= price - fromCoupons;
        for (Coupon c : a.coupons) {
            int use = Math.min(c.remain, fromCoupons);
            c.remain -= use;
            fromCoupons -= use;
        }
        if (price > 0) a.spend.add(new Entry(subject, price));
        return true;
    }

    /** Price of the unbought paid chapters among these numbers. */
    int priceOf(Account a, Book b, List<Integer> chapters) {
        int sum = 0;
        for (int n : chapters) if (!canRead(a, b, n)) sum += b.chapter(n).price;
        return sum;
    }

    Order newOrder(Account a, String kind, double amount) {
        Order o = new Order();
        o.id = "SO" + Data.millis() % 100000000L + String.format("%04d", nextOrder++);
        o.kind = kind;
        o.userid = a == null ? 0 : a.id;
        o.amount = amount;
        orders.put(o.id, o);
        return o;
    }

    /** Marks an order paid and gives what it bought. Only StubServer.markOrderPaid calls this. */
    boolean payOrder(String id) {
        Order o = orders.get(id);
        if (o == null || o.paid) return false;
        o.paid = true;
        Account a = accounts.get(o.userid);
        if (a == null) return true;
        a.notices.add(new Entry("订单" + o.id + "支付成功", o.amount));
        switch (o.kind) {
            case "recharge":
                a.remain += o.coins;
                a.recharges.add(new Entry("充值" + str(o.amount) + "元", o.coins));
                break;
            case "vip":
                a.vipUntil = Math.max(a.vipUntil, Data.millis()) + o.days * 86400000L;
                a.recharges.add(new Entry("会员" + o.days + "天", 0));
                break;
            case "chapters":
                Book b = books.get(o.articleid);
                if (b != null) for (int n : ChapterApi.segmentChapters(this, a, b, o.segmentKey)) a.bought.add(key(b.articleid, n));
                a.recharges.add(new Entry("购买章节", 0));
                break;
            default:
                a.remain += o.coins;   // the gift's price; the app then sends the gift from the balance
                a.recharges.add(new Entry("礼物", o.coins));
        }
        return true;
    }

    static Map<Integer, Integer> tally(Map<Integer, Map<Integer, Integer>> m, int book) {
        return m.computeIfAbsent(book, k -> new HashMap<>());
    }

    static int sum(Map<Integer, Integer> m) { int n = 0; for (int v : m.values()) n += v; return n; }

    // ---------------------------------------------------------------- shapes

    static String cover(String base, Book b) { return base + "/img/cover/" + b.articleid + ".png"; }

    String logo(String base, Account a) {
        return a == null ? "" : avatars.containsKey(a.id) ? base + "/img/avatar/" + a.id + ".png" : a.logo;
    }

    int[] grade(Book b) {
        int sum = 0, n = 0;
        for (Comment c : comments) if (c.articleid == b.articleid && c.replyTo == 0 && c.grade > 0) { sum += c.grade; n++; }
        return new int[]{sum, n};
    }

    /** The Book shape (ints where Book has int fields, strings elsewhere). */
    JsonObject book(Book b, Account a, String base) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        int[] g = grade(b);
        int mine = 0;
        if (a != null) for (Comment c : comments) if (c.articleid == b.articleid && c.userid == a.id && c.grade > 0) mine = c.grade;
        Chapter first = b.chapters.get(0);
        JsonObject o = o("articleid", b.articleid, "id", b.articleid, "title", b.title, "author", b.author,
                "description", b.description, "imagefname", cover(base, b), "coverimg", cover(base, b),
                "finishflag", b.finishflag, "wordtotal", b.words(), "keyword", b.keyword, "is_vip", b.hasVip() ? 1 : 0,
                "bookType", b.bookType, "cartoon_type", 0, "visible", 1, "length_type", b.chapters.size() > 3 ? 1 : 2,
                "latest_chapter", last.title, "lastupdate", b.lastupdate, "update_time", b.lastupdate,
                "is_collect", a != null && a.shelf.contains(b.articleid) ? "1" : "0",
                "is_free", b.hasVip() ? "0" : "1", "is_paid", "0", "bookStatus", "1",
                "grade", g[1] == 0 ? "0" : str(Math.round(10.0 * g[0] / g[1]) / 10.0), "gradenum", str(g[1]),
                "is_grade", mine > 0 ? "1" : "0", "user_gradenum", str(mine),
                "fraction", str(8 + (b.hot % 20) / 10.0), "read_count", str(b.hot * 37), "read_users", str(b.hot * 11),
                "totalviews", str(b.hot * 53), "boy_or_girl", b.channel == 2 ? "2" : "1",
                "first_chapter_title", first.title, "first_chapter_content", first.content,
                "subhead", first.title, "bg_color", "#F5F0E6", "recommend_text", b.description, "bookMark", "0",
                "sortTitle", catalog.categories.stream().filter(c -> c.id == b.sortid).map(c -> c.name).findFirst().orElse(""));
        Progress p = a == null ? null : a.history.get(b.articleid);
        if (p != null) {
            o.addProperty("recentlyRead", String.valueOf(p.chapter));
            o.addProperty("percent", p.percent);
            o.addProperty("pagenum", p.chapter);   // chapters read: the shelf shows "read N of all" from it
            o.addProperty("lastreadtime", date(p.time));
            o.addProperty("unread_chapter", String.valueOf(Math.max(0, b.chapters.size() - p.chapter)));
        } else {
            o.addProperty("unread_chapter", String.valueOf(b.chapters.size()));
        }
        return o;
    }

    JsonArray books(Iterable<Book> list, Account a, String base) {
        JsonArray arr = new JsonArray();
        for (Book b : list) arr.add(book(b, a, base));
        return arr;
    }

    /** BookInfoBean: every field a string. */
    JsonObject bookInfo(Book b, Account a, String base) {
        JsonObject src = book(b, a, base), o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement v = e.getValue();
            o.add(e.getKey(), v.isJsonPrimitive() ? new com.google.gson.JsonPrimitive(v.getAsString()) : v);
        }
        o.addProperty("recentlyRead", src.has("recentlyRead") ? src.get("recentlyRead").getAsString() : "0");
        o.add("relatebook", o("articleid", ""));
        return o;
    }

    static int toInt(String s) {
        try { return (int) Double.parseDouble(s); } catch (Exception e) { return 0; }
    }

    /** The chapter list (CataLogBean) with this user's is_paid per chapter. */
    JsonArray catalogOf(Book b, Account a) {
        JsonArray arr = new JsonArray();
        for (int n = 1; n <= b.chapters.size(); n++) {
            Chapter c = b.chapter(n);
            arr.add(o("displayorder", String.valueOf(n), "subhead", c.title, "is_vip", String.valueOf(c.vip),
                    "is_paid", c.vip == 1 && canRead(a, b, n) ? "1" : "0", "price", String.valueOf(c.price),
                    "is_redpacket", n == 2 ? "1" : "0", "update_time", c.updated != null ? c.updated : b.lastupdate,
                    "size", c.content.length()));
        }
        return arr;
    }

    JsonObject vipInfo(Account a) {
        return o("vip_status", a != null && a.vip() ? "1" : "0",
                "vip_due_date", a != null && a.vip() ? date(a.vipUntil) : "");
    }

    /** ReaderAdControllerBean with every ad slot off. */
    static JsonObject adsOff() {
        JsonObject ids = o("ad_bookshelf_cover", "", "ad_bookshelf_list", "", "ad_read_bottom", "", "ad_read_chapter_end", "",
                "ad_read_chapter_middle", "", "ad_reward_chapter_one", "", "ad_read_chapter_middle_big", "", "ad_open_app", "");
        return o("ad_platform", 0, "ad_id_list", ids, "ad_bookshelf", "0", "ad_read_bottom", "0", "ad_read_chapter_middle", "0",
                "ad_read_chapter_end", "0", "ad_read_chapter_force", "0", "ad_reward_chapter_one", "0",
                "ad_text", o("ad_reward_chapter_one", ""),
                "number", o("ad_read_chapter_middle", "5", "ad_read_chapter_force", "5", "ad_read_chapter_middle_big", "5",
                        "ad_reward_chapter_one", "1"));
    }

    static JsonObject vipSales() {
        return o("pro_one", o("promotion_text", "开通会员免广告", "go_pay_text_info", "去开通"), "pro_three", o("promotion_text", ""));
    }

    /** MyInfo fields (all strings) plus the User fields for login answers. */
    JsonObject userJson(Account a) {
        return o("userid", a.id, "username", a.nickname, "nickname", a.nickname, "sex", a.sex, "age", a.age,
                "isVip", a.vip() ? 1 : 0, "remain", String.valueOf(a.remain), "remain2", String.valueOf(a.remain2),
                "logo", a.logo, "vip_level", "0", "is_year_payment", "0", "vip_status", a.vip() ? "1" : "0",
                "vip_due_date", a.vip() ? date(a.vipUntil) : "", "vip_due_date_str", a.vip() ? date(a.vipUntil) : "",
                "bindphone", a.phone, "phone", a.phone, "isbind", a.phone.isEmpty() ? "0" : "1",
                "newuser", a.fresh ? "1" : "0", "loginMsg", "", "regMsg", "",
                "readTime", String.valueOf(a.minutesAll()), "dayReadTime", String.valueOf(a.minutesToday()),
                "weekReadTime", String.valueOf(a.minutesWeek()), "diamond", String.valueOf(a.diamond),
                "RecommendedVotes", String.valueOf(a.votes), "inviteCode", a.inviteCode,
                "is_sign", a.signDays.contains(today()) ? "1" : "0", "msgnum", "0", "level", "1", "badge", "",
                "preference", a.preference);
    }

    JsonObject commentJson(Comment c, Account viewer, String base) {
        Account u = accounts.get(c.userid);
        int replies = 0;
        JsonArray reply = new JsonArray();
        for (Comment r : comments) {
            if (r.replyTo != c.pid) continue;
            replies++;
            Account ru = accounts.get(r.userid);
            reply.add(o("authorid", String.valueOf(r.userid), "nickname", ru == null ? "" : ru.nickname));
        }
        return o("pid", String.valueOf(c.pid), "articleid", String.valueOf(c.articleid),
                "nickname", u == null ? "" : u.nickname, "logo", logo(base, u), "level", "1", "vip_level", "0",
                "vip_show", u != null && u.vip() ? "1" : "0", "item_image", "", "badge", "", "join_type", "0",
                "is_year_payment", "0", "authorid", String.valueOf(c.userid), "money", String.valueOf(c.money),
                "message", c.message, "dateline", date(c.time), "grade", String.valueOf(c.grade),
                "is_like", viewer != null && c.likes.contains(viewer.id) ? "1" : "0",
                "like_num", String.valueOf(c.likes.size()), "top", "0", "elite", "0",
                "replyNum", String.valueOf(replies), "reply", reply);
    }

    static JsonObject descText(String text) {
        return o("desc_content", text, "keyword_link", a());
    }
}
