// Stand-in for the app's server, for tests and the start command: sign-ins, welfare and growth tasks, coins,
// coupons, wallet and withdrawals, monthly gift and lottery, invites, gifts and rewards, read time, config,
// themes, messages and feedback.
package stubserver;

import static stubserver.StubServer.a;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class TaskApi {

    /** Welfare tasks: id, type, title, desc, fish coins. */
    static final String[][] TASKS = {
            {"1", "sign", "每日签到", "每天签到领鱼币", "50"},
            {"2", "read", "每日阅读", "阅读越久奖励越多", "0"},
            {"3", "bookshelf", "加入书架", "把喜欢的书加入书架", "20"},
            {"4", "comment", "发表书评", "给喜欢的书写一条评论", "30"},
            {"5", "ad", "看视频领鱼币", "每天可看3次", "50"}};
    /** Reading rewards: minutes read today → fish cash in fen. */
    static final int[][] READ_STEPS = {{5, 10}, {15, 20}, {30, 30}};
    static final int AD_TIMES = 3;
    /** Growth tasks: type, title, integral, daily?, target. */
    static final String[][] GROW = {
            {"sign", "每日签到", "10", "1", "sign"}, {"read", "阅读10分钟", "10", "1", "selected"},
            {"share", "分享一本书", "10", "1", "find"}, {"comment", "发表书评", "10", "1", "selected"},
            {"bindPhone", "绑定手机号", "50", "0", "bindPhone"}, {"shelf", "书架加入一本书", "20", "0", "shelf"},
            {"pay", "首次充值", "100", "0", "pay"}};
    /** Gifts / reward items: id, name, price in coins. */
    static final String[][] GIFTS = {{"1", "鲜花", "10"}, {"2", "咖啡", "50"}, {"3", "蛋糕", "100"}, {"4", "跑车", "1000"}};
    /** Monthly gift items: id, name, draws given. */
    static final String[][] MONTH = {{"1", "每月登录礼", "1"}, {"2", "阅读满60分钟", "1"}, {"3", "看视频礼", "1"}};

    static void register(StubServer s) {
        Data d = s.data;

        // ------------------------------------------------------------ sign-in and coupons

        s.on("bookshelf/signIn", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, "0");
            if (!r.user.signDays.add(Data.today())) return fail(500, "今日已签到", "0");
            int n = 10 + 5 * Math.min(streak(r.user), 6);
            addCoupons(r.user, n, "签到奖励");
            return ok(String.valueOf(n), "签到成功");
        });

        s.on("bookshelf/signTime", r -> {
            int n = 0;
            if (r.user != null) {
                LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                for (String day : r.user.signDays) if (!LocalDate.parse(day).isBefore(monday)) n++;
            }
            return ok(String.valueOf(n));
        });

        s.on("bookshelf/getMonthSign", r -> {
            JsonArray dates = new JsonArray();
            String month = Data.today().substring(0, 7);
            if (r.user != null) for (String day : r.user.signDays) if (day.startsWith(month)) dates.add(String.valueOf(Integer.parseInt(day.substring(8))));
            Data.Book b = BookApi.byHot(d.books.values()).get(0);
            return ok(o("dates", dates, "desc_text", Data.descText("连续签到奖励更多书券，每天最多" + (10 + 5 * 6) + "书券。"),
                    "recommend", o("articleid", String.valueOf(b.articleid), "coverimg", Data.cover(r.base, b), "link", "", "title", b.title)));
        });

        // ------------------------------------------------------------ welfare tasks and wallet

        s.on("backend/task/list", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray list = new JsonArray();
            for (String[] t : TASKS) list.add(taskJson(r.user, t));
            return ok(o("user_wallet", wallet(r.user), "task_list", list));
        });

        s.on("backend/task/signin", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (!done(r.user, "sign")) return fail(500, "今日已签到", new JsonObject());
            r.user.taskSignDays.add(Data.today());
            return ok(o("amount", TASKS[0][4], "type", "sign", "btn_click", 0, "jump_conf", BookApi.jump("welfare_task"),
                    "show_ad_id", o("android", "", "android_ad_platform", "0")), "签到成功");
        });

        s.on("backend/task/do_task", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            String id = r.s("taskid");
            if ("5".equals(id)) {
                String k = "task:ad:" + Data.today();
                if (r.user.claimedCount(k) >= AD_TIMES) return fail(500, "今日次数已用完", new JsonObject());
                r.user.claimed.add(k + ":" + r.user.claimedCount(k));
                coin(r.user, Integer.parseInt(TASKS[4][4]), TASKS[4][2]);
                return ok(new JsonObject(), "领取成功，获得" + TASKS[4][4] + "鱼币");
            }
            for (String[] t : TASKS) if (t[0].equals(id))
                return r.user.claimed.contains("task:" + t[1] + ":" + Data.today()) ? fail(500, "奖励已发放", new JsonObject()) : fail(500, "任务未完成", new JsonObject());
            return fail(500, "任务不存在", new JsonObject());
        });

        s.on("backend/task/readTaskInfo", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int min = r.user.minutesToday(), today = 0;
            int[] next = null;
            for (int[] st : READ_STEPS) { if (min >= st[0]) today += st[1]; else if (next == null) next = st; }
            return ok(o("info", o("beleft_minute", String.valueOf(next == null ? 0 : next[0] - min),
                    "beleft_amount", next == null ? "0" : str(next[1] / 100.0),
                    "down_text", next == null ? "今日阅读奖励已全部领取" : "再读" + (next[0] - min) + "分钟可得" + str(next[1] / 100.0) + "元",
                    "today_amount", str(today / 100.0))));
        });

        s.on("backend/task/readTaskList", r -> r.user == null ? fail(500, UserApi.NO_USER, new JsonObject()) : ok(o("data_list", readSteps(r.user))));

        s.on("backend/task/wallet_log", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            boolean cash = "2".equals(r.s("currency"));
            JsonArray list = new JsonArray();
            List<Data.Entry> log = cash ? r.user.cashLog : r.user.coinLog;
            double earned = 0;
            for (Data.Entry e : r.user.cashLog) if (e.amount > 0) earned += e.amount;
            for (int i = log.size() - 1; i >= 0; i--) {
                Data.Entry e = log.get(i);
                list.add(o("amount", str(Math.abs(e.amount)), "show_text", e.text, "option", e.amount < 0 ? "-" : "+", "show_date", Data.date(e.time)));
            }
            return ok(o("cash_all_amount", str(earned), "load_text", list.size() == 0 ? "暂无记录" : "没有更多了", "rule_link", "/task/growUpExplain",
                    "user_wallet", wallet(r.user), "data_list", list));
        });

        s.on("backend/task/withdraw_package", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray pk = new JsonArray();
            for (int i = 0; i < WITHDRAW.length; i++) pk.add(o("package_id", String.valueOf(i + 1), "amount", str(WITHDRAW[i]), "text", str(WITHDRAW[i]) + "元"));
            return ok(o("user_wallet", o("fish_cash", str(r.user.fishCash), "have_wx", r.user.wxBound ? "1" : "2", "wx_name", r.user.wxName),
                    "withdraw_package", pk, "withdraw_rule_html", "<p>绑定微信后可提现，每次提现金额不能超过余额。</p>"));
        });

        s.on("backend/task/do_withdraw", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int i = r.i("package_id", 0);
            if (i < 1 || i > WITHDRAW.length) return fail(500, "请选择提现金额", new JsonObject());
            if (!r.user.wxBound) return fail(500, "请先绑定微信", new JsonObject());
            if (r.user.fishCash + 1e-9 < WITHDRAW[i - 1]) return fail(500, "余额不足", new JsonObject());
            r.user.fishCash = Math.round((r.user.fishCash - WITHDRAW[i - 1]) * 100) / 100.0;
            r.user.cashLog.add(new Data.Entry("提现", -WITHDRAW[i - 1]));
            return ok(new JsonObject(), "提现申请已提交");
        });

        s.on("backend/task/send_with_code", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (r.user.phone.isEmpty()) return fail(500, "请先绑定手机号", new JsonObject());
            d.newSmsCode(r.user.phone);
            return ok(new JsonObject(), "验证码已发送");
        });

        s.on("backend/task/check_with_code", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (!d.checkSms(r.user.phone, r.s("auth_code"))) return fail(500, "验证码错误", new JsonObject());
            r.user.withdrawCodeOk = true;
            return ok(new JsonObject(), "验证成功");
        });

        s.on("backend/task/bind_wechat", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (!r.user.withdrawCodeOk) return fail(500, "请先完成手机验证", new JsonObject());
            if (r.s("real_name").trim().isEmpty() || r.s("wx_info").isEmpty()) return fail(500, "请填写真实姓名并授权微信", new JsonObject());
            r.user.wxBound = true;
            r.user.realName = r.s("real_name").trim();
            r.user.wxName = r.user.realName;
            return ok(new JsonObject(), "绑定成功");
        });

        // ------------------------------------------------------------ growth tasks (task center)

        s.on("task/getTaskInfo", r -> r.user == null ? fail(500, UserApi.NO_USER, new JsonObject()) : ok(taskCenter(d, r.user)));

        s.on("task/completeTask", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if ("0".equals(r.s("type"))) {
                int got = 0;
                for (String[] g : GROW) if ("1".equals(growStatus(d, r.user, g))) { r.user.claimed.add(growKey(g)); got += Integer.parseInt(g[2]); }
                r.user.integral += got;
                return got == 0 ? fail(500, "没有可领取的奖励", o("msg", "")) : ok(o("msg", "获得" + got + "经验"), "领取成功");
            }
            String[] t = grow(r.s("type"));
            if (t == null) return fail(500, "任务不存在", new JsonObject());
            String st = growStatus(d, r.user, t);
            if (!"1".equals(st)) return fail(500, "2".equals(st) ? "奖励已领取" : "任务未完成", o("msg", ""));
            r.user.claimed.add(growKey(t));
            r.user.integral += Integer.parseInt(t[2]);
            return ok(o("msg", "获得" + t[2] + "经验"), "领取成功");
        });

        s.on("task/activityTask", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            String[] t = grow(r.s("type"));
            if (t == null) return fail(500, "任务不存在", new JsonObject());
            JsonArray logs = new JsonArray();
            if (r.user.claimed.contains(growKey(t))) logs.add(o("addtime", String.valueOf(Data.millis() / 1000), "content", "完成" + t[1] + "，获得" + t[2] + "经验"));
            return ok(o("title", t[1], "reward", t[2], "condition", t[1], "status", growStatus(d, r.user, t), "reminder", "完成任务可获得经验",
                    "rate", "1".equals(growStatus(d, r.user, t)) || "2".equals(growStatus(d, r.user, t)) ? "1" : "0",
                    "target", t[4], "link", "", "type", growType(t), "logs", logs));
        });

        s.on("task/getUserTaskFin", r -> {
            boolean task = false;
            if (r.user != null) for (String[] t : GROW) task |= "1".equals(growStatus(d, r.user, t));
            return ok(o("task", task ? "1" : "0", "message", r.user != null && !r.user.notices.isEmpty() ? "1" : "0"));
        });

        // The week's reading plan (PlanReadActivity): steps of minutes read this week, each claimed once a week
        // by its type (1-based); the last one is the chest, reached with the step before it.
        s.on("task/readPlan", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Account u = r.user;
            JsonArray list = new JsonArray();
            boolean dot = false;
            for (int i = 0; i < PLAN.length; i++) {
                String st = planStatus(u, i);
                String dotStatus = "0".equals(st) ? (dot ? "0" : "2") : "1";
                if ("0".equals(st)) dot = true;
                list.add(o("type", String.valueOf(i + 1), "title", i == PLAN.length - 1 ? "宝箱" : PLAN[i][0] + "分钟",
                        "reward", PLAN[i][1] + "书券", "rewardnum", PLAN[i][1], "status", st, "dotstatus", dotStatus));
            }
            int target = Integer.parseInt(PLAN[PLAN.length - 2][0]);
            return ok(o("readtime", String.valueOf(u.minutesToday()), "weekreadtime", String.valueOf(u.minutesWeek()),
                    "readtarget", String.valueOf(target),
                    "msg", u.minutesWeek() >= target ? "本周阅读计划已完成" : "本周还需阅读" + (target - u.minutesWeek()) + "分钟",
                    "rewardlist", list));
        });

        s.on("task/addReadPlanLog", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int i = r.i("type", 0) - 1;
            if (i < 0 || i >= PLAN.length) return fail(500, "奖励不存在", new JsonObject());
            String st = planStatus(r.user, i);
            if (!"1".equals(st)) return fail(500, "2".equals(st) ? "奖励已领取" : "阅读时长未达到", new JsonObject());
            r.user.claimed.add(planKey(i));
            addCoupons(r.user, Integer.parseInt(PLAN[i][1]), "阅读计划");
            return ok(new JsonObject(), PLAN[i][1] + "书券");
        });

        s.on("task/getDiscoverTaskList", r -> {
            JsonObject c = r.user == null ? o("daytask", a(), "activitytask", a()) : taskCenter(d, r.user);
            return ok(o("rewardlist", a(), "daytask", c.get("daytask"), "activitytask", c.get("activitytask")));
        });

        // ------------------------------------------------------------ monthly gift, lottery, invites, shares

        s.on("backend/doing/everyMonthSwitch", r -> ok(o("switch", o("bookshelf", "1", "myinfo", "1"))));

        s.on("backend/doing/everyMonthGift", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray one = new JsonArray();
            for (String[] m : MONTH)
                one.add(o("id", m[0], "status", r.user.claimed.contains(monthKey(m[0])) ? "1" : monthReady(r.user, m[0]) ? "2" : "0",
                        "action", m[0].equals("3") ? "ad" : "api", "allowance", m[2],
                        "ad_id", adId(m[0].equals("3")),
                        "content", a(o("name", m[1], "icon", "", "desc", "抽奖机会+" + m[2]))));
            return ok(o("luck_draw_number", String.valueOf(draws(r.user)), "rule_link", "/task/growUpExplain",
                    "item_list_one", one, "item_list_two", prizes()));
        });

        s.on("backend/doing/everyMonthGet", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            String id = r.s("id");
            if (!monthReady(r.user, id)) return fail(500, "条件未达成", new JsonObject());
            if (!r.user.claimed.add(monthKey(id))) return fail(500, "本月已领取", new JsonObject());
            return ok(new JsonObject(), "领取成功，抽奖机会+1");
        });

        s.on("backend/doing/everyMonthLuckDraw", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (draws(r.user) <= 0) return fail(500, "抽奖次数不足", new JsonObject());
            r.user.claimed.add("draw:" + Data.today().substring(0, 7) + ":" + r.user.claimedCount("draw:" + Data.today().substring(0, 7)));
            int n = new int[]{10, 20, 50}[d.random.nextInt(3)];
            addCoupons(r.user, n, "每月抽奖");
            return ok(o("award_list", a(o("name", n + "书券", "icon", ""))), "恭喜获得" + n + "书券");
        });

        s.on("activity/getLotteryToken", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            return ok(o("token", "lt" + r.user.id + "_" + Data.millis(), "userid", String.valueOf(r.user.id),
                    "times", String.valueOf(draws(r.user))));
        });

        s.on("activity/getActivity", r -> ok(!d.activityPopup ? a() : a(o("type", "1", "content", r.base + "/img/activity/" + r.s("type") + ".png",
                "target", "link", "location", "activity/rewardDial", "button", "去看看", "prompt_type", "1", "num", "1",
                "articleid", "", "imagefname", "", "title", "", "content_text", ""))));

        s.on("activity/inviteTop", r -> {
            JsonArray arr = new JsonArray();
            if (r.i("page", 1) <= 1) d.accounts.values().stream().filter(x -> !x.invitees.isEmpty())
                    .sorted((x, y) -> y.invitees.size() - x.invitees.size()).limit(20)
                    .forEach(x -> arr.add(o("logo", d.logo(r.base, x), "nickname", x.nickname, "num", String.valueOf(x.invitees.size()))));
            return ok(arr);
        });

        s.on("activity/inviteDetail", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray list = new JsonArray();
            if (r.i("page", 1) <= 1) for (int id : r.user.invitees) {
                Data.Account x = d.accounts.get(id);
                list.add(o("username", x.nickname, "time", Data.today(), "week", "1", "invite_xsb", "100"));
            }
            return ok(o("all", String.valueOf(r.user.invitees.size() * 100), "count", String.valueOf(r.user.invitees.size()), "list", list));
        });

        s.on("activity/shareFinish", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            if (!r.user.claimed.add("share:" + Data.today())) return ok(new JsonObject(), "分享成功");
            addCoupons(r.user, 20, "分享活动");
            return ok(new JsonObject(), "分享成功，获得20书券");
        });
        s.on("function/addShareView", r -> ok(new JsonObject()));
        s.on("function/addShareFinish", r -> {
            if (r.user != null) r.user.claimed.add("shared:" + Data.today());
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ gifts and rewards

        s.on("backend/reward/giftList", r -> {
            JsonArray list = new JsonArray();
            for (String[] g : GIFTS)
                list.add(o("id", g[0], "name", g[1], "img", r.base + "/img/gift/" + g[0] + ".png", "price", g[2], "unit_price", str(Integer.parseInt(g[2]) / (double) ChapterApi.RATIO), "comment", "送出" + g[1]));
            JsonArray logos = new JsonArray();   // the givers' avatars
            for (int id : Data.tally(d.rewards, r.i("articleid", -1)).keySet()) logos.add(d.logo(r.base, d.accounts.get(id)));
            return ok(o("gift_list", list, "remain", String.valueOf(r.user == null ? 0 : r.user.remain),
                    "sum_user", String.valueOf(Data.tally(d.rewards, r.i("articleid", -1)).size()),
                    "user_logo", logos, "ios_iap_list", ChapterApi.prodList()));
        });

        s.on("backend/reward/sendGift", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            String[] g = gift(r.s("giftid"));
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (g == null || b == null) return fail(500, g == null ? "礼物不存在" : "书籍不存在", new JsonObject());
            int num = Math.max(1, r.i("num", 1)), cost = num * Integer.parseInt(g[2]);
            if (!reward(d, r.user, b, Integer.parseInt(g[0]), num, cost, g[1])) return fail(500, ChapterApi.LOW_BALANCE, new JsonObject());
            return ok(o("img", r.base + "/img/gift/" + g[0] + ".png", "reward_value", String.valueOf(cost)), "赠送成功");
        });

        s.on("backend/reward/rewardPayOrder", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            String[] g = gift(r.s("giftid"));
            if (g == null || !d.books.containsKey(r.i("articleid", -1))) return fail(500, "礼物不存在", new JsonObject());
            int coins = Math.max(1, r.i("num", 1)) * Integer.parseInt(g[2]);
            Data.Order o = d.newOrder(r.user, "gift", coins / (double) ChapterApi.RATIO);
            o.coins = coins;
            o.giftid = Integer.parseInt(g[0]);
            o.num = Math.max(1, r.i("num", 1));
            o.articleid = r.i("articleid", -1);
            return ok(ChapterApi.orderJson(o, r.s("pay_type")));
        });

        s.on("backend/reward/checkOrder", r -> ChapterApi.orderStatus(d, r.s("order_sn")));

        s.on("backend/reward/rankList", r -> {
            Map<Integer, Integer> t = Data.tally(d.rewards, r.i("articleid", -1));
            List<Map.Entry<Integer, Integer>> rank = t.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).collect(Collectors.toList());
            JsonArray users = new JsonArray();
            int mine = 0;
            for (int i = 0; i < rank.size(); i++) {
                Data.Account u = d.accounts.get(rank.get(i).getKey());
                if (r.user != null && u == r.user) mine = i + 1;
                users.add(o("logo", d.logo(r.base, u), "nickname", u.nickname, "rank_num", String.valueOf(i + 1),
                        "reward_value", String.valueOf(rank.get(i).getValue()), "vip_show", u.vip() ? "1" : "0"));
            }
            LocalDate end = "year".equals(r.s("type")) ? LocalDate.now().withDayOfYear(1).plusYears(1) : LocalDate.now().withDayOfMonth(1).plusMonths(1);
            return ok(o("count_user", String.valueOf(rank.size()), "end_day", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), end)),
                    "this_user", o("rank_num", String.valueOf(mine), "reward_value", String.valueOf(r.user == null ? 0 : t.getOrDefault(r.user.id, 0)),
                            "vip_show", r.user != null && r.user.vip() ? "1" : "0"), "user_list", users));
        });

        s.on("bookDetails/reward", r -> {
            JsonObject first = o("is_first", 0, "lucky", "0", "drawNum", "0");
            if (r.user == null) return fail(500, UserApi.NO_USER, first);
            String[] g = gift(r.s("itemid"));
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (g == null || b == null) return fail(500, g == null ? "礼物不存在" : "书籍不存在", first);
            // The app shows and checks bonus × 100 coins per gift (DialogDaShangView.setBtnView).
            int num = Math.max(1, r.i("num", 1)), cost = num * Integer.parseInt(g[2]) * 100;
            boolean isFirst = !Data.tally(d.rewards, b.articleid).containsKey(r.user.id);
            if (!reward(d, r.user, b, Integer.parseInt(g[0]), num, cost, g[1])) return fail(500, ChapterApi.LOW_BALANCE, first);
            if (!r.s("comment").trim().isEmpty()) {
                Data.Comment c = new Data.Comment();
                c.pid = d.nextPid++;
                c.articleid = b.articleid;
                c.userid = r.user.id;
                c.message = r.s("comment").trim();
                c.money = cost;
                d.comments.add(c);
            }
            first.addProperty("is_first", isFirst ? 1 : 0);
            return ok(first, "打赏成功");
        });

        s.on("bookDetails/getRewardItems", r -> {
            JsonArray arr = new JsonArray();
            for (String[] g : GIFTS)
                arr.add(o("itemid", g[0], "name", g[1], "image", r.base + "/img/gift/" + g[0] + ".png", "bonus", g[2],
                        "comment", "送出" + g[1], "default", g[0].equals("1") ? "1" : "0"));
            return ok(arr);
        });

        s.on("bookDetails/getRewardList", r -> {
            int aid = r.i("articleid", -1);
            JsonArray list = new JsonArray();
            for (int i = d.rewardLog.size() - 1; i >= 0; i--) {
                int[] e = d.rewardLog.get(i);
                if (e[0] != aid) continue;
                Data.Account u = d.accounts.get(e[1]);
                String[] g = gift(String.valueOf(e[2]));
                list.add(o("logo", d.logo(r.base, u), "num", String.valueOf(e[3]), "item", g[1], "item_image", r.base + "/img/gift/" + g[0] + ".png",
                        "sender_username", u.nickname, "itemid", g[0]));
            }
            return ok(o("rewardCount", String.valueOf(Data.sum(Data.tally(d.rewards, aid))), "rewardlist", list));
        });

        // ------------------------------------------------------------ read time

        s.on("chapter/updUserReadLength", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            r.user.readMinutes.merge(Data.today(), 1, Integer::sum);
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b != null) {
                Data.Progress p = BookApi.progress(r.user, b.articleid);
                p.chapter = Math.max(0, Math.min(b.chapters.size(), r.i("chapterid", p.chapter)));
                if (r.has("percent")) p.percent = r.s("percent");
            }
            readRewards(r.user);
            return ok(new JsonObject());
        });

        s.on("bookshelf/getUserReadLength", r -> ok(o("readlength", String.valueOf(r.user == null ? 0 : r.user.minutesAll()))));

        s.on("backend/reader/readTime", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray week = new JsonArray(), year = new JsonArray(), all = new JsonArray();
            LocalDate now = LocalDate.now();
            for (int i = 6; i >= 0; i--) {
                LocalDate day = now.minusDays(i);
                week.add(o("key", day.getMonthValue() + "/" + day.getDayOfMonth(), "value", String.valueOf(r.user.readMinutes.getOrDefault(day.toString(), 0))));
            }
            for (int m = 1; m <= 12; m++) year.add(o("key", m + "月", "value", String.valueOf(sumPrefix(r.user, now.getYear() + "-" + String.format("%02d", m)))));
            all.add(o("key", String.valueOf(now.getYear()), "value", String.valueOf(r.user.minutesAll())));
            return ok(o("all_times", String.valueOf(r.user.minutesAll()), "this_week_times", String.valueOf(r.user.minutesWeek()),
                    "read_tims", o("week_read", week, "year_read", year, "all_read", all)));
        });

        s.on("backend/reader/readLine", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            JsonArray lines = new JsonArray();
            List<String> days = new ArrayList<>(r.user.readMinutes.keySet());
            for (int i = days.size() - 1; i >= 0; i--)
                lines.add(o("date", days.get(i), "lines", a(o("read_time", r.user.readMinutes.get(days.get(i)) + "分钟", "read_text", "当天阅读" + r.user.readMinutes.get(days.get(i)) + "分钟"))));
            return ok(o("read_lines", lines));
        });

        s.on("backend/reader/userShare", r -> {
            List<Data.Book> h = r.user == null ? new ArrayList<>() : BookApi.history(d, r.user);
            Data.Book b = h.isEmpty() ? BookApi.byHot(d.books.values()).get(0) : h.get(0);
            return ok(o("share_info", o("down_link", r.base + "/activity/invite"), "book_content", d.book(b, r.user, r.base)));
        });

        s.on("chapter/dotChapter", r -> {
            d.pageReports.add(r.s("articleid") + "/" + r.s("chapterid") + "/" + r.s("nowpage") + "/" + r.s("allpage"));
            return ok(new JsonObject());
        });
        s.on("function/addCounter", r -> {
            // data is a JSON object of counter key → count as text, e.g. {"a":"2","b":"1"}
            for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(r.s("data")).getAsJsonObject().entrySet())
                d.counters.merge(e.getKey(), Integer.parseInt(e.getValue().getAsString()), Integer::sum);
            return ok(new JsonObject());
        });
        s.on("bestChoice/addBestChoiceView", r -> ok(new JsonObject()));
        s.on("bestChoice/updActivityView", r -> {
            if (r.has("id")) d.views.merge(r.s("id"), 1, Integer::sum);
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ config, themes, messages, feedback

        s.on("function/init", r -> ok(o("latest_version", "0.0.0", "forcibly_update", "0", "update_msg", "", "channel_source", r.s("channel_source"),
                "key_word", a(o("key", BookApi.byHot(d.books.values()).get(0).title, "action", "search", "url", "")),
                "free_time", "0", "cartoon_status", "1", "recharge_btn_text", "充值", "advertise", "", "message", "",
                "is_read_author_say", "1",
                "common_ad_info", o("ad_platform", d.splashAd ? 2 : 0, "ad_id_list", Data.adsOff().get("ad_id_list"), "ad_open_app", "0"),
                "jump", o("target", "", "bourn", "", "bourme", "", "show_down_cover", 0, "show_time", "3", "qr_code_link", "",
                        "advertise", o("android", a(), "ios", a())))));

        s.on("backend/ad/status", r -> ok(Data.adsOff()));
        s.on("backend/activity/alert", r -> {
            if (!d.newBookAlert || !"book".equals(r.s("page"))) return ok(new JsonObject());
            Data.Book b = BookApi.byHot(d.books.values()).get(0);
            return ok(o("alert_info", o("articleid", String.valueOf(b.articleid), "author", b.author, "btn_text", "立即阅读",
                    "description", b.description, "imagefname", Data.cover(r.base, b), "keyword", b.keyword,
                    "line_1", "新书推荐", "line_2", "", "title", b.title)));
        });

        s.on("backend/theme/list", r -> {
            JsonArray arr = new JsonArray();
            if (r.i("page", 1) <= 1) for (String[] t : Pages.THEMES)
                arr.add(o("theme_id", t[0], "theme_title", t[1], "theme_image", r.base + "/img/theme/" + t[0] + ".png",
                        "theme_min_image", r.base + "/img/theme/" + t[0] + ".png", "theme_long_image", r.base + "/img/theme/" + t[0] + ".png",
                        "theme_down_url", r.base + "/theme/" + t[0] + ".zip"));
            return ok(arr);
        });

        s.on("notify/getNotifyMessage", r -> {
            JsonArray list = new JsonArray();
            if (r.user != null && r.i("page", 1) <= 1) {
                if ("reply".equals(r.s("type"))) {
                    for (Data.Comment c : d.comments) {
                        Data.Comment to = c.replyTo == 0 ? null : d.comment(c.replyTo);
                        if (to == null || to.userid != r.user.id || c.userid == r.user.id) continue;
                        Data.Account u = d.accounts.get(c.userid);
                        Data.Book b = d.books.get(c.articleid);
                        list.add(o("add_time", Data.date(c.time), "articleID", String.valueOf(c.articleid), "articleName", b.title,
                                "content", c.message, "money", String.valueOf(c.money), "pid", String.valueOf(to.pid),
                                "replyUserID", String.valueOf(u.id), "replyUserName", u.nickname, "replyUserNameAvatar", d.logo(r.base, u), "type", "reply"));
                    }
                } else {
                    for (int i = r.user.notices.size() - 1; i >= 0; i--)
                        list.add(o("add_time", Data.date(r.user.notices.get(i).time), "articleid", "0", "content", r.user.notices.get(i).text, "target", ""));
                }
            }
            return ok(o("systemnum", String.valueOf(r.user == null ? 0 : r.user.notices.size()), "data", list));
        });

        s.on("my/addFeedback", r -> {
            if (r.s("message").trim().isEmpty()) return fail(500, "请输入反馈内容", new JsonObject());
            d.feedback.add(r.s("message").trim() + (r.has("contacts") ? " [" + r.s("contacts") + "]" : "")
                    + (r.files.isEmpty() ? "" : " (+" + r.files.size() + " 张截图)"));
            return ok(new JsonObject(), "感谢您的反馈");
        });

        s.on("function/getFeedbackNotice", r -> ok("您的反馈我们会在1-3个工作日内处理，感谢支持。"));
        s.on("backend/test/privacy", r -> ok(Pages.PRIVACY_TEXT));
    }

    static final double[] WITHDRAW = {0.3, 1, 5};

    /** Reading plan steps: minutes read this week, coupons; the last is the chest. */
    static final String[][] PLAN = {{"10", "5"}, {"30", "10"}, {"90", "15"}, {"180", "20"}, {"360", "30"}, {"666", "50"}, {"666", "100"}};

    static String planKey(int i) {
        return "plan:" + LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1) + ":" + i;
    }

    /** "0" not reached, "1" reached and claimable, "2" claimed. */
    static String planStatus(Data.Account a, int i) {
        if (a.claimed.contains(planKey(i))) return "2";
        return a.minutesWeek() >= Integer.parseInt(PLAN[i][0]) ? "1" : "0";
    }

    // ---------------------------------------------------------------- helpers

    static Data.Coupon addCoupons(Data.Account a, int n, String note) {
        Data.Coupon c = new Data.Coupon();
        c.num = c.remain = n;
        c.note = note;
        c.expire = LocalDate.now().plusDays(30);
        a.coupons.add(c);
        a.remain2 += n;
        return c;
    }

    static void coin(Data.Account a, int n, String text) {
        a.fishCoin += n;
        a.coinLog.add(new Data.Entry(text, n));
    }

    /** Marks a daily welfare task done and pays its fish coins; false if it was already done today. */
    static boolean done(Data.Account a, String type) {
        if (!a.claimed.add("task:" + type + ":" + Data.today())) return false;
        for (String[] t : TASKS) if (t[1].equals(type) && Integer.parseInt(t[4]) > 0) coin(a, Integer.parseInt(t[4]), t[2]);
        return true;
    }

    static JsonObject wallet(Data.Account a) {
        return o("fish_coin", String.valueOf(a.fishCoin), "fish_cash", str(a.fishCash), "exchange_text", "鱼币每日自动兑换为零钱",
                "rule_link", "/task/growUpExplain", "have_wx", a.wxBound ? "1" : "2", "wx_name", a.wxName);
    }

    static JsonObject taskJson(Data.Account a, String[] t) {
        boolean doneToday = a.claimed.contains("task:" + t[1] + ":" + Data.today());
        int click;
        String btn;
        JsonArray steps = a();
        int amount = Integer.parseInt(t[4]);
        switch (t[1]) {
            case "ad":
                int used = a.claimedCount("task:ad:" + Data.today());
                click = used < AD_TIMES ? 1 : 0;
                btn = click == 1 ? "去观看(" + used + "/" + AD_TIMES + ")" : "已完成";
                break;
            case "read":
                steps = readSteps(a);
                boolean all = a.minutesToday() >= READ_STEPS[READ_STEPS.length - 1][0];
                click = all ? 0 : 1;
                btn = all ? "已完成" : "去阅读";
                break;
            case "sign":
                LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                for (int i = 0; i < 7; i++)
                    steps.add(o("name", monday.plusDays(i).getMonthValue() + "." + monday.plusDays(i).getDayOfMonth(), "amount", t[4],
                            "task_status", a.taskSignDays.contains(monday.plusDays(i).toString()) ? "1" : "0", "gift_show", i == 6 ? "1" : "0"));
                click = doneToday ? 0 : 1;
                btn = doneToday ? "已签到" : "签到";
                break;
            default:
                click = doneToday ? 0 : 1;
                btn = doneToday ? "已完成" : "sign".equals(t[1]) ? "签到" : "去完成";
        }
        int all = 0;
        for (int[] st : READ_STEPS) all += st[1];
        return o("id", t[0], "type", t[1], "title", t[2], "desc", t[3], "amount", "read".equals(t[1]) ? str(all / 100.0) : String.valueOf(amount),
                "all_amount", "read".equals(t[1]) ? str(all / 100.0) : String.valueOf("ad".equals(t[1]) ? amount * AD_TIMES : amount),
                "btn_text", btn, "btn_click", click, "jump_conf", BookApi.jump("sign".equals(t[1]) ? "welfare_task" : "store_rec"),
                "show_ad_id", adId("ad".equals(t[1])),
                "data_list", steps);
    }

    /** The ad id of an item: the Meishu reward video (platform 1) for a video item, none otherwise. */
    static JsonObject adId(boolean video) {
        return video ? o("android", "welfare_reward_video", "android_ad_platform", "1") : o("android", "", "android_ad_platform", "0");
    }

    static JsonArray readSteps(Data.Account a) {
        JsonArray arr = new JsonArray();
        for (int[] st : READ_STEPS)
            arr.add(o("name", st[0] + "分钟", "amount", str(st[1] / 100.0),
                    "task_status", a.claimed.contains("read:" + Data.today() + ":" + st[0]) ? "2" : "0", "gift_show", "0"));
        return arr;
    }

    /** Pays the reading-time cash for each step reached today. */
    static void readRewards(Data.Account a) {
        for (int[] st : READ_STEPS)
            if (a.minutesToday() >= st[0] && a.claimed.add("read:" + Data.today() + ":" + st[0])) {
                a.fishCash = Math.round((a.fishCash + st[1] / 100.0) * 100) / 100.0;
                a.cashLog.add(new Data.Entry("阅读" + st[0] + "分钟", st[1] / 100.0));
            }
        if (a.minutesToday() >= READ_STEPS[READ_STEPS.length - 1][0]) a.claimed.add("task:read:" + Data.today());
    }

    static int streak(Data.Account a) {
        int n = 0;
        for (LocalDate d = LocalDate.now().minusDays(1); a.signDays.contains(d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    static int sumPrefix(Data.Account a, String prefix) {
        int n = 0;
        for (Map.Entry<String, Integer> e : a.readMinutes.entrySet()) if (e.getKey().startsWith(prefix)) n += e.getValue();
        return n;
    }

    /** A growth task by its name or by its number (1-based index in GROW), which is what the app sends. */
    static String[] grow(String type) {
        for (int i = 0; i < GROW.length; i++) if (GROW[i][0].equals(type) || String.valueOf(i + 1).equals(type)) return GROW[i];
        return null;
    }

    static String growType(String[] t) {
        for (int i = 0; i < GROW.length; i++) if (GROW[i] == t) return String.valueOf(i + 1);
        return t[0];
    }

    static String growKey(String[] t) { return "grow:" + t[0] + ("1".equals(t[3]) ? ":" + Data.today() : ""); }

    /** "0" to do, "1" done and claimable, "2" claimed. */
    static String growStatus(Data d, Data.Account a, String[] t) {
        if (a.claimed.contains(growKey(t))) return "2";
        String today = Data.today();
        boolean ok;
        switch (t[0]) {
            case "sign": ok = a.signDays.contains(today) || a.taskSignDays.contains(today); break;
            case "read": ok = a.minutesToday() >= 10; break;
            case "share": ok = a.claimed.contains("share:" + today) || a.claimed.contains("shared:" + today); break;
            case "comment": ok = a.claimed.contains("task:comment:" + today); break;
            case "bindPhone": ok = !a.phone.isEmpty(); break;
            case "shelf": ok = !a.shelf.isEmpty(); break;
            default: ok = d.orders.values().stream().anyMatch(o -> o.userid == a.id && o.paid);
        }
        return ok ? "1" : "0";
    }

    static JsonObject taskCenter(Data d, Data.Account a) {
        int level = 1 + a.integral / 100;
        JsonArray day = new JsonArray(), act = new JsonArray();
        for (String[] t : GROW) {
            String st = growStatus(d, a, t);
            if ("1".equals(t[3])) day.add(o("title", t[1], "reward", t[2], "status", st, "target", t[4], "type", growType(t), "integral", t[2]));
            else act.add(o("title", t[1], "reward", t[2], "status", st, "rate", "0".equals(st) ? "0" : "1", "target", t[4], "link", "",
                    "msg", t[1], "type", growType(t), "integral", t[2], "condition", t[1], "reminder", ""));
        }
        return o("userinfo", o("integral", String.valueOf(a.integral), "score", String.valueOf(a.integral), "level", String.valueOf(level),
                        "nextlevel", String.valueOf(level + 1), "lastintergral", String.valueOf((level - 1) * 100), "nextintergral", String.valueOf(level * 100)),
                "daytask", day, "activitytask", act, "reminder", "完成任务领取经验，提升等级");
    }

    static String monthKey(String id) { return "month:" + Data.today().substring(0, 7) + ":" + id; }

    static boolean monthReady(Data.Account a, String id) {
        switch (id) {
            case "1": return true;
            case "2": return sumPrefix(a, Data.today().substring(0, 7)) >= 60;
            case "3": return true;
            default: return false;
        }
    }

    static int draws(Data.Account a) {
        String month = Data.today().substring(0, 7);
        int got = 0;
        for (String[] m : MONTH) if (a.claimed.contains(monthKey(m[0]))) got += Integer.parseInt(m[2]);
        return got - a.claimedCount("draw:" + month);
    }

    static JsonArray prizes() {
        return a(o("name", "10书券", "icon", ""), o("name", "20书券", "icon", ""), o("name", "50书券", "icon", ""));
    }

    static String[] gift(String id) {
        for (String[] g : GIFTS) if (g[0].equals(id)) return g;
        return null;
    }

    /** Pays a gift from coins (remain) and records it on the book's reward ranking. */
    static boolean reward(Data d, Data.Account a, Data.Book b, int giftid, int num, int cost, String name) {
        if (a.remain < cost) return false;
        a.remain -= cost;
        a.spend.add(new Data.Entry("打赏《" + b.title + "》" + name + "x" + num, cost));
        Data.tally(d.rewards, b.articleid).merge(a.id, cost, Integer::sum);
        d.rewardLog.add(new int[]{b.articleid, a.id, giftid, num});
        return true;
    }
}
