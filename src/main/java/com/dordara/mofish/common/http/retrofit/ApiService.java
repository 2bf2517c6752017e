/*
 * Declares the Retrofit endpoints the app calls, and each returns an RxJava Observable that sends
 * its request only when subscribed. Relative paths resolve against the base URL of the Retrofit
 * instance that builds this interface. GET methods send the caller's map as query parameters, and
 * @FormUrlEncoded POST methods send it as form fields in the body. Most results are parsed into
 * HttpResponse around a bean type, a few return the raw body as a String, and one streams a file.
 * Some paths are declared twice, giving parsed and raw forms or two names for one call.
 */
package com.dordara.mofish.common.http.retrofit;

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

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method adds no fields of its own, so everything the server needs must be in the caller's
 * map. Retrofit turns each value into a string, and a null key or value in the map makes the
 * request fail with IllegalArgumentException.
 */
public interface ApiService {

    /**
     * Parses the shelf straight into a List<Book> inside the wrapper.
     */
    @GET("bookshelf/getMyShelf")
    Observable<HttpResponse<List<Book>>> bookshelfList(@QueryMap Map<String, Object> params);

    /**
     * Same URL as bookCityRecommendList below, but the body is delivered unparsed as a String so
     * the caller can parse or keep it itself.
     */
    @GET("backend/senior-rec/list")
    Observable<String> bookCityRecommendListStr(@QueryMap Map<String, Object> params);

    /**
     * Parsed form of bookCityRecommendListStr; both hit one path, so a path change must be made in
     * both places.
     */
    @GET("backend/senior-rec/list")
    Observable<HttpResponse<List<BookCityRecommendBean>>> bookCityRecommendList(@QueryMap Map<String, Object> params);

    /**
     * Reads profile data with a GET and returns it as MyInfo.
     */
    @GET("my/getMyInfo")
    Observable<HttpResponse<MyInfo>> updateUserInfo(@QueryMap Map<String, Object> params);

    /**
     * The payload is declared as Object, so callers get no typed fields back from this form POST.
     */
    @FormUrlEncoded
    @POST("backend/task/bind_wechat")
    Observable<HttpResponse<Object>> bindAccountWx(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/send_with_code")
    Observable<HttpResponse<Object>> bindAccountCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/check_with_code")
    Observable<HttpResponse<Object>> checkBindAccountCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/do_withdraw")
    Observable<HttpResponse<Object>> withdraw(@FieldMap Map<String, Object> params);

    @GET("backend/task/withdraw_package")
    Observable<HttpResponse<WithDrawListBean>> withdrawList(@QueryMap Map<String, Object> params);

    @GET("backend/test/privacy")
    Observable<HttpResponse<String>> testPrivacy(@QueryMap Map<String, Object> params);

    @GET("bookshelf/bookShelfRec")
    Observable<HttpResponse<BookShelfRecommendBookBean>> bookshelfRecommendBook(@QueryMap Map<String, Object> params);

    @GET("backend/classify/list")
    Observable<HttpResponse<MainTypeBean>> mainTypeList(@QueryMap Map<String, Object> params);

    @GET("backend/theme/list")
    Observable<HttpResponse<List<ThemeListItemBean>>> themeList(@QueryMap Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadTheme(@Url String url);

    /**
     * Shares BuyChapterPriceListBean with getBuyDownloadChapterOrderInfo, which posts to
     * chapter/downChapterSegment instead.
     */
    @FormUrlEncoded
    @POST("chapter/chapterSegment")
    Observable<HttpResponse<BuyChapterPriceListBean>> buyChapterPriceList(@FieldMap Map<String, Object> params);

    /**
     * Returns the same PayOrderStateBean as checkPayRewardGiftOrderInfo, but this one is a GET
     * with query parameters and that one is a form POST.
     */
    @GET("backend/pay/autBuyStatus")
    Observable<HttpResponse<PayOrderStateBean>> checkPayOrderState(@QueryMap Map<String, Object> params);

    /**
     * Returns VipOrderBean, the same type as vipPlaceOrder and getRewardGiftOrderInfo, so one
     * order handler can take the result of all three.
     */
    @FormUrlEncoded
    @POST("pay/chapterToPay")
    Observable<HttpResponse<VipOrderBean>> getBuyChapterOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * A GET with a plain String payload; taskSign posts to a different path and returns
     * TaskSignBean.
     */
    @GET("bookshelf/signIn")
    Observable<HttpResponse<String>> signIn(@QueryMap Map<String, Object> params);

    @GET("bookDetails/commentLike")
    Observable<HttpResponse<Object>> praiseEvaluation(@QueryMap Map<String, Object> params);

    @GET("bookDetails/getBookComment")
    Observable<HttpResponse<BookDetailComments>> bookDetailComments(@QueryMap Map<String, Object> params);

    @GET("bookshelf/delMyCollect")
    Observable<HttpResponse<Object>> delMyCollect(@QueryMap Map<String, Object> params);

    /**
     * bookDetail_1Chapter and getBookDetails both parse into Book but call getBookDetailsV153 and
     * getBookDetails respectively.
     */
    @GET("bookDetails/getBookDetailsV153")
    Observable<HttpResponse<Book>> bookDetail_1Chapter(@QueryMap Map<String, Object> params);

    @GET("bookDetails/getBookDetails")
    Observable<HttpResponse<Book>> getBookDetails(@QueryMap Map<String, Object> params);

    @GET("bookDetails/addMyCollect")
    Observable<HttpResponse<Object>> addBookShelf(@QueryMap Map<String, Object> params);

    @GET("chapter/getChapterList")
    Observable<HttpResponse<List<CataLogBean>>> bookDirectory(@QueryMap Map<String, Object> params);

    /**
     * Same path as getChapterInfo further down; this one parses into RederBookBean and that one
     * returns the raw String.
     */
    @GET("chapter/getContent")
    Observable<HttpResponse<RederBookBean>> bookChapterContent(@QueryMap Map<String, Object> params);

    @GET("bookshelf/getBookInfo")
    Observable<HttpResponse<BookInfoBean>> bookInfo(@QueryMap Map<String, Object> params);


    @GET("pay/iosProdList")
    Observable<HttpResponse<RechargeListBean>> rachargePriceList(@QueryMap Map<String, Object> params);


    /**
     * Order creation is a GET, so its parameters travel in the URL query string and not in a form
     * body.
     */
    @GET("pay/newOrder")
    Observable<HttpResponse<RechargeOrderBean>> createRechargeOrder(@QueryMap Map<String, Object> params);


    @GET("backend/reward/rankList")
    Observable<HttpResponse<RewardRankListBean>> rewardRankList(@QueryMap Map<String, Object> params);

    @GET("backend/reward/giftList")
    Observable<HttpResponse<RewardGiftListBean>> rewardGiftList(@QueryMap Map<String, Object> params);


    /**
     * Form POST whose result is typed as RewardGiftResultBean and not Object.
     */
    @FormUrlEncoded
    @POST("backend/reward/sendGift")
    Observable<HttpResponse<RewardGiftResultBean>> rewardBalance(@FieldMap Map<String, Object> params);


    @GET("backend/ad-vip/package")
    Observable<HttpResponse<VipBean>> vipPavckageList(@QueryMap Map<String, Object> params);

    /**
     * vipPlaceOrder and vipPlaceOrderStr post the same form to create-vip. Each subscription sends
     * its own request, so calling both for one purchase places two requests.
     */
    @FormUrlEncoded
    @POST("backend/ad-vip/create-vip")
    Observable<HttpResponse<VipOrderBean>> vipPlaceOrder(@FieldMap Map<String, Object> params);

    /**
     * Raw-String form of vipPlaceOrder, for callers that need the body unparsed.
     */
    @FormUrlEncoded
    @POST("backend/ad-vip/create-vip")
    Observable<String> vipPlaceOrderStr(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/ad-vip/check-order")
    Observable<HttpResponse<OrderStatusBean>> confirmOrderStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/reward/checkOrder")
    Observable<HttpResponse<PayOrderStateBean>> checkPayRewardGiftOrderInfo(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("backend/reward/rewardPayOrder")
    Observable<HttpResponse<VipOrderBean>> getRewardGiftOrderInfo(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("user/phone_send_code")
    Observable<HttpResponse<Object>> getCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/jiguangLogin")
    Observable<HttpResponse<User>> jLogin(@FieldMap Map<String, Object> params);

    /**
     * Yields User like jLogin, but through a GET with query parameters and no form body.
     */
    @GET("user/addTemporaryUser")
    Observable<HttpResponse<User>> anonymousLogin(@QueryMap Map<String, Object> params);


    @GET("function/init")
    Observable<HttpResponse<LoadingBean>> init(@QueryMap Map<String, Object> params);


    @GET("user/getUserData")
    Observable<HttpResponse<User>> getMainActivitis(@QueryMap Map<String, Object> params);


    @GET("backend/ad/status")
    Observable<HttpResponse<ReaderAdControllerBean>> readerAdController(@QueryMap Map<String, Object> params);


    /**
     * Each subscription sends one report, so resubscribing or retrying the Observable repeats the
     * report.
     */
    @FormUrlEncoded
    @POST("chapter/dotChapter")
    Observable<HttpResponse<Object>> reportPointChapterReadPage(@FieldMap Map<String, Object> params);


    /**
     * Sent as a GET; like the POST above, each subscription issues a separate request.
     */
    @GET("chapter/updUserReadLength")
    Observable<HttpResponse<Object>> updUserReadLength(@QueryMap Map<String, Object> params);

    @GET("backend/reader/readTime")
    Observable<HttpResponse<ReadTimeChartBean>> readTimeChart(@QueryMap Map<String, Object> params);

    @GET("backend/reader/readLine")
    Observable<HttpResponse<ReadLinesBean>> readTimeFooter(@QueryMap Map<String, Object> params);

    @GET("backend/reader/userShare")
    Observable<HttpResponse<ReadTimeShareBean>> readTimeShare(@QueryMap Map<String, Object> params);


    @GET("backend/planet/planetData")
    Observable<HttpResponse<ReadPlanetDataBean>> planetData(@QueryMap Map<String, Object> params);


    @GET("backend/planet/soulMatchBook")
    Observable<HttpResponse<MatchBookBean>> soulMatchBook(@QueryMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("backend/activity/alert")
    Observable<HttpResponse<DialogInfoBean>> dialogInfo(@FieldMap Map<String, Object> params);


    /**
     * bookRankListFromMonth and bookRankList parse into the same MainBookRankBean from different
     * paths.
     */
    @GET("rank/must-read-id")
    Observable<HttpResponse<MainBookRankBean>> bookRankListFromMonth(@QueryMap Map<String, Object> params);

    @GET("rank/must-read")
    Observable<HttpResponse<MainBookRankBean>> bookRankList(@QueryMap Map<String, Object> params);

    @GET("rank/month-list")
    Observable<HttpResponse<List<BookRankMonthBean>>> bookRankMonthList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/readTaskInfo")
    Observable<HttpResponse<ReadTaskInfoBean>> getReadTaskInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/readTaskList")
    Observable<HttpResponse<ReadTaskListBean>> readTaskList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/signin")
    Observable<HttpResponse<TaskSignBean>> taskSign(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/do_task")
    Observable<HttpResponse<Object>> completeTask(@FieldMap Map<String, Object> params);

    @GET("backend/task/list")
    Observable<HttpResponse<TaskAllBean>> welfarTaskList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("backend/task/wallet_log")
    Observable<HttpResponse<MyIncomeLogListBean>> myIncomeLog(@FieldMap Map<String, Object> params);


    @GET("backend/reader/readMoreBook")
    Observable<HttpResponse<ExitReadRecommendBooksBean>> exitRecommendBooks(@QueryMap Map<String, Object> params);


    @GET("backend/senior-rec/newguy-list")
    Observable<HttpResponse<List<Book>>> newUserRecommendBooks(@QueryMap Map<String, Object> params);

    @GET("backend/senior-rec/you-like")
    Observable<HttpResponse<GuessLikeListBean>> guessLikeBookList(@QueryMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("chapter/downChapterSegment")
    Observable<HttpResponse<BuyChapterPriceListBean>> getBuyDownloadChapterOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * downloadAllChapterList and downloadChapterList share DownloadChapterListBean and differ only
     * in path, downAllTextFast versus downTextFast.
     */
    @FormUrlEncoded
    @POST("chapter/downAllTextFast")
    Observable<HttpResponse<DownloadChapterListBean>> downloadAllChapterList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chapter/downTextFast")
    Observable<HttpResponse<DownloadChapterListBean>> downloadChapterList(@FieldMap Map<String, Object> params);

    /**
     * Same path, form encoding and signature as subChapters below, so the two methods send
     * identical requests.
     */
    @FormUrlEncoded
    @POST("chapter/subChapters")
    Observable<HttpResponse<Object>> buyDownloadChapterFromBalance(@FieldMap Map<String, Object> params);


    /**
     * Raw-String twin of bookChapterContent, on the same chapter/getContent path.
     */
    @GET("chapter/getContent")
    Observable<String> getChapterInfo(@QueryMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("chapter/subChapters")
    Observable<HttpResponse<Object>> subChapters(@FieldMap Map<String, Object> params);


    /**
     * getMonthGift and monthSwitch read with GET, while receiveMonthGife and luckDraw below are
     * form POSTs.
     */
    @GET("backend/doing/everyMonthGift")
    Observable<HttpResponse<MonthGiftBean>> getMonthGift(@QueryMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("backend/doing/everyMonthGet")
    Observable<HttpResponse<Object>> receiveMonthGife(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("backend/doing/everyMonthLuckDraw")
    Observable<HttpResponse<LotterySucBean>> luckDraw(@FieldMap Map<String, Object> params);


    @GET("backend/doing/everyMonthSwitch")
    Observable<HttpResponse<MonthSwitchBean>> monthSwitch(@QueryMap Map<String, Object> params);

    /**
     * Form POST whose Object payload carries no typed result; its fields are whatever the caller
     * put in the map.
     */
    @FormUrlEncoded
    @POST("backend/ad/rewardAdCallBack")
    Observable<HttpResponse<Object>> rewardAdCallBack(@FieldMap Map<String, Object> params);
}
