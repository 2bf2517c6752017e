/*
 * Wraps each server call in a method that takes plain arguments and a DialogObserver, and delivers
 * results only through that observer (every call method returns void). Each method puts the
 * arguments into a fresh raw HashMap under the key names the server expects. It passes the map to
 * the matching method of the object from getApiService(), then hands the resulting Observable to
 * one of the inherited helpers toSubscribe_Main, toSubscribe_io or toSubscribeStr_Main. One shared
 * HttpManager comes from getInstance. No call method reads or writes fields, so calls can be made
 * in any order.
 */
package com.dordara.mofish.common.http.retrofit;

import android.text.TextUtils;

import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.BookDetailComments;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BookRankMonthBean;
import com.dordara.mofish.models.bean.BookShelfRecommendBookBean;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.DialogInfoBean;
import com.dordara.mofish.models.bean.DownloadChapterListBean;
import com.dordara.mofish.models.bean.ExitReadRecommendBooksBean;
import com.dordara.mofish.models.bean.GuessLikeListBean;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.LotterySucBean;
import com.dordara.mofish.models.bean.MainBookRankBean;
import com.dordara.mofish.models.bean.MainTypeBean;
import com.dordara.mofish.models.bean.MatchBookBean;
import com.dordara.mofish.models.bean.MonthGiftBean;
import com.dordara.mofish.models.bean.MonthSwitchBean;
import com.dordara.mofish.models.bean.MyIncomeLogListBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.OrderStatusBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.ReadLinesBean;
import com.dordara.mofish.models.bean.ReadPlanetDataBean;
import com.dordara.mofish.models.bean.ReadTaskInfoBean;
import com.dordara.mofish.models.bean.ReadTaskListBean;
import com.dordara.mofish.models.bean.ReadTimeChartBean;
import com.dordara.mofish.models.bean.ReadTimeShareBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RechargeOrderBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.models.bean.RewardRankListBean;
import com.dordara.mofish.models.bean.TaskAllBean;
import com.dordara.mofish.models.bean.TaskSignBean;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.bean.VipBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.bean.WithDrawListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Retrofit 请求接口和参数封装层
 */
public class HttpManager extends RetrofitService {
    /**
     * Created lazily by getInstance and never cleared, so one object serves the whole process once
     * it exists.
     */
    private static volatile HttpManager instance;

    /**
     * Private, so getInstance is the only way to get an HttpManager.
     */
    private HttpManager() {
    }

    /**
     * Takes the class lock on every call, not only the first, and creates the instance only while
     * the field is still null. Two threads calling at once therefore get the same object.
     */
    public static HttpManager getInstance() {
        synchronized (HttpManager.class) {
            if (instance == null) {
                instance = new HttpManager();
            }
        }
        return instance;
    }


    /**
     * login 登录
     */
    public void jLogin(String login_token, String readTime, DialogObserver<User> observer) {
        // The caller supplies only the token and read time; merge_data is always filled from
        // Constants.LOGIN_TOURISTS_MERGE, so callers cannot change it per request.
        HashMap map = new HashMap();
        map.put("login_token", login_token);
        map.put("readTime", readTime);
        map.put("merge_data", Constants.LOGIN_TOURISTS_MERGE);
        toSubscribe_Main(getApiService().jLogin(map), observer);
    }

    /**
     * getCode 得到code
     */
    public void getCode(String mobile, DialogObserver<Object> observer) {
        // The mobile number is sent as given, with no format check at this layer.
        HashMap map = new HashMap();
        map.put("mobile", mobile);
        toSubscribe_Main(getApiService().getCode(map), observer);
    }

    /**
     * 获取初始化数据
     */
    public void init(HashMap map, DialogObserver<LoadingBean> observer) {
        // Unlike most methods here, this one passes 2 to getApiService. It forwards the caller's
        // map untouched, so the caller must put in every key the init request needs.
        toSubscribe_Main(getApiService(2).init(map), observer);
    }

    /**
     * 游客登录接口
     */
    public void anonymousLogin(HashMap map, DialogObserver<User> observer) {
        // Adds no keys of its own; whatever the caller put in the map is exactly what is sent.
        toSubscribe_Main(getApiService().anonymousLogin(map), observer);
    }

    /**
     * 获取排行榜
     */
    public void bookRankList(HashMap map, DialogObserver<MainBookRankBean> observer) {
        // The rank and theme queries in this group all forward a caller-built map without adding
        // or checking keys.
        toSubscribe_Main(getApiService().bookRankList(map), observer);
    }

    /**
     * 获取 月榜的列表
     */
    public void bookRankMonthList(HashMap map, DialogObserver<List<BookRankMonthBean>> observer) {
        toSubscribe_Main(getApiService().bookRankMonthList(map), observer);
    }

    /**
     * 根据月份 获取 月榜
     */
    public void bookRankListFromMonth(HashMap map, DialogObserver<MainBookRankBean> observer) {
        toSubscribe_Main(getApiService().bookRankListFromMonth(map), observer);
    }

    /**
     * 得到专题
     */
    public void themeList(HashMap map, DialogObserver<List<ThemeListItemBean>> observer) {
        toSubscribe_Main(getApiService().themeList(map), observer);
    }


    /**
     * 上报阅读页面的阅读位置
     */
    public void reportPointChapterReadPage(String userid, String articleid, String chapterid, String allpage, String nowpage, String percent, DialogObserver<Object> observer) {
        // Every value is a String, including the page counts and percent, so callers format
        // numbers before calling. The request is subscribed through toSubscribe_io rather than
        // toSubscribe_Main.
        HashMap map = new HashMap();
        map.put("userid", userid);
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        map.put("allpage", allpage);
        map.put("nowpage", nowpage);
        map.put("percent", percent);
        toSubscribe_io(getApiService().reportPointChapterReadPage(map), observer);
    }


    public void readerAdController(DialogObserver<ReaderAdControllerBean> observer) {
        // Sends an empty map because the API method takes one; no parameters are set at this
        // layer.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().readerAdController(map), observer);
    }

    /**
     * VIP 套餐下单
     */
    public void vipPlaceOrder(int pay_type, String select_package, DialogObserver<VipOrderBean> observer) {
        // pay_type is boxed to an Integer while select_package stays a String, so this raw map
        // holds mixed value types.
        HashMap map = new HashMap();
        map.put("select_package", select_package);
        map.put("pay_type", pay_type);
        toSubscribe_Main(getApiService().vipPlaceOrder(map), observer);
    }

    /**
     * 购买章节 下单
     */
    public void getBuyChapterOrderInfo(int pay_type, String chapter_segment_key, String articleid, DialogObserver<VipOrderBean> observer) {
        // Uses the same Integer and String mix as vipPlaceOrder. The observer also expects a
        // VipOrderBean, so chapter orders and VIP orders share one result type.
        HashMap map = new HashMap();
        map.put("chapter_segment_key", chapter_segment_key);
        map.put("pay_type", pay_type);
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().getBuyChapterOrderInfo(map), observer);
    }

    /**
     * 获取VIP会员 套餐列表
     */
    public void vipPavckageList(DialogObserver<VipBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().vipPavckageList(map), observer);
    }


    ////////////////////////////////共享 封装数据部分/////////////////////////////////////////

    /**
     * 获取书城推荐（原始字符串）
     */
    public void bookCityRecommendListStr(int type, DialogObserver<String> observer) {
        // Here type is an int, while bookCityRecommendList takes a String. Through
        // toSubscribeStr_Main the observer gets the unparsed response text instead of a list of
        // beans.
        HashMap map = new HashMap();
        map.put("type", type);
        toSubscribeStr_Main(getApiService().bookCityRecommendListStr(map), observer);
    }

    /**
     * 获取书城推荐
     */
    public void bookCityRecommendList(String type, DialogObserver<List<BookCityRecommendBean>> observer) {
        HashMap map = new HashMap();
        map.put("type", type);
        toSubscribe_Main(getApiService().bookCityRecommendList(map), observer);
    }

    /**
     * 获取 猜你喜欢和排行榜
     */
    public void guessLikeBookList(int type, DialogObserver<GuessLikeListBean> observer) {
        // type is boxed to an Integer before being stored in the map.
        HashMap map = new HashMap();
        map.put("type", type);
        toSubscribe_Main(getApiService().guessLikeBookList(map), observer);
    }

    /**
     * 书架推荐
     */
    public void bookshelfRecommendBook(DialogObserver<BookShelfRecommendBookBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().bookshelfRecommendBook(map), observer);
    }

    /**
     * 获取 书架 列表
     */
    public void bookshelfList(DialogObserver<List<Book>> observer) {
        // Takes no arguments; the empty map means the request carries nothing the caller picks.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().bookshelfList(map), observer);
    }

    /**
     * 签到
     */
    public void signIn(DialogObserver<String> observer) {
        // The observer is typed String but is subscribed through toSubscribe_Main, not
        // toSubscribeStr_Main as in the other String-typed calls.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().signIn(map), observer);
    }

    /**
     * 从收藏中删除
     */
    public void delMyCollect(String articleid, DialogObserver<Object> observer) {
        // Only the book id is sent, under articleid, the same key addBookShelf uses.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().delMyCollect(map), observer);
    }

    /**
     * 添加到书架
     */
    public void addBookShelf(String articleid, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().addBookShelf(map), observer);
    }

    /**
     * 顶部切换菜单
     */
    public void mainTypeList(String channel, DialogObserver<MainTypeBean> observer) {
        // channel is passed as a String and sent unchanged.
        HashMap map = new HashMap();
        map.put("channel", channel);
        toSubscribe_Main(getApiService().mainTypeList(map), observer);
    }

    /**
     * 书详情，到第一章获取
     */
    public void bookDetail_1Chapter(String articleid, DialogObserver<Book> observer) {
        // Sends only articleid and calls bookDetail_1Chapter on the API object, a separate
        // endpoint from getBookDetails, which also sends only articleid.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().bookDetail_1Chapter(map), observer);
    }

    /**
     * 获取书籍详情
     */
    public void getBookDetails(String articleid, DialogObserver<Book> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().getBookDetails(map), observer);
    }

    /**
     * 点赞
     */
    public void praiseEvaluation(String pid, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // The id is sent under the key pid.
        map.put("pid", pid);
        toSubscribe_Main(getApiService().praiseEvaluation(map), observer);
    }

    /**
     * 获取 书籍的评论数据
     */
    public void bookDetailComments(String articleid, DialogObserver<BookDetailComments> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().bookDetailComments(map), observer);
    }

    /**
     * 新人推荐 页面
     */
    public void newUserRecommendBooks(DialogObserver<List<Book>> observer) {
        // Takes no arguments and expects a plain list of Book objects.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().newUserRecommendBooks(map), observer);
    }

    /**
     * 获取章节信息
     */
    public void getChapterInfo(String articleid, String chapterid, String mode_status, String count_source, DialogObserver<String> observer) {
        // articleid, chapterid and mode_status are always put, even when null; only count_source
        // is optional.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        map.put("mode_status", mode_status);
        // TextUtils.isEmpty is true for both null and "", so either leaves count_source out; for
        // example ("1", "2", "0", "") sends three keys, while a non-empty count_source adds a
        // fourth.
        if (!TextUtils.isEmpty(count_source)) {
            map.put("count_source", count_source);
        }
        // The chapter result arrives as a raw String through toSubscribeStr_Main, so the caller
        // parses it.
        toSubscribeStr_Main(getApiService().getChapterInfo(map), observer);
    }

    /**
     * book info
     */
    public void bookInfo(String articleid, DialogObserver<BookInfoBean> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().bookInfo(map), observer);
    }

    /**
     * Builds the same request as bookInfo with the same API method; the only difference is
     * subscribing through toSubscribe_io.
     */
    public void bookInfoIo(String articleid, DialogObserver<BookInfoBean> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_io(getApiService().bookInfo(map), observer);
    }

    /**
     * book 目录列表
     */
    public void bookDirectory(String articleid, DialogObserver<List<CataLogBean>> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().bookDirectory(map), observer);
    }

    /**
     * Same request as bookDirectory, subscribed through toSubscribe_io instead of
     * toSubscribe_Main.
     */
    public void bookDirectoryIO(String articleid, DialogObserver<List<CataLogBean>> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_io(getApiService().bookDirectory(map), observer);
    }


    /**
     * 得到用户信息，isAdd 为 true 时在主线程回调，否则在 io 线程
     */
    public void updateUserInfo(boolean isAdd, DialogObserver<MyInfo> observer) {
        HashMap map = new HashMap();
        // The Observable is built once before the branch, so both paths send the same empty-map
        // request and only the subscription helper differs.
        Observable observable = getApiService().updateUserInfo(map);
        if (isAdd) {
            toSubscribe_Main(observable, observer);
        } else {
            toSubscribe_io(observable, observer);
        }
    }


    /**
     * 确认订单状态
     */
    public void confirmOrderStatus(String order_id, String purchase_token, String product_id, DialogObserver<OrderStatusBean> observer) {
        HashMap map = new HashMap();
        // order_id is always sent, even when null or empty; only the other two keys are optional.
        map.put("order_id", order_id);
        // Each optional value is dropped when null or "". For example ("42", null, "") sends a map
        // with the single key order_id.
        if (!TextUtils.isEmpty(purchase_token)) {
            map.put("purchase_token", purchase_token);
        }
        if (!TextUtils.isEmpty(product_id)) {
            map.put("product_id", product_id);
        }
        toSubscribe_Main(getApiService().confirmOrderStatus(map), observer);
    }

    /**
     * 获取购买章节价格列表
     */
    public void buyChapterPriceList(String articleid, String chapterid, DialogObserver<BuyChapterPriceListBean> observer) {
        // Both ids are sent as Strings, with no check that chapterid belongs to articleid.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        toSubscribe_Main(getApiService().buyChapterPriceList(map), observer);
    }

    /**
     * 获取下载章节的购买信息
     */
    public void getBuyDownloadChapterOrderInfo(String articleid, DialogObserver<BuyChapterPriceListBean> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().getBuyDownloadChapterOrderInfo(map), observer);
    }

    /**
     * 余额购买章节
     */
    public void buyDownloadChapterFromBalance(String articleid, String chapterid, String totalPrice, String chapter_segment_key, DialogObserver<Object> observer) {
        // totalPrice is passed through as the caller's String, so this layer does no arithmetic or
        // rounding on the amount.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        map.put("totalPrice", totalPrice);//购买章节费用
        map.put("chapter_segment_key", chapter_segment_key);
        toSubscribe_Main(getApiService().buyDownloadChapterFromBalance(map), observer);
    }


    /**
     * 获取 书籍 内容
     */
    public void bookChapterContent(String articleid, String chapterid, DialogObserver<RederBookBean> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        // Chapter content is subscribed through toSubscribe_io rather than toSubscribe_Main.
        toSubscribe_io(getApiService().bookChapterContent(map), observer);
    }


    /**
     * 获取下载章节列表
     */
    public void downloadChapterList(String articleid, String chapterid, DialogObserver<DownloadChapterListBean> observer) {
        // Sends both ids and subscribes through toSubscribe_io, like the other download-list call
        // below.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        toSubscribe_io(getApiService().downloadChapterList(map), observer);
    }

    /**
     * 获取缓存所有章节列表
     */
    public void downloadAllChapterList(String articleid, DialogObserver<DownloadChapterListBean> observer) {
        // Unlike downloadChapterList, no chapterid is sent; the request carries only the book id.
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        toSubscribe_io(getApiService().downloadAllChapterList(map), observer);
    }

    /**
     * 查询订单是否已支付
     */
    public void checkPayOrderState(String order_id, DialogObserver<PayOrderStateBean> observer) {
        HashMap map = new HashMap();
        // The order id is sent under order_id; the reward-order check further down uses order_sn
        // instead.
        map.put("order_id", order_id);
        toSubscribe_Main(getApiService().checkPayOrderState(map), observer);
    }

    /**
     * 获取退出阅读时的推荐书籍
     */
    public void exitRecommendBooks(String articleid, int type, DialogObserver<ExitReadRecommendBooksBean> observer) {
        HashMap map = new HashMap();
        // The int argument named type is sent under the key is_change, not type.
        map.put("articleid", articleid);
        map.put("is_change", type);
        toSubscribe_Main(getApiService().exitRecommendBooks(map), observer);
    }

    /********************************打赏接口*******************************/
    /**
     * 礼物列表
     */
    public void rewardGiftList(String articleid, DialogObserver<RewardGiftListBean> observer) {
        HashMap map = new HashMap();
        // Only the book id is sent; the gift list returned depends on the server alone.
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().rewardGiftList(map), observer);
    }


    /**
     * 余额支付接口
     **/
    public void rewardBalance(String articleid, int num, String giftId, DialogObserver<RewardGiftResultBean> observer) {
        HashMap map = new HashMap();

        map.put("articleid", articleid);
        // giftId goes under the all-lowercase key giftid, and num is boxed to an Integer.
        map.put("giftid", giftId);
        map.put("num", num);
        toSubscribe_Main(getApiService().rewardBalance(map), observer);
    }

    /**
     * 创建打赏订单接口
     **/
    public void getRewardGiftOrderInfo(int pay_type, String giftId, int num, String articleid, DialogObserver<VipOrderBean> observer) {
        HashMap map = new HashMap();
        // Sends the same giftid and num keys as rewardBalance, plus pay_type; the observer expects
        // the same VipOrderBean as the other order calls.
        map.put("pay_type", pay_type);
        map.put("giftid", giftId);
        map.put("num", num);
        map.put("articleid", articleid);
        toSubscribe_Main(getApiService().getRewardGiftOrderInfo(map), observer);
    }

    /**
     * 检查 打赏 三方支付的订单
     **/
    public void checkPayRewardGiftOrderInfo(String order_sn, DialogObserver<PayOrderStateBean> observer) {
        HashMap map = new HashMap();
        // This check uses the key order_sn, whereas checkPayOrderState uses order_id.
        map.put("order_sn", order_sn);
        toSubscribe_Main(getApiService().checkPayRewardGiftOrderInfo(map), observer);
    }

    /**
     * 打赏排行榜接口
     **/
    public void rewardRankList(String articleid, String type, DialogObserver<RewardRankListBean> observer) {
        HashMap map = new HashMap();
        // type here is a String passed through unchanged.
        map.put("articleid", articleid);
        map.put("type", type);
        toSubscribe_Main(getApiService().rewardRankList(map), observer);
    }

    /********************************打赏接口*****over**************************/


    /**
     * 广告 callback 验证
     **/
    public void rewardAdCallBack(String ad_key, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // Only ad_key is sent; the observer is typed Object, so callers react to success or error
        // rather than to a body.
        map.put("ad_key", ad_key);
        toSubscribe_Main(getApiService().rewardAdCallBack(map), observer);
    }


    /**
     * 隐私 协议  接口  测试
     **/
    public void testPrivacy(DialogObserver<String> observer) {
        // Takes no arguments and expects the body as a String through toSubscribe_Main.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().testPrivacy(map), observer);
    }


    /************************************阅读时长的 各种接口************************/
    public void readTimeChart(DialogObserver<ReadTimeChartBean> observer) {
        // Like the other reading-time calls after it, this takes no arguments and sends an empty
        // map.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().readTimeChart(map), observer);
    }

    public void readTimeFooter(DialogObserver<ReadLinesBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().readTimeFooter(map), observer);
    }

    public void readTimeShare(DialogObserver<ReadTimeShareBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().readTimeShare(map), observer);
    }

    //充值价格列表
    public void rachargePriceList(DialogObserver<RechargeListBean> observer) {
        // Sends an empty map, so the returned price list does not depend on any caller input.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().rachargePriceList(map), observer);
    }

    //创建充值订单
    public void createRechargeOrder(String money, String source, DialogObserver<RechargeOrderBean> observer) {
        HashMap map = new HashMap();
        // money is sent as the caller's String, with no parsing or range check here.
        map.put("money", money);
        map.put("source", source);
        toSubscribe_Main(getApiService().createRechargeOrder(map), observer);
    }

    //往期礼包数据
    public void getMonthGift(DialogObserver<MonthGiftBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().getMonthGift(map), observer);
    }

    //月度领取礼包
    public void receiveMonthGife(String id, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // The gift id goes under the plain key id.
        map.put("id", id);
        toSubscribe_Main(getApiService().receiveMonthGife(map), observer);
    }

    //随机抽签
    public void luckDraw(DialogObserver<LotterySucBean> observer) {
        // Takes no arguments; the draw result is whatever the server returns in LotterySucBean.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().luckDraw(map), observer);
    }

    //切换
    public void monthSwitch(DialogObserver<MonthSwitchBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().monthSwitch(map), observer);
    }

    //小说星球 数据
    public void planetData(DialogObserver<ReadPlanetDataBean> observer) {
        HashMap map = new HashMap();
        // Takes no arguments and sends an empty map, like soulMatchBook below.
        toSubscribe_Main(getApiService().planetData(map), observer);
    }

    //灵魂相同匹配 小说
    public void soulMatchBook(DialogObserver<MatchBookBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().soulMatchBook(map), observer);
    }

    //订阅章节
    public void subChapters(String articleid, String chapterid, String price, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // price is sent under totalPrice, the same key buyDownloadChapterFromBalance uses.
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        map.put("totalPrice", price);
        // The API object comes from getApiService(300) rather than the no-argument form the other
        // calls use.
        toSubscribe_Main(getApiService(300).subChapters(map), observer);
    }

    /************************************福利任务相关接口************************/
    public void welfarTaskList(DialogObserver<TaskAllBean> observer) {
        // The task calls from here on use the no-argument getApiService and toSubscribe_Main.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().welfarTaskList(map), observer);
    }

    public void taskSign(DialogObserver<TaskSignBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().taskSign(map), observer);
    }

    public void completeTask(String id, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // The argument named id is sent under the key taskid.
        map.put("taskid", id);
        toSubscribe_Main(getApiService().completeTask(map), observer);
    }

    public void withdrawList(DialogObserver<WithDrawListBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().withdrawList(map), observer);
    }

    public void bindAccountCode(DialogObserver<Object> observer) {
        // Sends an empty map; checkBindAccountCode then sends the auth_code the user enters.
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().bindAccountCode(map), observer);
    }

    public void checkBindAccountCode(String auth_code, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        map.put("auth_code", auth_code);
        toSubscribe_Main(getApiService().checkBindAccountCode(map), observer);
    }

    public void bindAccountWx( String real_name, String wx_info, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // Both values are Strings sent as given, under real_name and wx_info.
        map.put("real_name", real_name);
        map.put("wx_info", wx_info);
        toSubscribe_Main(getApiService().bindAccountWx(map), observer);
    }

    public void withdraw(String package_id, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        // Only package_id is sent, so the amount comes from the server-side package the id
        // selects.
        map.put("package_id", package_id);
        toSubscribe_Main(getApiService().withdraw(map), observer);
    }

    public void myIncomeLog( int currency, DialogObserver<MyIncomeLogListBean> observer) {
        HashMap map = new HashMap();
        // currency is boxed to an Integer before being stored.
        map.put("currency", currency);
        toSubscribe_Main(getApiService().myIncomeLog(map), observer);
    }

    /**
     * chapterid is an int here, unlike the String chapter ids elsewhere, so the map holds an
     * Integer for it.
     */
    public void updUserReadLength( String articleid, int chapterid, String percent, DialogObserver<Object> observer) {
        HashMap map = new HashMap();
        map.put("articleid", articleid);
        map.put("chapterid", chapterid);
        map.put("percent", percent);
        toSubscribe_Main(getApiService().updUserReadLength(map), observer);
    }

    public void readTaskList( DialogObserver<ReadTaskListBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().readTaskList(map), observer);
    }

    public void getReadTaskInfo( DialogObserver<ReadTaskInfoBean> observer) {
        HashMap map = new HashMap();
        toSubscribe_Main(getApiService().getReadTaskInfo(map), observer);
    }

    public void dialogInfo( String page, DialogObserver<DialogInfoBean> observer) {
        HashMap map = new HashMap();
        // page is the only key sent.
        map.put("page", page);
        toSubscribe_Main(getApiService().dialogInfo(map), observer);
    }

}
