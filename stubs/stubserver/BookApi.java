// Stand-in for the app's server, for tests and the start command: shelf and reading history, book city,
// library filters, rankings, search, book detail, comments, likes, votes and share texts.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class BookApi {

    static final int PAGE = 10;

    /** Ranking sections: key → title. */
    static final String[][] SECTIONS = {{"hot", "人气榜"}, {"new", "新书榜"}, {"finish", "完本榜"}, {"reward", "打赏榜"}, {"vote", "推荐榜"}};

    /** Book-city rows with a "more" list: section key, title, shape; rec_id = channel * 10 + row number. */
    static final String[][] ROWS = {{"hot", "主编力荐", "mode_one"}, {"new", "新书抢先", "mode_two"}, {"finish", "完本精选", "mode_three"}, {"free", "免费好书", "mode_four"}};

    /** A ranking section's key from its type as sent ("1".."5", or the key itself). */
    static String sectionKey(String type) {
        int n = Data.toInt(type);
        return n >= 1 && n <= SECTIONS.length ? SECTIONS[n - 1][0] : type;
    }

    static void register(StubServer s) {
        Data d = s.data;

        // ------------------------------------------------------------ shelf and history

        s.on("bookshelf/getMyShelf", r -> ok(r.user == null ? a() : d.books(shelf(d, r.user), r.user, r.base)));

        s.on("bookshelf/bookShelfRec", r -> {
            List<Data.Book> pick = notOnShelf(d, r.user);
            JsonArray heads = a(o("title", "新书《" + pick.get(0).title + "》火热连载中", "jump_conf", jump("book_detail_page", "book_id", String.valueOf(pick.get(0).articleid))),
                    o("title", "每日签到领书券", "jump_conf", jump("welfare_task")));
            return ok(o("book_shelf_top", d.book(pick.get(0), r.user, r.base),
                    "book_shelf_three", d.books(pick.subList(0, Math.min(3, pick.size())), r.user, r.base), "app_headlines", heads));
        });

        s.on("bookDetails/addMyCollect", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            if (!r.user.shelf.add(b.articleid)) return ok(new JsonObject(), "已在书架中");
            TaskApi.done(r.user, "bookshelf");
            return ok(new JsonObject(), "加入书架成功");
        });

        s.on("bookshelf/delMyCollect", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int n = 0;
            for (String id : r.s("articleid").split(",")) if (r.user.shelf.remove(Data.toInt(id.trim()))) n++;
            return n == 0 ? fail(500, "书架中没有这本书", new JsonObject()) : ok(new JsonObject(), "删除成功");
        });

        s.on("bookshelf/getBookInfo", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            return b == null ? fail(500, "书籍不存在", new JsonObject()) : ok(d.bookInfo(b, r.user, r.base));
        });

        s.on("bookshelf/recentlyRead", r -> ok(r.user == null ? a() : d.books(history(d, r.user), r.user, r.base)));

        s.on("my/recentlyRead", r -> {
            List<Data.Book> list = r.user == null ? new ArrayList<>() : history(d, r.user);
            if (r.i("limit", 0) > 0 && list.size() > r.i("limit", 0)) list = list.subList(0, r.i("limit", 0));
            return list.isEmpty() ? fail(500, "暂无阅读记录", a()) : ok(d.books(list, r.user, r.base));
        });

        s.on("my/delRecentlyRead", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            int n = 0;
            for (String id : r.s("articleid").split(",")) if (r.user.history.remove(Data.toInt(id.trim())) != null) n++;
            return n == 0 ? fail(500, "没有这条阅读记录", new JsonObject()) : ok(new JsonObject(), "删除成功");
        });

        s.on("chapter/addRecentlyRead", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (r.user == null || b == null) return fail(500, r.user == null ? UserApi.NO_USER : "书籍不存在", new JsonObject());
            Data.Progress p = progress(r.user, b.articleid);
            p.chapter = Math.max(0, Math.min(b.chapters.size(), r.i("chapterid", 0)));
            return ok(new JsonObject());
        });

        s.on("backend/ocena/user-read", r -> {
            List<Data.Book> h = r.user == null ? new ArrayList<>() : history(d, r.user);
            if (h.isEmpty()) return ok(o("book_id", ""));
            Data.Progress p = r.user.history.get(h.get(0).articleid);
            return ok(o("book_id", String.valueOf(p.articleid), "chapter_id", String.valueOf(p.chapter)));
        });

        s.on("bookshelf/getRecommendBook", r -> ok(d.books(byChannel(d, r.s("channel"), notOnShelf(d, r.user)), r.user, r.base)));
        s.on("bookshelf/getNewIntelligent", r -> ok(d.books(notOnShelf(d, r.user), r.user, r.base)));
        s.on("bookshelf/getAffiche", r -> ok(banners(d, r)));
        s.on("bookshelf/getBookUpdateStatus", r -> {
            JsonObject m = new JsonObject();
            for (String id : r.s("articleids").split(",")) {
                Data.Book b = d.books.get(Data.toInt(id.trim()));
                if (b != null) m.addProperty(String.valueOf(b.articleid), "1".equals(b.finishflag) ? "已完结" : "更新至" + last(b).title);
            }
            return ok(m);
        });

        // ------------------------------------------------------------ book city and discover

        s.on("backend/senior-rec/list", r -> ok(cityPage(d, r)));

        s.on("backend/senior-rec/you-like", r -> {
            List<Data.Book> pool = notOnShelf(d, r.user);
            return ok(o("man", d.books(byChannel(d, "1", pool), r.user, r.base), "woman", d.books(byChannel(d, "2", pool), r.user, r.base)));
        });

        s.on("backend/senior-rec/newguy-list", r -> ok(d.books(byHot(filter(d, b -> !b.hasVip() || b.chapters.size() > 3)), r.user, r.base)));

        s.on("backend/senior-rec/more-list", r -> {
            int id = r.i("rec_id", 1);
            List<Data.Book> list = page(section(d, ROWS[Math.max(1, Math.min(ROWS.length, id % 10)) - 1][0], String.valueOf(id / 10)), r.i("page", 1));
            return list.isEmpty() ? fail(500, "没有更多了", a()) : ok(d.books(list, r.user, r.base));
        });

        s.on("backend/classify/list", r -> {
            int ch = r.i("channel", 1);
            JsonArray tags = new JsonArray();
            for (Data.Category c : d.catalog.categories) {
                if (c.channel != ch) continue;
                List<Data.Book> in = filter(d, b -> b.sortid == c.id);
                tags.add(o("title", c.name, "cover", in.isEmpty() ? "" : Data.cover(r.base, in.get(0)), "is_hot", in.size() > 1 ? "1" : "0",
                        "keyword", in.stream().map(b -> b.title).collect(Collectors.toList()),
                        "jump_conf", jump("libray_page", "channel", String.valueOf(ch), "selected_sort", String.valueOf(c.id))));
            }
            List<Data.Book> top = byHot(byChannel(d, String.valueOf(ch), new ArrayList<>(d.books.values())));
            return ok(o("banner", o("cover", top.isEmpty() ? "" : Data.cover(r.base, top.get(0)),
                            "jump_conf", top.isEmpty() ? jump("store_rec") : jump("book_detail_page", "book_id", String.valueOf(top.get(0).articleid))),
                    "mode", a(o("type", "cls_mode_one", "title", "全部分类", "content", tags), o("type", "cls_mode_two", "title", "热门分类", "content", tags))));
        });

        s.on("backend/planet/planetData", r -> {
            List<Data.Book> pool = byHot(notOnShelf(d, r.user));
            int left = 3 - (r.user == null ? 0 : r.user.claimedCount("match:" + Data.today()));
            return ok(o("planet_data", recBooks(d, pool, r), "planet_card", o("book_list", recBooks(d, pool.subList(0, Math.min(3, pool.size())), r),
                    "soul_match", o("have_number", Math.max(0, left), "show_info", "今日还可匹配" + Math.max(0, left) + "次", "notice", "每天可免费匹配3次"))));
        });

        s.on("backend/planet/soulMatchBook", r -> {
            String k = "match:" + Data.today();
            if (r.user != null && r.user.claimedCount(k) >= 3) return fail(500, "今日匹配次数已用完", new JsonObject());
            List<Data.Book> pool = notOnShelf(d, r.user);
            if (r.user != null) r.user.claimed.add(k + ":" + r.user.claimedCount(k));
            return ok(o("match_book", d.book(pool.get(d.random.nextInt(pool.size())), r.user, r.base)));
        });

        s.on("discover/getCategory", r -> ok(category(d, r.s("channel"))));

        s.on("discover/bookLibrary", r -> {
            List<Data.Book> list = page(library(d, r), r.i("page", 1));
            return list.isEmpty() ? fail(500, "没有更多了", a()) : ok(d.books(list, r.user, r.base));
        });

        s.on("discover/monthPayment", r -> ok(d.books(filter(d, Data.Book::hasVip), r.user, r.base)));
        s.on("discover/yearPayment", r -> {
            List<Data.Book> list = page(filter(d, Data.Book::hasVip), Math.max(1, r.i("page", 1)));
            return list.isEmpty() ? fail(201, "没有更多了", a()) : ok(d.books(list, r.user, r.base));
        });
        s.on("discover/getBagMiddleBanner", r -> ok(bannerLink(d, r)));

        s.on("discover/commentSquare", r -> {
            JsonArray arr = new JsonArray();
            for (Data.Comment c : page(roots(d, x -> true), r.i("page", 1))) {
                JsonObject j = d.commentJson(c, r.user, r.base);
                Data.Book b = d.books.get(c.articleid);
                j.addProperty("title", b.title);
                j.addProperty("author", b.author);
                j.addProperty("imagefname", Data.cover(r.base, b));
                arr.add(j);
            }
            return ok(arr);
        });

        s.on("discover/selectComment", r -> {
            JsonArray arr = new JsonArray();
            for (Data.Comment c : page(roots(d, x -> x.grade >= 4), 1)) {
                JsonObject j = d.commentJson(c, r.user, r.base);
                Data.Book b = d.books.get(c.articleid);
                j.addProperty("title", b.title);
                j.addProperty("imagefname", Data.cover(r.base, b));
                j.addProperty("postcount", String.valueOf(roots(d, x -> x.articleid == b.articleid).size()));
                arr.add(j);
            }
            return ok(arr);
        });

        s.on("bestChoice/getList", r -> {
            List<Data.Book> list = byHot(notOnShelf(d, r.user));
            int limit = r.i("limit", -1);
            if (limit > 0 && list.size() > limit) list = list.subList(0, limit);
            return ok(d.books(list, r.user, r.base));
        });
        s.on("bestChoice/getShortBook", r -> {
            List<Data.Book> list = page(filter(d, b -> b.chapters.size() <= 4), r.i("page", 1));
            return list.isEmpty() ? fail(500, "没有更多了", a()) : ok(d.books(list, r.user, r.base));
        });
        s.on("bestChoice/getBannerImg", r -> fail(201, "暂无活动", new JsonObject()));
        s.on("bestChoice/getLastChapterRecommend", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            return ok(d.books(filter(d, x -> x != b && (b == null || x.channel == b.channel)), r.user, r.base));
        });
        s.on("bestChoice/getLastChapterNewRec", r -> ok(o("shortBook", d.books(filter(d, b -> b.chapters.size() <= 4), r.user, r.base),
                "longBook", d.books(filter(d, b -> b.chapters.size() > 4), r.user, r.base))));
        s.on("bestChoice/getActivityList", r -> ok(activities(d, r)));
        s.on("bestChoice/getActivityMore", r -> ok(r.i("page", 1) > 1 ? a() : activities(d, r)));
        s.on("bestChoice/getAuthorInfo", r -> {
            Data.Book top = byHot(d.books.values()).get(0);
            JsonArray list = new JsonArray();
            for (Data.Book b : filter(d, b -> b.author.equals(top.author)))
                list.add(o("articleid", String.valueOf(b.articleid), "title", b.title, "description", b.description,
                        "imagefname", Data.cover(r.base, b), "is_collect", r.user != null && r.user.shelf.contains(b.articleid) ? "1" : "0"));
            return ok(o("authorid", String.valueOf(Math.abs(top.author.hashCode()) % 10000), "pname", top.author, "logo", "",
                    "description", top.author + "，本站签约作者。", "link", "", "book", list));
        });
        s.on("bestChoice/getCommentBanner", r -> ok(banners(d, r)));
        s.on("task/hotConversation", r -> {
            JsonArray arr = new JsonArray();
            if (r.i("page", 0) < 1) for (Data.Book b : byHot(d.books.values()))
                arr.add(o("id", String.valueOf(b.articleid), "articleid", String.valueOf(b.articleid), "title", b.title,
                        "image", a(Data.cover(r.base, b)), "keyword", b.keyword.isEmpty() ? "" : b.keyword.get(0)));
            return ok(arr);
        });
        s.on("activity/storeActivity", r -> ok(a()));
        s.on("backend/reader/readMoreBook", r -> {
            List<Data.Book> pool = filter(d, b -> b.articleid != r.i("articleid", -1) && (r.user == null || !r.user.shelf.contains(b.articleid)));
            if (pool.isEmpty()) return ok(o("not_data", "1", "data_list", a()));
            int from = r.i("is_change", 0) == 1 ? d.random.nextInt(pool.size()) : 0;
            List<Data.Book> pick = new ArrayList<>();
            for (int i = 0; i < Math.min(3, pool.size()); i++) pick.add(pool.get((from + i) % pool.size()));
            return ok(o("not_data", "0", "data_list", d.books(pick, r.user, r.base)));
        });
        s.on("bestChoice/getBanner", r -> {
            JsonArray arr = new JsonArray();
            for (Data.Book b : byHot(d.books.values())) arr.add(o("articleid", String.valueOf(b.articleid), "bannerImg", Data.cover(r.base, b)));
            return ok(arr);
        });
        s.on("bestChoice/getMidbanner", r -> ok(bannerLink(d, r)));
        s.on("bestChoice/getEverydayRecommend", r -> ok(d.book(byHot(d.books.values()).get(0), r.user, r.base)));
        s.on("bestChoice/getFinishRecommend", r -> ok(d.book(byHot(filter(d, b -> "1".equals(b.finishflag))).get(0), r.user, r.base)));
        for (String p : new String[]{"bestChoice/getBottomBanner", "bestChoice/getMidBannerNew", "bestChoice/getTopbanner"})
            s.on(p, r -> ok(banners(d, r)));
        s.on("bookDetails/getRecommend", r -> ok(d.books(byHot(notOnShelf(d, r.user)), r.user, r.base)));

        // ------------------------------------------------------------ rankings

        s.on("rank/must-read", r -> ok(mustRead(d, r, section(d, "hot", String.valueOf(r.i("type", 1))), "本月必读")));
        s.on("rank/month-list", r -> {
            JsonArray arr = new JsonArray();
            LocalDate m = LocalDate.now().withDayOfMonth(1);
            for (int i = 0; i < 3; i++, m = m.minusMonths(1))
                arr.add(o("id", m.getYear() + "-" + m.getMonthValue() + "-" + r.i("type", 1), "year", String.valueOf(m.getYear()),
                        "month", String.valueOf(m.getMonthValue()), "selected", i == 0 ? "1" : "2"));
            return ok(arr);
        });
        s.on("rank/must-read-id", r -> {
            String[] id = (r.s("id") + "--1").split("-");
            String type = Data.toInt(id[2]) == 2 ? "2" : "1";
            LocalDate now = LocalDate.now();
            int ago = (now.getYear() - Data.toInt(id[0])) * 12 + now.getMonthValue() - Data.toInt(id[1]);
            List<Data.Book> list = ago == 0 ? section(d, "hot", type) : byChannel(d, type,
                    d.catalog.pastMustRead.getOrDefault(ago, new ArrayList<>()).stream().map(d.books::get).collect(Collectors.toList()));
            return ok(mustRead(d, r, list, id[0] + "年" + id[1] + "月必读"));
        });
        s.on("bookTop/getTopMenu", r -> ok(topMenu(d, r.s("channel"))));
        s.on("bookTop/classPageMenu", r -> ok(topMenu(d, r.s("channel"))));
        s.on("bookTop/getBookTop", r -> ok(d.books(section(d, sectionKey(r.s("section")), r.s("channel")), r.user, r.base)));

        // ------------------------------------------------------------ search

        s.on("search/getBook", r -> {
            String k = r.s("keyword").trim().toLowerCase(Locale.ROOT);
            if (k.isEmpty()) return fail(500, "请输入关键词", a());
            d.searches.merge(r.s("keyword").trim(), 1, Integer::sum);
            String[] words = k.split("\\s+");
            return ok(d.books(filter(d, b -> {
                String text = (b.title + " " + b.author + " " + String.join(" ", b.keyword) + " " + b.description).toLowerCase(Locale.ROOT);
                for (String w : words) if (!text.contains(w)) return false;
                return true;
            }), r.user, r.base));
        });
        s.on("search/getHotSearch", r -> {
            Map<String, Integer> hot = new LinkedHashMap<>(d.searches);
            for (Data.Book b : byHot(d.books.values())) hot.putIfAbsent(b.title, 0);
            JsonArray arr = new JsonArray();
            hot.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(10).forEach(e -> arr.add(o("title", e.getKey())));
            return ok(arr);
        });
        s.on("search/getOneWeekHotSearch", r -> ok(d.books(byHot(d.books.values()), r.user, r.base)));

        // ------------------------------------------------------------ detail, comments, votes, share

        s.on("bookDetails/getBookDetailsV153", r -> detail(d, r, true));
        s.on("bookDetails/getBookDetails", r -> detail(d, r, false));

        s.on("bookDetails/getBookComment", r -> {
            int aid = r.i("articleid", -1);
            List<Data.Comment> all = roots(d, c -> c.articleid == aid && c.chapterid == 0);
            if (!r.has("page")) return ok(o("commentList", comments(d, all.subList(0, Math.min(5, all.size())), r), "postsCount", String.valueOf(all.size())));
            List<Data.Comment> pg = page(all, r.i("page", 1));
            JsonObject data = o("commentList", comments(d, pg, r), "postsCount", String.valueOf(all.size()));
            return pg.isEmpty() ? fail(500, "没有更多了", data) : ok(data);
        });

        s.on("bookDetails/getBookOneComment", r -> {
            Data.Comment c = d.comment(r.i("pid", -1));
            if (c == null) return fail(500, "评论不存在", new JsonObject());
            List<Data.Comment> replies = page(d.comments.stream().filter(x -> x.replyTo == c.pid).collect(Collectors.toList()), r.i("page", 1));
            if (replies.isEmpty() && r.i("page", 1) > 1) return fail(500, "没有更多了", new JsonObject());
            JsonObject j = d.commentJson(c, r.user, r.base);
            JsonArray reply = comments(d, replies, r), money = new JsonArray();
            for (Data.Comment x : d.comments) if (x.replyTo == c.pid && x.money > 0) money.add(d.commentJson(x, r.user, r.base));
            j.add("reply", reply);
            j.add("moneyList", money);
            j.addProperty("moneyNum", String.valueOf(money.size()));
            return ok(j);
        });

        s.on("bookDetails/addComment", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Book b = d.books.get(r.i("articleid", -1));
            Data.Comment parent = r.has("reply_id") ? d.comment(r.i("reply_id", -1)) : null;
            if (b == null && parent != null) b = d.books.get(parent.articleid);
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            String msg = r.s("message").trim();
            if (msg.isEmpty()) return fail(500, "评论内容不能为空", new JsonObject());
            int money = Math.max(0, r.i("money", 0));
            if (money > r.user.remain) return fail(500, "余额不足", new JsonObject());
            r.user.remain -= money;
            if (money > 0) r.user.spend.add(new Data.Entry("评论打赏《" + b.title + "》", money));
            Data.Comment c = new Data.Comment();
            c.pid = d.nextPid++;
            c.articleid = b.articleid;
            c.userid = r.user.id;
            c.message = msg;
            c.money = money;
            c.grade = Math.max(0, Math.min(5, r.i("grade", 0)));
            c.chapterid = r.i("chapterid", 0);
            c.replyTo = parent == null ? 0 : parent.root(d);
            d.comments.add(c);
            boolean first = TaskApi.done(r.user, "comment");
            JsonObject out = ok(o("money", String.valueOf(money), "pid", String.valueOf(c.pid)), "评论成功");
            if (first) out.addProperty("task_alert", "评论任务已完成，去福利中心领取奖励");
            return out;
        });

        s.on("bookDetails/commentLike", r -> {
            if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
            Data.Comment c = d.comment(r.i("pid", -1));
            if (c == null) return fail(500, "评论不存在", new JsonObject());
            boolean liked = !c.likes.remove(r.user.id) && c.likes.add(r.user.id);
            return ok(o("is_like", liked ? "1" : "0", "like_num", String.valueOf(c.likes.size())), liked ? "点赞成功" : "已取消点赞");
        });

        s.on("bookDetails/getChapterComment", r -> {
            int aid = r.i("articleid", -1), ch = r.i("chapterid", 0);
            List<Data.Comment> all = roots(d, c -> c.articleid == aid && c.chapterid == ch);
            Data.Book b = d.books.get(aid);
            int[] g = b == null ? new int[2] : d.grade(b);
            JsonObject book = b == null ? new JsonObject() : d.book(b, r.user, r.base);
            return ok(o("commentList", comments(d, page(all, r.i("page", 1)), r), "postsCount", String.valueOf(all.size()),
                    "grade", book.has("grade") ? book.get("grade") : "0", "gradenum", String.valueOf(g[1]),
                    "is_grade", book.has("is_grade") ? book.get("is_grade") : "0"));
        });

        s.on("bookDetails/getBookCommentList", r -> {
            int aid = r.i("articleid", -1);
            List<Data.Comment> all = roots(d, c -> c.articleid == aid);
            return ok(o("commentList", comments(d, all, r), "postsCount", String.valueOf(all.size())));
        });

        s.on("bookDetails/getCommentCount", r -> {
            int aid = r.i("articleid", -1);
            return ok(o("postsCount", String.valueOf(roots(d, c -> c.articleid == aid).size())));
        });

        s.on("chapter/getAuthorSay", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            int ch = r.i("chapterid", 0);
            int n = roots(d, c -> b != null && c.articleid == b.articleid && c.chapterid == ch).size();
            return ok(o("authorsay", b == null ? "" : "感谢阅读《" + b.title + "》，欢迎留言讨论。", "chapterpostscount", String.valueOf(n)));
        });

        s.on("bookDetails/voteMonthTicket", r -> vote(d, r, d.stars, true));
        s.on("bookDetails/addPaArticlerate", r -> vote(d, r, d.tickets, false));

        s.on("bookDetails/getRecList", r -> {
            int aid = r.i("articleid", -1);
            Map<Integer, Integer> t = Data.tally(d.tickets, aid);
            return ok(o("recCount", String.valueOf(Data.sum(t)), "recMonthCount", String.valueOf(Data.sum(t)),
                    "userRec", String.valueOf(r.user == null ? 0 : r.user.votes),   // the tickets the user can still vote
                    "needNum", "0", "monthRecNum", String.valueOf(Data.sum(t)), "topNum", String.valueOf(rankOf(d.tickets, aid)),
                    "reclist", givers(d, t, r), "rewardlist", a()));
        });

        s.on("bookDetails/getStarList", r -> {
            Map<Integer, Integer> t = Data.tally(d.stars, r.i("articleid", -1));
            return ok(o("starCount", String.valueOf(Data.sum(t)), "starMonthCount", String.valueOf(Data.sum(t)),
                    "userStar", String.valueOf(r.user == null ? 0 : r.user.diamond), "starlist", givers(d, t, r)));
        });

        s.on("function/shareBook", r -> {
            Data.Book b = d.books.get(r.i("articleid", -1));
            if (b == null) return fail(500, "书籍不存在", new JsonObject());
            return ok(o("title", "推荐一本好书《" + b.title + "》", "content", b.description, "img", Data.cover(r.base, b),
                    "url", r.base + "/share/book?articleid=" + b.articleid));
        });
        s.on("activity/activityShare", r -> ok(o("title", "lottery".equals(r.s("type")) ? "一起来抽奖" : "邀请你一起读好书",
                "content", "注册即送书券，海量好书免费读", "img", "", "url", r.base + "/activity/invite?code=" + (r.user == null ? "" : r.user.inviteCode))));
    }

    // ---------------------------------------------------------------- helpers

    static List<Data.Book> filter(Data d, Predicate<Data.Book> p) {
        return d.books.values().stream().filter(p).collect(Collectors.toList());
    }

    static List<Data.Book> byHot(java.util.Collection<Data.Book> in) {
        List<Data.Book> l = new ArrayList<>(in);
        l.sort(Comparator.comparingInt((Data.Book b) -> -b.hot));
        return l;
    }

    static List<Data.Book> byChannel(Data d, String channel, List<Data.Book> in) {
        if (!"1".equals(channel) && !"2".equals(channel)) return in;
        int ch = Integer.parseInt(channel);
        return in.stream().filter(b -> b.channel == ch).collect(Collectors.toList());
    }

    static String channelOf(String type) { return "boy".equals(type) || "1".equals(type) ? "1" : "girl".equals(type) || "2".equals(type) ? "2" : "0"; }

    static <T> List<T> page(List<T> in, int page) {
        int from = (Math.max(1, page) - 1) * PAGE;
        return from >= in.size() ? new ArrayList<>() : new ArrayList<>(in.subList(from, Math.min(in.size(), from + PAGE)));
    }

    static Data.Chapter last(Data.Book b) { return b.chapters.get(b.chapters.size() - 1); }

    static List<Data.Book> shelf(Data d, Data.Account a) {
        List<Data.Book> l = new ArrayList<>();
        for (int id : a.shelf) if (d.books.containsKey(id)) l.add(0, d.books.get(id));
        return l;
    }

    static List<Data.Book> history(Data d, Data.Account a) {
        return a.history.values().stream().sorted((x, y) -> Long.compare(y.time, x.time))
                .map(p -> d.books.get(p.articleid)).filter(b -> b != null).collect(Collectors.toList());
    }

    static List<Data.Book> notOnShelf(Data d, Data.Account a) {
        List<Data.Book> l = byHot(filter(d, b -> a == null || !a.shelf.contains(b.articleid)));
        return l.isEmpty() ? byHot(d.books.values()) : l;
    }

    static Data.Progress progress(Data.Account a, int articleid) {
        Data.Progress p = a.history.computeIfAbsent(articleid, k -> new Data.Progress());
        p.articleid = articleid;
        p.time = Data.millis();
        return p;
    }

    /** Books of a ranking / recommendation section, in its order. */
    static List<Data.Book> section(Data d, String key, String channel) {
        List<Data.Book> l = byChannel(d, channel, byHot(d.books.values()));
        switch (key) {
            case "new": l.sort((x, y) -> y.lastupdate.compareTo(x.lastupdate)); break;
            case "finish": l.removeIf(b -> !"1".equals(b.finishflag)); break;
            case "free": l.removeIf(Data.Book::hasVip); break;
            case "reward": l.sort(Comparator.comparingInt(b -> -Data.sum(Data.tally(d.rewards, b.articleid)))); break;
            case "vote": l.sort(Comparator.comparingInt(b -> -Data.sum(Data.tally(d.tickets, b.articleid)) - Data.sum(Data.tally(d.stars, b.articleid)))); break;
            default: break;
        }
        return l;
    }

    static int rankOf(Map<Integer, Map<Integer, Integer>> m, int aid) {
        int mine = Data.sum(Data.tally(m, aid)), rank = 1;
        for (Map<Integer, Integer> t : m.values()) if (Data.sum(t) > mine) rank++;
        return rank;
    }

    static JsonObject jump(String goType, String... kv) {
        JsonObject j = o("go_type", goType, "channel", "", "rec_id", "", "title", "", "book_id", "", "h5_link", "", "selected_sort", "");
        for (int i = 0; i + 1 < kv.length; i += 2) j.addProperty(kv[i], kv[i + 1]);
        return j;
    }

    static JsonArray recBooks(Data d, List<Data.Book> list, StubServer.Req r) {
        JsonArray arr = new JsonArray();
        for (Data.Book b : list)
            arr.add(o("articleid", String.valueOf(b.articleid), "title", b.title, "author", b.author, "description", b.description,
                    "imagefname", Data.cover(r.base, b), "bg_color", "#F5F0E6", "finishflag", b.finishflag, "fraction", str(8 + (b.hot % 20) / 10.0),
                    "hot_value", String.valueOf(b.hot * 53), "keyword", b.keyword, "wordtotal", String.valueOf(b.words())));
        return arr;
    }

    /** Book-city page for type recommend / boy / girl: banner, three shaped rows, a ranking row. */
    static JsonArray cityPage(Data d, StubServer.Req r) {
        String type = r.s("type"), ch = channelOf(type);
        String t = ch.equals("1") ? "boy" : ch.equals("2") ? "girl" : "recommend";
        List<Data.Book> hot = section(d, "hot", ch);
        JsonArray banner = new JsonArray();
        for (Data.Book b : hot.subList(0, Math.min(3, hot.size())))
            banner.add(o("cover", Data.cover(r.base, b), "title", b.title, "content", b.description, "type", "book",
                    "jump_conf", jump("book_detail_page", "book_id", String.valueOf(b.articleid))));
        JsonArray tabs = a(o("icon", "", "name", "分类", "jump_conf", jump(ch.equals("2") ? "class_woman_page" : "class_page", "channel", ch.equals("0") ? "1" : ch)),
                o("icon", "", "name", "排行", "jump_conf", jump("rank_page", "channel", ch.equals("0") ? "1" : ch)),
                o("icon", "", "name", "书库", "jump_conf", jump("libray_page", "channel", ch.equals("0") ? "1" : ch, "selected_sort", "0")),
                o("icon", "", "name", "福利", "jump_conf", jump("welfare_task")));
        JsonArray out = a(o("shape", "mode_banner", "name", "", "banner_content", banner, "top_tab_list", tabs));
        for (int k = 0; k < ROWS.length; k++) {
            String[] row = ROWS[k];
            List<Data.Book> l = section(d, row[0], ch);
            if (l.isEmpty()) continue;
            out.add(o("shape", row[2], "name", row[1], "title_pic", "", "title_pic_black", "",
                    "jump_conf", jump("more_page", "rec_id", String.valueOf(Integer.parseInt(ch) * 10 + k + 1), "title", row[1]), "content", recBooks(d, l, r)));
        }
        JsonArray tabList = new JsonArray();
        for (int i = 0; i < 3; i++)
            tabList.add(o("name", SECTIONS[i][1], "type", String.valueOf(i + 1), "is_show", i == 0 ? "2" : "1",
                    "data", d.books(section(d, SECTIONS[i][0], ch), r.user, r.base)));
        out.add(o("shape", "mode_rank", "name", "排行榜", "jump_conf", jump("rank_page", "channel", ch.equals("0") ? "1" : ch), "tab_list", tabList,
                "man", d.books(section(d, "hot", "1"), r.user, r.base), "woman", d.books(section(d, "hot", "2"), r.user, r.base)));
        return out;
    }

    static JsonObject mustRead(Data d, StubServer.Req r, List<Data.Book> books, String text) {
        JsonArray list = new JsonArray();
        int i = 1;
        for (Data.Book b : books)
            list.add(o("book_info", d.book(b, r.user, r.base), "fraction", str(8 + (b.hot % 20) / 10.0), "sort", String.valueOf(i++),
                    "must_remark", b.description));
        return o("rank_text", text, "book_list", list,
                "config", o("main_img", "", "rule_text", "榜单规则", "rule_img", "", "rule_link", "/task/growUpExplain"));
    }

    static JsonArray topMenu(Data d, String channel) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < SECTIONS.length; i++)
            arr.add(o("name", SECTIONS[i][1], "type", String.valueOf(i + 1), "is_show", i == 0 ? "1" : "0", "data", a()));
        JsonArray cats = new JsonArray();
        for (Data.Category c : d.catalog.categories)
            if (String.valueOf(c.channel).equals(channel)) cats.add(o("key", c.name, "val", String.valueOf(c.id), "img", ""));
        arr.add(o("name", "分类", "type", "9999", "is_show", "0", "data", cats));
        return arr;
    }

    /** Library filter groups: rows 0–3 are channel, category, order, status; row 4 holds the drawer groups. */
    static JsonArray category(Data d, String channel) {
        JsonArray cats = a(o("key", "全部", "val", "0"));
        for (Data.Category c : d.catalog.categories)
            if (!"1".equals(channel) && !"2".equals(channel) || String.valueOf(c.channel).equals(channel))
                cats.add(o("key", c.name, "val", String.valueOf(c.id)));
        return a(o("title", "频道", "select", a(o("key", "全部", "val", "0"), o("key", "男生", "val", "1"), o("key", "女生", "val", "2"))),
                o("title", "分类", "select", cats),
                o("title", "排序", "select", a(o("key", "人气", "val", "0"), o("key", "更新", "val", "1"), o("key", "字数", "val", "2"))),
                o("title", "状态", "select", a(o("key", "全部", "val", "0"), o("key", "连载", "val", "1"), o("key", "完结", "val", "2"))),
                o("title", "筛选", "select", a(
                        o("key", "篇幅", "val", "length_type", "select", a(o("key", "全部", "val", "0"), o("key", "长篇", "val", "1"), o("key", "短篇", "val", "2"))),
                        o("key", "资费", "val", "vip", "select", a(o("key", "全部", "val", "0"), o("key", "免费", "val", "1"), o("key", "付费", "val", "2"))),
                        o("key", "字数", "val", "word", "select", a(o("key", "全部", "val", "0"), o("key", "2千字以下", "val", "1"), o("key", "2千字以上", "val", "2"))),
                        o("key", "更新", "val", "update_date", "select", a(o("key", "全部", "val", "0"), o("key", "7天内", "val", "1"), o("key", "30天内", "val", "2"))))));
    }

    /** discover/bookLibrary: the catalogue filtered by the category rows and drawer, then ordered. */
    static List<Data.Book> library(Data d, StubServer.Req r) {
        String ch = r.s("channel"), sort = r.s("sortid"), fin = r.s("finish"), len = r.s("length_type"), vip = r.s("vip"),
                word = r.s("word"), upd = r.s("update_date");
        LocalDate now = LocalDate.now();
        List<Data.Book> l = byChannel(d, ch, byHot(d.books.values()));
        l.removeIf(b -> !sort.isEmpty() && !"0".equals(sort) && !sort.equals(String.valueOf(b.sortid))
                || "1".equals(fin) && !"0".equals(b.finishflag) || "2".equals(fin) && !"1".equals(b.finishflag)
                || "1".equals(len) && b.chapters.size() <= 3 || "2".equals(len) && b.chapters.size() > 3
                || "1".equals(vip) && b.hasVip() || "2".equals(vip) && !b.hasVip()
                || "1".equals(word) && b.words() >= 2000 || "2".equals(word) && b.words() < 2000
                || "1".equals(upd) && LocalDate.parse(b.lastupdate.substring(0, 10)).isBefore(now.minusDays(7))
                || "2".equals(upd) && LocalDate.parse(b.lastupdate.substring(0, 10)).isBefore(now.minusDays(30)));
        if ("1".equals(r.s("order"))) l.sort((x, y) -> y.lastupdate.compareTo(x.lastupdate));
        if ("2".equals(r.s("order"))) l.sort(Comparator.comparingInt(b -> -b.words()));
        return l;
    }

    static JsonArray banners(Data d, StubServer.Req r) {
        JsonArray arr = new JsonArray();
        for (Data.Book b : byHot(d.books.values()).subList(0, 2))
            arr.add(o("id", String.valueOf(b.articleid), "articleid", String.valueOf(b.articleid), "coverimg", Data.cover(r.base, b),
                    "link", "", "color_top", "#F5F0E6", "color_down", "#FFFFFF"));
        arr.add(o("id", "0", "articleid", "0", "coverimg", "", "link", "/activity/invite", "color_top", "#FFE4C4", "color_down", "#FFFFFF"));
        return arr;
    }

    static JsonObject bannerLink(Data d, StubServer.Req r) {
        Data.Book b = byHot(d.books.values()).get(0);
        return o("articleid", String.valueOf(b.articleid), "title", b.title, "link", "", "coverimg", Data.cover(r.base, b));
    }

    static JsonArray activities(Data d, StubServer.Req r) {
        return a(o("id", "1", "title", "幸运大转盘", "description", "每天免费抽奖", "image", "", "link", "/activity/rewardDial",
                        "status", "1", "type", "1", "viewnum", String.valueOf(d.views.getOrDefault("1", 0))),
                o("id", "2", "title", "邀请好友", "description", "邀请好友得书券", "image", "", "link", "/activity/invite",
                        "status", "1", "type", "1", "viewnum", String.valueOf(d.views.getOrDefault("2", 0))));
    }

    static List<Data.Comment> roots(Data d, Predicate<Data.Comment> p) {
        List<Data.Comment> l = d.comments.stream().filter(c -> c.replyTo == 0).filter(p).collect(Collectors.toList());
        l.sort((x, y) -> Long.compare(y.time, x.time) != 0 ? Long.compare(y.time, x.time) : y.pid - x.pid);
        return l;
    }

    static JsonArray comments(Data d, List<Data.Comment> list, StubServer.Req r) {
        JsonArray arr = new JsonArray();
        for (Data.Comment c : list) arr.add(d.commentJson(c, r.user, r.base));
        return arr;
    }

    static JsonArray givers(Data d, Map<Integer, Integer> tally, StubServer.Req r) {
        JsonArray arr = new JsonArray();
        tally.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Data.Account u = d.accounts.get(e.getKey());
            arr.add(o("num", String.valueOf(e.getValue()), "sender_username", u == null ? "" : u.nickname, "logo", d.logo(r.base, u)));
        });
        return arr;
    }

    static JsonObject detail(Data d, StubServer.Req r, boolean full) {
        Data.Book b = d.books.get(r.i("articleid", -1));
        if (b == null) return fail(500, "书籍不存在", new JsonObject());
        JsonObject j = d.book(b, r.user, r.base);
        j.addProperty("voters", Data.sum(Data.tally(d.tickets, b.articleid)));
        j.addProperty("star", String.valueOf(Data.sum(Data.tally(d.stars, b.articleid))));
        j.addProperty("receive", String.valueOf(Data.tally(d.rewards, b.articleid).size()));   // people who rewarded
        if (full) {
            Data.Book rel = byHot(filter(d, x -> x != b && x.channel == b.channel)).stream().findFirst().orElse(b);
            j.add("relatebook", o("articleid", String.valueOf(rel.articleid), "title", rel.title, "author", rel.author,
                    "imagefname", Data.cover(r.base, rel), "subhead", rel.description, "background", "#F5F0E6"));
            j.add("desc_text", Data.descText(b.description));
            j.add("vip_pro_package", o("package_info", o("promotion_text", "开通会员免广告畅读", "go_pay_text_info", "去开通"), "pro", r.user != null && r.user.vip() ? "0" : "1"));
            j.addProperty("disclaimer", "本书由作者授权发布，内容仅供阅读。");
        }
        return ok(j);
    }

    /** Star diamonds (voteMonthTicket) or recommend tickets (addPaArticlerate) given to a book. */
    static JsonObject vote(Data d, StubServer.Req r, Map<Integer, Map<Integer, Integer>> tally, boolean stars) {
        if (r.user == null) return fail(500, UserApi.NO_USER, new JsonObject());
        Data.Book b = d.books.get(r.i("articleid", -1));
        if (b == null) return fail(500, "书籍不存在", new JsonObject());
        int n = Math.max(1, r.i("num", 1));
        int have = stars ? r.user.diamond : r.user.votes;
        if (n > have) return fail(500, stars ? "星钻不足" : "推荐票不足", o("num", String.valueOf(have)));
        if (stars) r.user.diamond -= n; else r.user.votes -= n;
        Data.tally(tally, b.articleid).merge(r.user.id, n, Integer::sum);
        return ok(o("num", String.valueOf(stars ? r.user.diamond : n)), "投票成功");
    }
}
