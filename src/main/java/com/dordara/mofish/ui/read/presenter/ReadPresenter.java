/*
 * Turns reader-screen actions into server requests and reports every outcome back to a
 * BookReadContract.View, which also supplies the loading indicators and error displays. Requests
 * go one of two ways: through HttpManager with a DialogObserver whose onStart, onBaseComplete,
 * onSuccess and onFailMessage hooks drive the view, or through OkHttpClientManager with a
 * hand-built URL. For the second way, MapUtil.getSortMap returns a parameter map and hands a base
 * URL to a ParameterCallBack. The value from MapUtil.getValueKeyStringMd5 fills that URL's format
 * placeholder, and parameters are then appended as a query or posted as a body. The chapter list
 * also reads and refreshes a local cache, user info is written into the global MyApp.user, and no
 * state is kept between calls apart from the shared Gson.
 */
package com.dordara.mofish.ui.read.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.common.http.retrofit.HttpResponse;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.bean.FirstPayUserBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 阅读界面逻辑
 */
public class ReadPresenter {
    /**
     * Target of every result and loading call below; network callbacks call it directly, so the
     * view must be able to take these calls when they arrive.
     */
    private BookReadContract.View readView;
    /**
     * Shared parser for chapter bodies, catalog entries, user info and reward results; the
     * pay-order handlers build their own local Gson instead.
     */
    private Gson gson = new Gson();
    /**
     * Used only by getChapterList, as the handle for the SettingManager chapter-list cache and for
     * ACache.
     */
    private Context context;

    /**
     * Both arguments are stored as given; nothing is requested until one of the methods below is
     * called.
     */
    public ReadPresenter(BookReadContract.View readView, Context context) {
        this.readView = readView;
        this.context = context;
    }

    /**
     * 获取章节内容
     *
     * @param bookid
     * @param chapterid
     * @param timestamp
     * @param sign
     */
    public void getChapter(String bookid, final String chapterid, String timestamp, String sign) {
        // Chapter id "0" never reaches the server: a placeholder bean with "first" text,
        // words_until "0" and chapterid "0" goes straight to getChapterContentFree. chapterid must
        // be non-null, since equals is called on it.
        if (chapterid.equals("0")) {
            RederBookBean bean = new RederBookBean();
            bean.setContent("first");
            bean.setTitle("first");
            bean.setWord("first");
            bean.setWords_until("0");
            bean.setChapterid("0");
            readView.getChapterContentFree(bean, chapterid, bookid);
        } else {
            // Any other id is fetched with the caller's timestamp and sign passed through
            // unchanged; the observer is bound to readView so its base handling can reach the
            // view.
            HttpManager.getInstance().getChapterInfo(bookid, chapterid, timestamp, sign, new DialogObserver<String>(readView) {

                @Override
                public void onStart() {
                    // The chapter-content indicator is shown here and hidden in onBaseComplete, so
                    // each fetch is bracketed by one show and one hide.
                    readView.showChapterContentLoading();
                }

                @Override
                public void onBaseComplete() {
                    readView.dismissChapterContentLoading();
                }

                // Left empty because the payload is read in onHttpResponse, where the response
                // code is still available to choose between the free and locked branches.
                @Override
                public void onSuccess(String data, String msg) {

                }

                @Override
                public void onFailMessage(int code, String msg) {
                    // A failure reaches the view only when there is no network at all; any other
                    // failure produces no view callback from this observer.
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        readView.netError(msg);
                    }
                }


                @Override
                public void onHttpResponse(HttpResponse<String> response) {
                    // The base handling runs first, and the code below then looks at the same
                    // response.
                    super.onHttpResponse(response);
                    try {
                        // The numeric code is turned into a string by concatenation, so a code of
                        // 200 becomes "200" for the comparisons below.
                        String codeStr = "" + response.getCode();
                        String data = response.getData();
                        if (codeStr.equals("200")) {
                            // For code 200 the data is parsed as RederBookBean, and its chapterid
                            // is overwritten with the requested one so the bean always carries the
                            // id the caller asked for.
                            RederBookBean bean = gson.fromJson(data, RederBookBean.class);
                            bean.setChapterid(chapterid);
                            readView.getChapterContentFree(bean, chapterid, bookid);


                        } else if (codeStr.equals("500")) {
                            // For code 500 the data is parsed as NoSubReaderBean with displayorder
                            // set to the requested chapterid, and it goes to
                            // getChapterContentRecharge; any other code gives no callback.
                            NoSubReaderBean bean = gson.fromJson(data, NoSubReaderBean.class);
                            bean.setDisplayorder(chapterid);

                            readView.getChapterContentRecharge(bean);
                        }
                    } catch (Exception e) {
                        // A parse failure or a null bean ends up here and the view receives
                        // nothing for this chapter.
                        System.out.println();
                    }
                }
            });
        }
    }

    /**
     * 获取一次购买全部章节的价格
     *
     * @param userid
     * @param bookid
     */
    public void getBuyChapterPriceList(String userid, String bookid) {
        // Uses the chapter-content indicator pair, the same one that getChapter uses.
        HttpManager.getInstance().buyChapterPriceList(userid, bookid, new DialogObserver<BuyChapterPriceListBean>(readView) {
            @Override
            public void onStart() {
                readView.showChapterContentLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissChapterContentLoading();
            }

            @Override
            public void onSuccess(BuyChapterPriceListBean data, String msg) {
                // A null body on success is reported as a failure with an empty message, so the
                // view gets one Fail call in either case.
                if (data != null) {
                    readView.getBuyChapterPriceListSuc(data);
                } else {
                    readView.getBuyChapterPriceListFail("");
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                readView.getBuyChapterPriceListFail(msg);
            }
        });
    }

    /**
     * 获取作者的话
     *
     * @param articleid
     * @param chapterid
     */
    public void getAuthorSay(String articleid, final String chapterid) {
        // When offline this shows a toast and returns without any view callback and without
        // touching the network.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the base URL, because captured
        // locals must be effectively final. The code relies on getSortMap calling
        // commonUrlParameter before it returns, since the format call below reads the stored URL.
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;

            }
        }, UrlConstant.GETAUTHORSAY);

        // A logged-in user's id is added both to the signed map and to the query, so both hold the
        // same keys. With userid 7, articleid 12 and chapterid 345, the query tail is
        // "&userid=7&articleid=12&chapterid=345".
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", MyApp.user.getUserid() + "", "chapterid", chapterid, "articleid", articleid});
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/getAuthorSay");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + articleid + "&chapterid="
                    + chapterid;
        } else {
            // Without a user, only chapterid and articleid are signed and appended.
            MapUtil.putKeyValue(map, new String[]{"chapterid", chapterid, "articleid", articleid});
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/getAuthorSay");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleid + "&chapterid=" + chapterid;
        }


        //异步请求获取数据
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // A transport failure is ignored, so the view simply never gets author text for this
            // chapter.
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only code "200" is acted on. A missing code, data, authorsay or
                    // chapterpostscount throws JSONException, which is logged below.
                    JSONObject o = new JSONObject(response);
                    String code = o.getString("code");
                    if (code.equals("200")) {
                        JSONObject jsonObject = o.getJSONObject("data");
                        String authorSay = jsonObject.getString("authorsay");
                        String chapterPostsCount = jsonObject.getString("chapterpostscount");
                        // The requested chapterid is passed back with both strings, so the view
                        // can tell which chapter the reply belongs to.
                        readView.getAuthorSaySuc(authorSay, chapterid, chapterPostsCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取全部章节评论条数
     */
    public void getCommentCount(String articleid) {
        // Unlike getAuthorSay, this checks no connectivity first; an offline request just ends in
        // onFailure.
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;

            }
        }, UrlConstant.GETCOMMENTCOUNT);
        // Only articleid is signed, and it is the only parameter appended to the query.
        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookDetails/getCommentCount");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleid;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is only logged; the view's count is left as it was.
                e.printStackTrace();

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    String code = o.getString("code");
                    // msg is read before the branch. A response without msg therefore throws into
                    // the catch even when the code is 200, and no count is delivered.
                    String msg = o.getString("msg");
                    if (code.equals("200")) {
                        JSONObject jo = o.getJSONObject("data");
                        String postsCount = jo.getString("postsCount");
                        //更新评论条目
                        readView.getCommentCount(postsCount);

                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取章节列表
     */
    public void getChapterList(String bookId, String typeLY) {
        // The cached copy is read before anything else so that it can serve both the offline path
        // and the network-failure fallback.
        LogUtil.i("2333", "获取章节列表。。。");
        NetType type = NetUtils.checkNet();
        //获取缓存的章节列表
        final ChapterList chapterList = SettingManager.getInstance().getChapterList(context, bookId);
        // Offline: with no cache, or with typeLY "1", the view gets a failure; otherwise it gets
        // the cached list and no request is made.
        if (type == NetType.TYPE_NONE) {
            if (chapterList == null || typeLY.equals("1"))
                readView.getChapterListFail(MyApp.appContext.getString(R.string.empty_view_text));
            else {
                readView.getChapterListSuc(chapterList.mChapterList);
            }

            return;
        }
        final String[] checkurl = {""};


        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);

        MapUtil.putKeyValue(map, new String[]{"articleid", bookId});
        // userid is signed only for a logged-in user, and the matching query parameter is appended
        // under the same condition below.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", MyApp.user.getUserid() + ""});
        }
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/getChapterList");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + bookId;
        if (MyApp.user != null) {
            checkurl[0] = checkurl[0] + "&userid=" + MyApp.user.getUserid();
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // A transport failure falls back to the cached list when one exists; with no cache the
            // view gets no callback.
            public void onFailure(Request request, IOException e) {
                if (chapterList != null) {
                    readView.getChapterListSuc(chapterList.mChapterList);
                }
            }

            @Override
            public void onResponse(String response) {
                JSONObject o;
                try {
                    // The body is parsed twice: org.json reads the code, and Gson's JsonParser
                    // reads the data array. The array is read before the code is checked.
                    o = new JSONObject(response);
                    String code = o.getString("code");
                    JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    final List<CataLogBean> cataLogBeanList = new ArrayList<>();
                    LogUtil.i("2333", "获取章节列表成功");
                    if (code.equals("200")) {
                        // The TypeToken resolves to plain CataLogBean, and each array element is
                        // converted one by one into a new list.
                        Type returnType = new TypeToken<CataLogBean>() {
                        }.getType();
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            cataLogBeanList.add(gson.fromJson(asJsonArray.get(i), returnType));
                        }
                        // An empty network list is replaced by the cached list when typeLY is not
                        // "1" and a cache exists. A non-empty list, or any list when typeLY is
                        // "1", goes to the view as received, even if empty.
                        if (cataLogBeanList.isEmpty() && !typeLY.equals("1")) {
                            //网络获取的数据为空
                            if (chapterList != null) {
                                readView.getChapterListSuc(chapterList.mChapterList);
                            }
                        } else
                            readView.getChapterListSuc(cataLogBeanList);

                        // The cache refresh runs on a worker thread after the view has been
                        // notified, and it runs for every 200 response, including the empty-list
                        // case.
                        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chapterList != null) {
                                    // The old entry is removed before the new one is saved, and
                                    // only when a cached list was found at the start.
                                    SettingManager.getInstance().removeChapterList(context, bookId);
                                }
                                if (MyApp.user == null) {
                                    // The raw response is kept in ACache under "<bookId>_cha_list"
                                    // only for logged-out users. Logged-in users rely on the
                                    // SettingManager copy alone.
                                    ACache.get(context).put(bookId + "_cha_list", response);
                                }

                                // The saved wrapper holds the same list object that was handed to
                                // the view, not a copy.
                                final ChapterList bean = new ChapterList();
                                bean.mChapterList = cataLogBeanList;
                                SettingManager.getInstance().saveChapterList(context, bookId, bean);

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 购买付费章节
     *
     * @param userid
     * @param articleid
     * @param chapterid
     * @param totalPrice
     * @param ispaid
     */
    public void purchCurrentArticle(String userid, final String articleid, final String chapterid, final String totalPrice, final String ispaid) {
        // Offline is reported through netError and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};

        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        // All five values are signed. Because this is a POST, the formatted URL gets no query
        // tail; the values travel in the body built by MapUtil.removeBaseKey from this map.
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "chapterid", chapterid, "totalPrice", totalPrice, "ispaid",
                ispaid});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/subChapter");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is only logged, so the view gets neither purchase callback
                // in that case.
                Log.i("readlog", "订阅失败...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);

                    String code = o.getString("code");
                    String msg = o.getString("msg");
                    if (code.equals("200")) {
                        // Success echoes the caller's four values back so the view can update the
                        // chapter it asked about.
                        readView.purcharseChapterSuccess(articleid, chapterid, totalPrice, ispaid);

                    } else {
                        readView.purcharseChapterFailure(msg);

                    }
                } catch (Exception e) {
                    // Any parse error, including missing code or msg, is reported as a failure
                    // with the generic string resource.
                    readView.purcharseChapterFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }
            }
        }, MapUtil.removeBaseKey(map));

    }

    /**
     * 更新用户阅读小说章节长度
     *
     * @param articleId
     * @param userId
     * @param length
     */
    public void updateReadLength(String userId, String articleId, int length, String chapterId) {
        // No loading indicator is shown, and failures are dropped. The only visible result is
        // getUpdReadLengthSuc on success.
        HttpManager.getInstance().updUserReadLength(userId, length, chapterId, new DialogObserver<Object>(readView) {
            @Override
            public void onSuccess(Object data, String msg) {
                readView.getUpdReadLengthSuc();
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

        });
    }

    /**
     * 获取红包
     *
     * @param articleid
     */
    public void getRedPacket(String articleid, String userid, final int chapterid) {
        // chapterid arrives as an int and is converted to a string both for the signed map and for
        // the query.
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETREDPACKET);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "chapterid", chapterid + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/getRedPacket");
        // This POST carries the parameters twice: appended to the URL and again in the body
        // produced by removeBaseKey.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid=" + chapterid;


        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure shows a toast instead of calling the view.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject o = new JSONObject(response);
                    String code = o.getString("code");
                    String msg = o.getString("msg");
                    // Code 200 delivers data.money with articleid and chapterid. Code 500 delivers
                    // the server message through getRedPacketMoneyFive. Other codes and parse
                    // errors give no callback.
                    if (code.equals("200")) {
                        JSONObject jo = o.getJSONObject("data");
                        String money = jo.getString("money");
                        readView.getRedPacketMoney(money, articleid, String.valueOf(chapterid));

                    } else if (code.equals("500")) {
                        readView.getRedPacketMoneyFive(msg, String.valueOf(chapterid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 获取用户账号的相关信息
     *
     * @param userid
     */
    public void getMyInfo(int userid) {
        // Offline is reported through netError and nothing is requested.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_MY_INFO);
        MapUtil.putKeyValue(map, new String[]{"userid", userid + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userid;

        // A transport failure is ignored, so MyApp.user keeps its previous values.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(final String json) {
                // Parsing and the writes into MyApp.user happen on a ThreadManager worker thread,
                // not on the network callback. No view method is called, so anything that reads
                // these fields must do so after this finishes.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject o = new JSONObject(json);
                            String code = o.getString("code");
                            String obj = o.getString("data");
                            if (code.equals("200")) {
                                //解析json
                                MyInfo userInfo = gson.fromJson(obj, MyInfo.class);
                                // Fields are copied one by one into the existing MyApp.user, so
                                // fields that MyInfo does not carry keep their values. MyApp.user
                                // must be non-null; otherwise the first setter throws and the
                                // catch swallows it.
                                MyApp.user.setRemain(userInfo.getRemain());
                                MyApp.user.setRemain2(userInfo.getRemain2());
                                MyApp.user.setVip_level(userInfo.getVip_level());
                                MyApp.user.setIs_year_payment(userInfo.getIs_year_payment());
                                MyApp.user.setBadge(userInfo.getBadge());
                                MyApp.user.setReadTime(userInfo.getReadTime());
                                MyApp.user.setLevel(userInfo.getLevel());
                                MyApp.user.setMsgnum(userInfo.getMsgnum());
                                MyApp.user.setWeekReadTime(userInfo.getWeekReadTime());
                                //钻石数量
                                MyApp.user.setDiamond(userInfo.getDiamond());
                                //推荐票数量
                                MyApp.user.setRecommendedVotes(userInfo.getRecommendedVotes());
                                //用户邀请码
                                MyApp.user.setInviteCode(userInfo.getInviteCode());
                                //用户今日是否签到
                                MyApp.user.setIs_sign(userInfo.getIs_sign());
                                //用户今日阅读时间
                                MyApp.user.setDayReadTime(userInfo.getDayReadTime());

                                //会员状态
                                MyApp.user.setVip_status(userInfo.getVip_status());
                                //会员到期时间
                                MyApp.user.setVip_due_date(userInfo.getVip_due_date());
                                MyApp.user.setVip_due_date_str(userInfo.getVip_due_date_str());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 打赏
     *
     * @param articleid
     * @param userid
     * @param num
     * @param comment
     * @param itemid
     */
    public void reward(final String articleid, final String userid, String num, String comment, String itemid) {

        // Offline is reported through netError and no reward is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};

        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;
            }
        }, UrlConstant.BOOK_DETAIL_REWARD);
        // All five values are signed and then sent as the POST body; the URL only gets the
        // signature substituted in.
        MapUtil.putKeyValue(map, new String[]{"articleid", articleid, "userid", userid, "num", num, "comment", comment, "itemid", itemid});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookDetails/reward");
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reaches the view through showFailure with the generic
                // string.
                readView.showFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // get(...).toString() gives the raw text of a JSON string, or the serialized
                    // text of a nested object, which Gson then parses.
                    String data = o.get("data").toString();
                    String msg = o.get("msg").toString();
                    if (o.get("code").toString().equals("200")) {
                        // The three tests together hold only when data is the empty string. Only
                        // in that case does a 200 reply count as a failure; anything else is
                        // parsed as FirstPayUserBean.
                        if (data.equals("") && data.length() == 0 && TextUtils.isEmpty(data)) {
                            readView.rewardFailure(msg);
                        } else {
                            FirstPayUserBean topUserBean = gson.fromJson(data, FirstPayUserBean.class);
                            readView.rewardSuccess(msg, topUserBean);
                        }
                    } else {
                        readView.rewardFailure(msg);
                    }

                } catch (Exception e) {
                    // Missing code, data or msg, or a parse failure, is logged and the view gets
                    // no reward callback.
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 开启自动订阅
     */
    public void addSubAuto(String userid, String articleid) {
        // Offline is reported through netError instead of addSubAutoFailure.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;

            }
        }, UrlConstant.BOOK_ADD_SUB_AUTO);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookDetails/addAutoSub");
        // This is a GET, so both signed values are also appended as query parameters.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.addSubAutoFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    String msg = o.get("msg").toString();
                    // The code is compared after toString, so a numeric 200 and the string "200"
                    // both count as success.
                    if (o.get("code").toString().equals("200")) {
                        readView.addSubAutoSuccess(msg);
                    } else {
                        readView.addSubAutoFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are reported as failures too, so the view always gets one
                    // callback once a response arrives.
                    readView.addSubAutoFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }

            }
        });
    }

    /**
     * 关闭自动订阅
     */
    public void delAuto(String userid, String articleid) {
        // Offline is reported through netError and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;

            }
        }, UrlConstant.DEL_AUTO_SUB);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "my/delAutoSub");
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.deleteAutoFailure(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    String msg = o.get("msg").toString();
                    // Mirrors addSubAuto. Only JSONException is caught here, and it is reported
                    // through deleteAutoFailure with the generic string.
                    if (o.get("code").toString().equals("200")) {
                        readView.deleteAutoSuccess(msg);
                    } else {
                        readView.deleteAutoFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    readView.deleteAutoFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }


            }
        });
    }

    /**
     * 添加最近阅读
     *
     * @param articleid
     * @param userid
     * @param chapterid
     */
    public void addRecentRead(String articleid, String userid, String chapterid, boolean isCollect) {
        // Offline, the call silently does nothing; no callback is made either way.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] loginurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;
            }
        }, UrlConstant.ADD_RECENT_READ);
        final String countSource;
        // isCollect chooses the count_source value: true gives "bookshelfcollect" and false gives
        // "bookshelfrecommend". The value is both signed and appended.
        if (isCollect) {
            countSource = "bookshelfcollect";
        } else {
            countSource = "bookshelfrecommend";
        }
        MapUtil.putKeyValue(map, new String[]{"userid", userid,
                "articleid", articleid,
                "chapterid", chapterid,
                "count_source", countSource});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "chapter/addRecentlyRead");
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5) + "&userid=" + userid + "&articleid=" +
                articleid + "&chapterid=" + chapterid + "&count_source=" + countSource;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            // The request is fire-and-forget: failure and response are both ignored.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {


            }
        });
    }

    /**
     * 收藏书籍
     *
     * @param userId
     * @param articleId
     * @param showMsg   是否显示提示
     */
    public void collectBook(String userId, String articleId, final boolean showMsg) {
        // No loading indicator is shown. showMsg is passed unchanged to both the success and the
        // failure callback, so the view decides whether to display msg.
        HttpManager.getInstance().addBookShelf(articleId, new DialogObserver<Object>(readView) {
            @Override
            public void onSuccess(Object data, String msg) {
                readView.collectSuccess(msg, showMsg);
            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailMessage(int code, String msg) {
                readView.collectFailure(msg, showMsg);
            }
        });
    }

    /**
     * 判断用户有无未确认的订单
     */
    public void getCheckLastOrder() {
        // Offline shows a toast and returns. Past this point MyApp.user must be non-null, since
        // its id is signed and appended.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;

            }
        }, UrlConstant.CHECKLASTORDER);
        MapUtil.putKeyValue(map, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "pay/checkLastOrder");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + MyApp.user.getUserid();

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // code and msg are fields of the callback so the parse step can set them and the check
            // that follows can read them. If parsing throws, they stay null and neither branch
            // runs.
            String code;
            String msg;

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    msg = jsonObject.get("msg").toString();
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The constant is on the left, so a null code is safe. Only "200" and "201" reach
                // the view; any other code is ignored.
                if ("200".equals(code)) {
                    //没有异常订单的  可以充值
                    readView.getCheckLastOrder(msg);
                } else if ("201".equals(code)) {
                    //提示有未确认的订单
                    readView.getCheckLastOrderFail(msg);
                }
            }
        });
    }

    /**
     * 获取订阅单章的订单信息
     *
     * @param userid
     * @param bookid
     * @param payWay
     */
    public void getBuyChapterOrderInfo(String userid, String bookid, final int payWay) {
        // The HttpManager call takes payWay first, then bookid, then userid. The chapter-content
        // indicator is used here.
        HttpManager.getInstance().getBuyChapterOrderInfo(payWay, bookid, userid, new DialogObserver<VipOrderBean>(readView) {
            @Override
            public void onStart() {
                readView.showChapterContentLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissChapterContentLoading();
            }

            @Override
            public void onSuccess(VipOrderBean data, String msg) {
                if (data != null) {
                    // A reply without pay_str returns silently; the indicator is still hidden by
                    // onBaseComplete.
                    if (data.getPay_str() == null) {
                        return;
                    }
                    String orderId = data.getOrder_id();
                    // When payWay is 1, pay_str is expected as the LinkedTreeMap that Gson
                    // produces for a JSON object held in an Object field. It is turned back into a
                    // tree and bound to PayOrderWxBean, and any other shape is ignored.
                    if (payWay == 1) {
                        try {
                            Object payObject = data.getPay_str();
                            if (payObject instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                JsonElement jsonElement = gson.toJsonTree(payObject);
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                                if (payOrderWxBean != null) {
                                    readView.getBuyChapterWxOrderInfoSuc(payOrderWxBean, orderId);

                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }

                    } else {
                        try {
                            // For every other payWay, pay_str must arrive as a plain String and is
                            // passed on unchanged with the order id; other shapes are ignored.
                            Object payObject = data.getPay_str();
                            if (payObject instanceof String) {
                                readView.getBuyChapterZfbOrderInfoSuc((String) payObject, orderId);
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }

                    }

                }

            }


            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }


        });
    }

    /**
     * 获取微信订单信息
     */
    public void getWxOrder(String userId) {
        // payWay is fixed at 1, so only the LinkedTreeMap form of pay_str is handled. Unlike the
        // chapter order, no order id is passed to the view.
        HttpManager.getInstance().vipPlaceOrder(1, userId, new DialogObserver<VipOrderBean>(readView) {
            @Override
            public void onStart() {
                readView.showChapterContentLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissChapterContentLoading();
            }

            @Override
            public void onSuccess(VipOrderBean data, String msg) {
                if (data != null) {
                    if (data.getPay_str() == null) {
                        return;
                    }
                    try {
                        Object payObject = data.getPay_str();
                        if (payObject instanceof LinkedTreeMap) {
                            Gson gson = new Gson();
                            JsonElement jsonElement = gson.toJsonTree(payObject);
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            String str = jsonObject.toString();
                            VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                            if (payOrderWxBean != null) {
                                readView.wxOrderInfo(payOrderWxBean);

                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                    }

                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

        });
    }

    /**
     * 获取下载一次购买的价格列表
     *
     * @param userId
     */
    public void getBuyChapterDownloadPriceList(String userId) {
        // Uses the general showLoading and dismissLoading pair rather than the chapter-content
        // one.
        HttpManager.getInstance().getBuyDownloadChapterOrderInfo(userId, new DialogObserver<BuyChapterPriceListBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(BuyChapterPriceListBean data, String msg) {
                // A null body on success shows the no_data toast instead of calling the view.
                if (data != null) {
                    readView.getBuyDownloadPriceListSuc(data);
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // An empty failure message is suppressed, so some failures show nothing at all.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showSingleToast(msg);
                }
            }

        });
    }


    /**
     * 获取下载一次购买的订单信息
     *
     * @param userid
     * @param bookid
     * @param payWay
     */
    public void getBuyDownloadChapterOrderInfo(String userid, String bookid, final int payWay) {
        // Sends the same HttpManager request and calls the same view methods as
        // getBuyChapterOrderInfo; the only difference is that it uses the general loading
        // indicator.
        HttpManager.getInstance().getBuyChapterOrderInfo(payWay, bookid, userid, new DialogObserver<VipOrderBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(VipOrderBean data, String msg) {
                if (data != null) {
                    if (data.getPay_str() == null) {
                        return;
                    }
                    String orderId = data.getOrder_id();
                    if (payWay == 1) {
                        try {
                            Object payObject = data.getPay_str();
                            if (payObject instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                JsonElement jsonElement = gson.toJsonTree(payObject);
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                                if (payOrderWxBean != null) {
                                    readView.getBuyChapterWxOrderInfoSuc(payOrderWxBean, orderId);

                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }

                    } else {
                        try {
                            Object payObject = data.getPay_str();
                            if (payObject instanceof String) {
                                readView.getBuyChapterZfbOrderInfoSuc((String) payObject, orderId);
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

        });
    }

    /**
     * 下载一次购买，余额支付
     *
     * @param userid
     * @param bookid
     * @param chapterid
     * @param price
     */
    public void buyDownloadChapterFromBalance(String userid, String bookid, String chapterid, String price) {
        // On success only the server message reaches the view; on failure the message is shown as
        // a toast.
        HttpManager.getInstance().buyDownloadChapterFromBalance(userid, bookid, chapterid, price, new DialogObserver<Object>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                readView.balanceBuyDownloadChapterSuc(msg);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * 查看支付订单的状态
     *
     * @param orderId
     */
    public void checkPayOrderInfo(String orderId) {
        // showLoading is called here, but onBaseComplete does not dismiss it, so the view must
        // hide the indicator in its result callbacks.
        HttpManager.getInstance().checkPayOrderState(orderId, new DialogObserver<PayOrderStateBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(PayOrderStateBean data, String msg) {
                readView.checkPayOrderInfoSuc(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // Failure is reported without the code or message.
                readView.checkPayOrderInfoFail();
            }
        });
    }

    /**
     * 获取礼物列表
     *
     * @param userid
     */
    public void getRewardGifList(String userid) {
        // Success hands over the list bean unchecked, so it may be null; failure passes the server
        // message to the view.
        HttpManager.getInstance().rewardGiftList(userid, new DialogObserver<RewardGiftListBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(RewardGiftListBean data, String msg) {
                readView.getRewardGifListSuc(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                readView.getRewardGifListFail(msg);
            }

        });

    }

    /**
     * 余额打赏
     *
     * @param userid
     * @param articleid
     * @param gid
     */
    public void rewardBalance(String userid, String articleid, int gid) {
        // The HttpManager call takes userid, gid, articleid in that order.
        HttpManager.getInstance().rewardBalance(userid, gid, articleid, new DialogObserver<RewardGiftResultBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(RewardGiftResultBean data, String msg) {
                readView.getRewardBalanceSuc(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }

        });
    }

    /**
     * 获取礼物打赏的三方支付订单信息
     *
     * @param payWay
     * @param userid
     * @param gid
     * @param articleid
     */
    public void getRewardGiftOrderInfo(int payWay, String userid, final int gid, final String articleid) {
        // The HttpManager call takes payWay, articleid, gid, userid. pay_str is split the same way
        // as for chapter orders, but the results go to the reward-gift callbacks.
        HttpManager.getInstance().getRewardGiftOrderInfo(payWay, articleid, gid, userid,
                new DialogObserver<VipOrderBean>(readView) {
                    @Override
                    public void onStart() {
                        readView.showLoading();
                    }

                    @Override
                    public void onBaseComplete() {
                        readView.dismissLoading();
                    }

                    @Override
                    public void onSuccess(VipOrderBean data, String msg) {
                        if (data != null) {
                            if (data.getPay_str() == null) {
                                return;
                            }
                            String orderId = data.getOrder_id();
                            // payWay 1 expects an object-shaped pay_str bound to PayOrderWxBean;
                            // any other payWay expects a String. Mismatched shapes are ignored.
                            if (payWay == 1) {
                                try {
                                    Object payObject = data.getPay_str();
                                    if (payObject instanceof LinkedTreeMap) {
                                        Gson gson = new Gson();
                                        JsonElement jsonElement = gson.toJsonTree(payObject);
                                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                                        VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(jsonObject, VipOrderBean.PayOrderWxBean.class);
                                        if (payOrderWxBean != null) {
                                            readView.getRewardGiftWxOrderInfoSuc(payOrderWxBean, orderId);
                                        }
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                                }
                            } else {
                                try {
                                    Object payObject = data.getPay_str();
                                    if (payObject instanceof String) {
                                        readView.getRewardGiftZfbOrderInfoSuc((String) payObject, orderId);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailMessage(int code, String msg) {
                        ToastUtils.showSingleToast(msg);
                    }

                });
    }

    /**
     * 查看三方支付礼物打赏订单状态
     *
     * @param orderId
     */
    public void checkPayRewardGiftOrderInfo(String orderId) {
        // Unlike checkPayOrderInfo, this observer hides the indicator itself and shows failures as
        // a toast.
        HttpManager.getInstance().checkPayRewardGiftOrderInfo(orderId, new DialogObserver<PayOrderStateBean>(readView) {
            @Override
            public void onStart() {
                readView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                readView.dismissLoading();
            }

            @Override
            public void onSuccess(PayOrderStateBean data, String msg) {
                readView.checkPayRewardGiftOrderInfoSuc(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * 更新打赏次数
     *
     * @param bookid
     * @param chapterid
     * @param timestamp
     * @param sign
     */
    public void updateRewardCount(String bookid, final String chapterid, String timestamp, String sign) {
        // Requests the chapter again through the same getChapterInfo call as getChapter, but shows
        // no loading indicator and ignores every code except 200.
        HttpManager.getInstance().getChapterInfo(bookid, chapterid, timestamp, sign, new DialogObserver<String>(readView) {
            @Override
            public void onHttpResponse(HttpResponse<String> response) {
                super.onHttpResponse(response);
                try {
                    String codeStr = "" + response.getCode();
                    String data = response.getData();
                    if (codeStr.equals("200")) {
                        // The requested chapterid again overwrites the one in the parsed bean
                        // before the bean goes to updateRewardCount.
                        RederBookBean bean = gson.fromJson(data, RederBookBean.class);
                        bean.setChapterid(chapterid);
                        readView.updateRewardCount(bean, chapterid, bookid);
                    }
                } catch (Exception e) {
                    // Parse errors are swallowed, and the view gets no update for this chapter.
                    System.out.println();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailMessage(int code, String msg) {

            }
        });

    }


}
