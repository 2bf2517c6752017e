// Stand-in for the app's server, for tests and the start command: the web pages the app opens from the same
// base URL (recharge centre, invite, lottery, help, agreements, rules) as small HTML, plus generated images
// (covers, comic pages, avatars) and reader-theme zips.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Pages {

    static final String PRIVACY_TEXT = "我们仅收集提供阅读服务所必需的信息（账号、设备标识、阅读记录），不会向第三方出售您的个人信息。";
    /** Reader themes to download (the app's own are 1-5): id, title, background colour. */
    static final String[][] THEMES = {{"6", "羊皮纸", "#F3E5C8"}, {"7", "青草绿", "#CFE8CF"}};

    static void register(StubServer s) {
        Data d = s.data;

        s.on("pay/payIndexH5", r -> {
            StringBuilder b = new StringBuilder();
            b.append("<p>当前余额：").append(r.user == null ? 0 : r.user.remain).append(" 书币</p><ul>");
            for (int y : ChapterApi.PRODUCTS)
                b.append("<li><a href=\"/pay/wappay?userid=").append(r.user == null ? "" : r.user.id).append("&money=").append(y)
                        .append("\">").append(y).append("元 = ").append(y * ChapterApi.RATIO).append("书币</a></li>");
            return page("充值中心", b.append("</ul>").toString());
        });

        s.on("pay/wappay", r -> {
            if (r.user == null) return page("充值中心", "<p>请先登录</p>");
            double money;
            try { money = Double.parseDouble(r.s("money")); } catch (NumberFormatException e) { money = 0; }
            if (money <= 0) return page("充值中心", "<p>请选择充值金额</p>");
            Data.Order o = d.newOrder(r.user, "recharge", money);
            o.coins = (int) Math.round(money * ChapterApi.RATIO);
            return page("确认支付", "<p>订单号：" + o.id + "</p><p>金额：" + StubServer.str(money) + "元</p>"
                    + "<p>请在支付应用中完成付款。</p><a href=\"/pay/payFinish?order_id=" + o.id + "\">我已完成支付</a>");
        });

        s.on("pay/payFinish", r -> {
            Data.Order o = d.orders.get(r.s("order_id"));
            return page("支付结果", o == null ? "<p>订单不存在</p>" : o.paid ? "<p>支付成功</p>" : "<p>订单尚未支付</p>");
        });

        s.on("pay/payWay", r -> page("支付", "<p>请在支付应用中完成付款。</p>"));
        s.on("discover/paymentActive", r -> page("包月活动", "<p>开通包月，畅读付费章节。</p>"));

        s.on("activity/invite", r -> page("邀请好友", "<p>我的邀请码：<b>" + (r.user == null ? "登录后查看" : r.user.inviteCode)
                + "</b></p><p>好友填写邀请码，双方各得100书券。</p>"
                + "<button onclick=\"callApp({type:'inviteDetail'})\">邀请明细</button> <button onclick=\"callApp({type:'inviteTop'})\">邀请排行</button>"));

        s.on("activity/rewardDial", r -> page("幸运大转盘", "<p>剩余抽奖次数：" + (r.user == null ? 0 : TaskApi.draws(r.user)) + "</p>"
                + "<button onclick=\"callApp({type:'lottery'})\">开始抽奖</button>"));

        s.on("privacy.html", r -> page("隐私政策", "<p>" + PRIVACY_TEXT + "</p>"));
        s.on("agreement_android.html", r -> page("用户协议", "<p>使用本应用即表示您同意遵守本协议。付费内容购买后不支持退款。</p>"));
        s.on("backend/reward/rule.html", r -> page("打赏规则", "<p>打赏使用书币，打赏记录计入作品月榜和年榜。</p>"));
        s.on("task/readPlanExplain", r -> page("阅读计划说明", "<p>设置每日阅读目标，达成后可获得奖励。</p>"));
        s.on("task/growUpExplain", r -> page("成长规则", "<p>完成任务获得经验，每100经验提升一级。</p>"));
        s.on("task/lvIntroduceExplain", r -> page("等级介绍", "<p>等级越高，特权越多。</p>"));
        s.on("task/vipLevelExplain", r -> page("等级规则", "<p>等级由经验值决定。</p>"));
        s.on("duiba/autologin", r -> page("积分商城", "<p>积分商城暂未开放。</p>"));
        s.on("my/help", r -> page("帮助中心", "<h3>如何充值？</h3><p>在“我的”页面点击充值。</p>"
                + "<h3>书券是什么？</h3><p>书券通过签到和任务获得，可用于订阅付费章节，优先于书币使用。</p>"
                + "<h3>联系我们</h3><p>请在“意见反馈”中留言。</p>"));
        s.on("share/book", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            return page(b == null ? "分享" : b.title, b == null ? "<p>书籍不存在</p>" : "<p>" + b.author + "</p><p>" + b.description + "</p>");
        });

        s.on("theme/6.zip", r -> themeZip(THEMES[0]));
        s.on("theme/7.zip", r -> themeZip(THEMES[1]));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><script>function callApp(m){if(window.WebViewJavascriptBridge)"
                + "WebViewJavascriptBridge.callHandler('interactive',m);}</script></head><body><h2>" + title + "</h2>"
                + body + "</body></html>";
    }

    /** img/cover/<id>.png, img/page/<book>_<chapter>_<n>.png, img/avatar/<userid>.png, img/gift/<id>.png, img/theme/<id>.png. */
    static Object image(Data d, StubServer.Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
        if (r.path.startsWith("img/avatar/")) {
            byte[] b = d.avatars.get(Data.toInt(name));
            return new StubServer.Bin("image/png", b != null ? b : png(96, 96, 0xB0BEC5, 0x90A4AE));
        }
        int h = Math.abs(name.hashCode());
        int c1 = 0x404040 | (h & 0xBFBFBF), c2 = c1 ^ 0x202020;
        if (r.path.startsWith("img/cover/")) return new StubServer.Bin("image/png", png(120, 160, c1, c2));
        if (r.path.startsWith("img/page/")) return new StubServer.Bin("image/png", png(300, 400, c1, c2));
        return new StubServer.Bin("image/png", png(64, 64, c1, c2));
    }

    static StubServer.Bin themeZip(String[] t) throws IOException {
        int bg = Integer.parseInt(t[2].substring(1), 16);
        StringBuilder colors = new StringBuilder("\"bg_1\":\"" + t[2] + "\",\"bg_1_eye\":\"" + t[2] + "\",\"line_1\":\"#D0C4A8\",\"line_1_eye\":\"#D0C4A8\"");
        for (String k : new String[]{"cover", "directory"})
            for (int i = 1; i <= 4; i++) colors.append(",\"").append(k).append('_').append(i).append("\":\"#333333\",\"")
                    .append(k).append('_').append(i).append("_eye\":\"#333333\"");
        for (int i = 1; i <= 8; i++) colors.append(",\"read_").append(i).append("\":\"#333333\",\"read_").append(i).append("_eye\":\"#333333\"");
        String setting = "{\"tid\":" + t[0] + ",\"name\":\"" + t[1] + "\",\"color\":{" + colors + "}}";
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            put(z, "setting.json", setting.getBytes(StandardCharsets.UTF_8));
            put(z, "images/bg_main.png", png(60, 100, bg, bg));
            put(z, "images/bg_main_eye.png", png(60, 100, bg & 0xE0E0E0, bg & 0xE0E0E0));
            put(z, "images/bg_main_cover.png", png(60, 100, bg, bg ^ 0x101010));
        }
        return new StubServer.Bin("application/zip", bo.toByteArray());
    }

    private static void put(ZipOutputStream z, String name, byte[] b) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(b);
        z.closeEntry();
    }

    /** A small two-band RGB PNG, encoded by hand so no imaging library is needed. */
    static byte[] png(int w, int h, int top, int bottom) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                int c = y < h * 2 / 3 ? top : bottom;
                for (int x = 0; x < w; x++) { raw.write(c >> 16 & 255); raw.write(c >> 8 & 255); raw.write(c & 255); }
            }
            Deflater def = new Deflater();
            def.setInput(raw.toByteArray());
            def.finish();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) zipped.write(buf, 0, def.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16 & 255);
        o.write(v >>> 8 & 255);
        o.write(v & 255);
    }
}
