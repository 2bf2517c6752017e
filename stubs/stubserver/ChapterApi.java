// Stand-in for the app's server, for tests and the start command: chapter lists and content by position,
// the paywall, buying chapters from the balance, downloads, comics, orders and recharge records.
// Orders are created unpaid; only StubServer.markOrderPaid pays one.
package stubserver;

import static stubserver.StubServer.a;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChapterApi {

    static final String LOW_BALANCE = "余额不足，请充值";
    /** Coins per yuan. */
    static final int RATIO = 100;

    static void register(StubServer s) {
        Data d = s.data;

        s.on("chapter/getChapterList", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            return b == null ? fail(500, "书籍不存在", a()) : ok(d.catalogOf(b, r.user));
        });

        s.on("chapter/getContent", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            int n = r.i("chapterid", 0);
            if (b == null || b.chapter(n) == null) return fail(404, "章节不存在", new JsonObject());
            if (!d.canRead(r.user, b, n) && r.user != null && r.user.autoSub.contains(b.articleid)
                    && d.pay(r.user, b.chapter(n).price, "自动订阅《" + b.title + "》" + b.chapter(n).title)) {
                r.user.bought.add(Data.key(b.articleid, n));
            }
            if (d.canRead(r.user, b, n)) return ok(content(d, b, n, r.user));
            if (r.user != null) r.user.lastLocked = Data.key(b.articleid, n);
            return fail(500, "本章为付费章节，订阅后继续阅读", paywall(d, b, n, r.user));
        });

        s.on("chapter/getArticlePrice", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", o("price", "0", "is_paid", "0"));
            int price = d.priceOf(r.user, b, all(b));
            return ok(o("price", String.valueOf(price), "is_paid", price == 0 ? "1" : "0"));
        });

        s.on("chapter/chapterSegment", r -> segments(d, r, Math.max(1, r.i("chapterid", 1))));
        s.on("chapter/downChapterSegment", r -> segments(d, r, 1));

        s.on("chapter/subChapters", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            List<Integer> list = r.has("chapter_segment_key") ? segmentChapters(d, r.user, b, r.s("chapter_segment_key")) : csv(b, r.s("chapterid"));
            return buy(d, r.user, b, list);
        });

        s.on("chapter/subChapter", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            int n = r.i("chapterid", 0);
            if ("1".equals(r.s("ispaid"))) r.user.autoSub.add(b.articleid);
            if (n == 0) return ok(new JsonObject(), "操作成功");
            if (b.chapter(n) == null) return fail(500, "章节不存在", new JsonObject());
            return buy(d, r.user, b, List.of(n));
        });

        s.on("chapter/subCartoonChapter", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            int n = r.i("chapterid", 0);
            if (b == null || b.chapter(n) == null) return fail(500, "章节不存在", new JsonObject());
            if ("1".equals(r.s("ispaid"))) r.user.autoSub.add(b.articleid);
            return buy(d, r.user, b, List.of(n));
        });

        s.on("chapter/getCartoonContent", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            int n = r.i("chapterid", 0);
            if (b == null || b.chapter(n) == null) return fail(404, "章节不存在", new JsonObject());
            Data.Chapter c = b.chapter(n);
            if (!d.canRead(r.user, b, n)) {
                if (r.user != null) r.user.lastLocked = Data.key(b.articleid, n);
                return fail(500, "本话为付费章节，订阅后继续阅读", o("articleid", String.valueOf(b.articleid), "chapterid", String.valueOf(n),
                        "totalPrice", String.valueOf(c.price), "balance", String.valueOf(balance(r.user)), "subhead", c.title, "textid", String.valueOf(n)));
            }
            JsonArray imgs = new JsonArray();
            for (int i = 1; i <= Math.max(1, c.images); i++)
                imgs.add(o("img_path", r.base + "/img/page/" + b.articleid + "_" + n + "_" + i + ".png", "width", "600", "height", "800"));
            return ok(o("title", c.title, "chapterid", String.valueOf(n), "content", imgs, "is_paid", c.vip == 1 ? "1" : "0"));
        });

        s.on("chapter/downTextFast", r -> download(d, r, csv(d.books.get(r.i("articleid", -1)), r.s("chapterid"))));
        s.on("chapter/downAllTextFast", r -> download(d, r, all(d.books.get(r.i("articleid", -1)))));

        s.on("bookDetails/addAutoSub", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (!d.books.containsKey(r.i("articleid", -1))) return fail(500, "书籍不存在", new JsonObject());
            r.user.autoSub.add(r.i("articleid", -1));
            return ok(new JsonObject(), "已开启自动订阅");
        });
        s.on("my/delAutoSub", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            return r.user.autoSub.remove(r.i("articleid", -1)) ? ok(new JsonObject(), "已取消自动订阅") : fail(500, "未开启自动订阅", new JsonObject());
        });
        s.on("my/getAutoSubList", r -> {
            List<Data.Book> l = new ArrayList<>();
            if (r.user != null) for (int id : r.user.autoSub) if (d.books.containsKey(id)) l.add(d.books.get(id));
            return l.isEmpty() ? fail(500, "暂无自动订阅", a()) : ok(d.books(l, r.user, r.base));
        });

        s.on("chapter/getRedPacket", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            int n = r.i("chapterid", 0);
            if (b == null || b.chapter(n) == null || n != 2) return fail(500, "本章没有红包", new JsonObject());
            if (!r.user.redPackets.add(Data.key(b.articleid, n))) return fail(500, "红包已领取", new JsonObject());
            int money = 5 + d.random.nextInt(16);
            TaskApi.addCoupons(r.user, money, "章节红包");
            return ok(o("money", String.valueOf(money)), "领取成功");
        });

        s.on("backend/ad/rewardAdCallBack", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (r.user.lastLocked == null) return fail(500, "没有需要解锁的章节", new JsonObject());
            r.user.adUnlocked.add(r.user.lastLocked);
            r.user.lastLocked = null;
            return ok(new JsonObject(), "解锁成功");
        });

        // ------------------------------------------------------------ pay, VIP, recharge

        s.on("backend/ad-vip/package", r -> {
            JsonArray list = new JsonArray();
            int i = 1;
            for (int[] p : VIP) // days, price (yuan), old price
                list.add(o("id", String.valueOf(i++), "product_id", "vip_" + p[0], "duration", p[0] + "天", "price", String.valueOf(p[1]),
                        "old_price", String.valueOf(p[2]), "avg_price", str(Math.round(100.0 * p[1] / p[0]) / 100.0),
                        "discount", str(Math.round(100.0 * p[1] / p[2]) / 10.0), "is_pro", i == 3 ? "1" : "0"));
            return ok(o("packageList", list, "desc_text", Data.descText("开通会员，阅读全程免广告。"),
                    "promotion", o("status", "0", "left_text", "", "promotion_text", "")));
        });

        s.on("backend/ad-vip/create-vip", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int id = r.i("select_package", 0);
            if (id < 1 || id > VIP.length) return fail(500, "请选择套餐", new JsonObject());
            Data.Order o = d.newOrder(r.user, "vip", VIP[id - 1][1]);
            o.days = VIP[id - 1][0];
            return ok(orderJson(o, r.s("pay_type")));
        });

        s.on("backend/ad-vip/check-order", r -> orderStatus(d, r.s("order_id")));
        s.on("backend/pay/autBuyStatus", r -> orderStatus(d, r.s("order_id")));

        s.on("pay/chapterToPay", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            List<Integer> list = segmentChapters(d, r.user, b, r.s("chapter_segment_key"));
            int price = d.priceOf(r.user, b, list);
            if (price == 0) return fail(500, "这些章节已购买", new JsonObject());
            Data.Order o = d.newOrder(r.user, "chapters", price / (double) RATIO);
            o.articleid = b.articleid;
            o.segmentKey = r.s("chapter_segment_key");
            return ok(orderJson(o, r.s("pay_type")));
        });

        s.on("pay/iosProdList", r -> ok(prodList()));

        s.on("pay/newOrder", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            double money;
            try { money = Double.parseDouble(r.s("money").trim()); } catch (NumberFormatException e) { money = 0; }
            if (money <= 0) return fail(500, "请选择充值金额", new JsonObject());
            Data.Order o = d.newOrder(r.user, "recharge", money);
            o.coins = (int) Math.round(money * RATIO);
            return ok(o("order_sn", o.id, "order_id", o.id));
        });

        s.on("pay/checkLastOrder", r -> {
            Data.Order last = null;
            if (r.user != null) for (Data.Order o : d.orders.values()) if (o.userid == r.user.id) last = o;
            if (last == null) return fail(500, "暂无订单", new JsonObject());
            if (!last.paid) return fail(201, "订单尚未支付完成", new JsonObject());
            return ok(o("coin_nums", String.valueOf(last.coins), "send_xsb", "0", "order_id", last.id), "支付成功");
        });

        s.on("my/getMyRecRecord", r -> ok(entries(r.user == null ? null : r.user.recharges, "coin_num", "channel_type")));
        s.on("my/getMyRecord", r -> ok(entries(r.user == null ? null : r.user.spend, "price", "subject")));

        s.on("my/getMyXsbList", r -> {
            JsonArray arr = new JsonArray();
            boolean expired = "1".equals(r.s("is_expire"));
            if (r.user != null) for (Data.Coupon c : r.user.coupons) {
                boolean gone = c.expire.isBefore(LocalDate.now()) || c.remain == 0;
                if (gone != expired) continue;
                arr.add(o("num", String.valueOf(c.num), "note", c.note, "status", gone ? "0" : "1",
                        "remain", String.valueOf(c.remain), "expire_time", expireSecs(c)));
            }
            return ok(arr);
        });

        s.on("activity/getXsbByCode", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, a());
            String code = r.s("code").trim().toUpperCase();
            Integer n = d.catalog.redeemCodes.get(code);
            if (n == null) return fail(500, "兑换码无效", a());
            if (!r.user.redeemed.add(code)) return fail(500, "兑换码已使用", a());
            Data.Coupon c = TaskApi.addCoupons(r.user, n, "兑换码" + code);
            return ok(a(o("num", String.valueOf(c.num), "note", c.note, "status", "1", "remain", String.valueOf(c.remain),
                    "expire_time", expireSecs(c))), "兑换成功，获得" + n + "书券");
        });

        s.on("my/getMyStarRecord", r -> {
            JsonArray rec = new JsonArray();
            if (r.user != null) for (Map.Entry<Integer, Map<Integer, Integer>> e : d.stars.entrySet()) {
                Integer n = e.getValue().get(r.user.id);
                if (n != null) rec.add(o("description", d.books.get(e.getKey()).title, "num", String.valueOf(n), "time", Data.today()));
            }
            JsonObject data = o("title", "我的星钻", "help", a(o("title", "星钻", "content", "星钻可为喜欢的作品投票")), "record", rec,
                    "rec", d.books(BookApi.byHot(d.books.values()), r.user, r.base));
            return rec.size() == 0 ? fail(500, "暂无记录", data) : ok(data);
        });
    }

    /** VIP packages: days, price, old price (yuan). */
    static final int[][] VIP = {{30, 12, 15}, {90, 30, 45}, {365, 98, 180}};
    /** Recharge products: yuan → coins. */
    static final int[] PRODUCTS = {6, 30, 68, 128};

    static JsonObject prodList() {
        JsonArray prods = new JsonArray();
        for (int y : PRODUCTS) prods.add(o("gold_coin", String.valueOf(y * RATIO), "product_id", "coin_" + y, "amount", String.valueOf(y)));
        return o("desc_text", Data.descText("1元=" + RATIO + "书币，书币可用于订阅付费章节。"), "prod_list", prods);
    }

    /** A coupon's expiry as the app reads it: Unix seconds (BookRollAdapter → TimeUtil.date2String). */
    static String expireSecs(Data.Coupon c) { return String.valueOf(c.expire.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()); }

    static int balance(Data.Account a) { return a == null ? 0 : a.remain + a.remain2; }

    static List<Integer> all(Data.Book b) {
        List<Integer> l = new ArrayList<>();
        if (b != null) for (int i = 1; i <= b.chapters.size(); i++) l.add(i);
        return l;
    }

    static List<Integer> csv(Data.Book b, String s) {
        List<Integer> l = new ArrayList<>();
        if (b != null) for (String x : s.split(",")) {
            int n = Data.toInt(x.trim());
            if (b.chapter(n) != null && !l.contains(n)) l.add(n);
        }
        return l;
    }

    /** Segment key "seg_<articleid>_<from>_<count>" (count 0 = to the end) → the chapter numbers. */
    static List<Integer> segmentChapters(Data d, Data.Account a, Data.Book b, String key) {
        String[] p = (key == null ? "" : key).split("_");
        List<Integer> l = new ArrayList<>();
        if (p.length != 4 || Data.toInt(p[1]) != b.articleid) return l;
        int from = Math.max(1, Data.toInt(p[2])), count = Data.toInt(p[3]);
        for (int n = from; n <= b.chapters.size() && (count == 0 || n < from + count); n++) l.add(n);
        return l;
    }

    static JsonObject buy(Data d, Data.Account a, Data.Book b, List<Integer> list) {
        int price = d.priceOf(a, b, list);
        if (price == 0) return ok(new JsonObject(), "已购买");
        if (!d.pay(a, price, "订阅《" + b.title + "》" + list.size() + "章")) return fail(500, LOW_BALANCE, new JsonObject());
        for (int n : list) if (!d.canRead(a, b, n)) a.bought.add(Data.key(b.articleid, n));
        return ok(o("remain", String.valueOf(a.remain), "remain2", String.valueOf(a.remain2)), "订阅成功");
    }

    static JsonObject content(Data d, Data.Book b, int n, Data.Account a) {
        Data.Chapter c = b.chapter(n);
        int until = 0;
        for (int i = 1; i < n; i++) until += b.chapter(i).content.length();
        return o("chapterid", String.valueOf(n), "title", c.title, "content", c.content, "word", String.valueOf(c.content.length()),
                "words_until", String.valueOf(until), "is_paid", c.vip == 1 ? "1" : "0", "is_redpacket", n == 2 ? "1" : "0",
                "reward_on", "1", "reward_user", String.valueOf(Data.tally(d.rewards, b.articleid).size()),
                "common_user_vip_info", d.vipInfo(a), "common_vip_pro_package", Data.vipSales(), "common_ad_info", readerAds(d));
    }

    static JsonObject readerAds(Data d) {
        JsonObject ads = Data.adsOff();
        if (d.readerBottomAd) {
            ads.addProperty("ad_platform", 2);
            ads.addProperty("ad_read_bottom", "1");
        }
        return ads;
    }

    static JsonObject paywall(Data d, Data.Book b, int n, Data.Account a) {
        Data.Chapter c = b.chapter(n);
        String preview = c.content.substring(0, Math.min(80, c.content.length()));
        return o("articleid", String.valueOf(b.articleid), "chapterid", String.valueOf(n), "displayorder", String.valueOf(n),
                "textid", String.valueOf(n), "subhead", c.title, "content", preview, "word_count", String.valueOf(c.content.length()),
                "balance", String.valueOf(a == null ? 0 : a.remain), "remain2", String.valueOf(a == null ? 0 : a.remain2),
                "totalPrice", String.valueOf(c.price), "is_paid", "0", "is_first", "0", "msg", "本章为付费章节，订阅后继续阅读",
                "reward_on", "0", "payway", a("wxpay", "alipay"),
                "config", a(o("is_default", "1", "amount", "30", "ratio", String.valueOf(RATIO)), o("is_default", "0", "amount", "68", "ratio", String.valueOf(RATIO))),
                "common_to_pay_text", "余额不足时请先充值", "common_vip_pro_package", Data.vipSales(),
                "common_user_vip_info", d.vipInfo(a), "common_ad_info", Data.adsOff());
    }

    /** BuyChapterPriceListBean: bundles of the next 1 / 5 / 10 / all chapters from a position. */
    static JsonObject segments(Data d, StubServer.Req r, int from) {
        Data.Book b = d.books.get(r.i("articleid", -1));
        if (b == null) return fail(500, "书籍不存在", new JsonObject());
        JsonArray items = new JsonArray();
        int lastPrice = -1;
        for (int count : new int[]{1, 5, 10, 0}) {
            String key = "seg_" + b.articleid + "_" + from + "_" + count;
            List<Integer> list = segmentChapters(d, r.user, b, key);
            int price = d.priceOf(r.user, b, list);
            if (price == 0 || price == lastPrice) continue;
            lastPrice = price;
            List<String> locked = new ArrayList<>();
            for (int n : list) if (!d.canRead(r.user, b, n)) locked.add(String.valueOf(n));
            items.add(o("down_chapter", String.join(",", locked), "key", key, "value", count == 0 ? "后续全部" : count == 1 ? "本章" : "后" + count + "章",
                    "price", String.valueOf(price), "real_price", String.valueOf(price), "discount", "10",
                    "real_amount", str(price / (double) RATIO)));
        }
        List<String> readable = new ArrayList<>();
        for (int n = 1; n <= b.chapters.size(); n++) if (d.canRead(r.user, b, n)) readable.add(String.valueOf(n));
        Data.Chapter now = b.chapter(from);
        return ok(o("ios_iap_list", prodList(), "all_pay", items.size() == 0 ? "1" : "0", "ok_down_chapter", String.join(",", readable),
                "title", b.title, "now_chapter_title", now == null ? "" : now.title, "exchange_ratio", String.valueOf(RATIO),
                "balance", String.valueOf(r.user == null ? 0 : r.user.remain), "remain2", String.valueOf(r.user == null ? 0 : r.user.remain2),
                "chapter_item_list", items));
    }

    static JsonObject download(Data d, StubServer.Req r, List<Integer> list) {
        Data.Book b = d.books.get(r.i("articleid", -1));
        if (b == null) return fail(500, "书籍不存在", o("text", a()));
        JsonArray text = new JsonArray();
        for (int n : list) if (d.canRead(r.user, b, n)) text.add(content(d, b, n, r.user));
        return text.size() == 0 ? fail(500, "章节未购买", o("text", text)) : ok(o("text", text));
    }

    static JsonObject orderJson(Data.Order o, String payType) {
        // The payment parameters carry a fixed sign of "0" and are not computed from the order,
        // unlike a real WeChat Pay or Alipay payment request, which must carry a signature over
        // its fields; pay_type "1" gives the WeChat-style object and any other value gives the
        // Alipay-style order string.
        Object payStr = "1".equals(payType)
                ? o("appid", "wx0000000000000000", "mch_id", "0000000000", "nonce_str", o.id, "package", "Sign=WXPay",
                        "prepay_id", "wx" + o.id, "sign", "0", "time", String.valueOf(o.time / 1000))
                : "app_id=0&biz_content=order_" + o.id + "&sign=0";
        return o("order_id", o.id, "order_sn", o.id, "pay_str", payStr);
    }

    static JsonObject orderStatus(Data d, String id) {
        Data.Order o = d.orders.get(id);
        if (o == null) return fail(500, "订单不存在", new JsonObject());
        return ok(o("status", o.paid ? "1" : "0"), o.paid ? "支付成功" : "订单未支付");
    }

    static JsonArray entries(List<Data.Entry> list, String amountKey, String textKey) {
        JsonArray arr = new JsonArray();
        if (list != null) for (int i = list.size() - 1; i >= 0; i--) {
            Data.Entry e = list.get(i);
            arr.add(o(amountKey, str(e.amount), textKey, e.text, "time", Data.date(e.time)));
        }
        return arr;
    }
}
