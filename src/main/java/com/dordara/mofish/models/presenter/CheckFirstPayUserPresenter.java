/*
 * Loads a book's reward, star or recommendation list, or its comment list, for a FirstPatUserView.
 * In getRewardList the caller's type string picks one of three endpoints. All three share the same
 * signing steps and one response handler that maps the data into ReWardListBean.
 * getBookCommentList does the same against its own endpoint with DialogCommentBean. Offline and
 * transport failures are shown as toasts instead of being sent to the view, and both methods read
 * MyApp.user directly, so they expect a logged-in user.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.DialogCommentBean;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.intel.FirstPatUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class CheckFirstPayUserPresenter {

    /**
     * Receives every result of both methods; it is set once in the constructor.
     */
    private FirstPatUserView myBalanceView;

    private Gson gson = new Gson();


    public CheckFirstPayUserPresenter(FirstPatUserView myBalanceView) {
        this.myBalanceView = myBalanceView;
    }


    /**
     * type must be exactly "reward", "start" or "reCommend", compared case-sensitively with
     * equals. Each branch signs userid and articleid for its endpoint and appends the same two
     * values to the URL.
     */
    public void getRewardList(final String bookId, final String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A single slot lets the anonymous callbacks write the chosen endpoint's template; only
        // the branch that matches type fills it.
        final String[] checkurl = {""};
        if (type.equals("reward")) {
            Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETREWARDLIST);
            // Requires a logged-in user, because MyApp.user is read here with no null check.
            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", bookId});
            String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookDetails/getRewardList");
            checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + bookId;
        } else if (type.equals("start")) {
            Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETSTARLIST);
            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", bookId});
            String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookDetails/getStarList");
            checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + bookId;
        } else if (type.equals("reCommend")) {
            Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETRECLIST);
            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", bookId});
            String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookDetails/getRecList");
            checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + bookId;
        }


        // One handler serves all three types, so each endpoint's data must fit
        // ReWardListBean.DataBean.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String tip = jsonObject.getString("msg");
                    // code and msg are read with org.json first, so a non-200 reply reports msg
                    // without attempting the bean mapping.
                    if (code.equals("200")) {
                        ReWardListBean reWardListBean = gson.fromJson(response, ReWardListBean.class);
                        ReWardListBean.DataBean data = reWardListBean.getData();
                        myBalanceView.getReWardListSuc(data);
                    } else {
                        myBalanceView.getReWardListFul(tip);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; neither the view nor a toast reports them.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request shape as getRewardList, with a fixed comment-list endpoint. Offline and
     * transport failures show fixed toasts, and the result goes to getCommentListSuc or
     * getCommentListFul.
     */
    public void getBookCommentList(final String bookId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("网络错误");
            return;
        }
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", bookId});
        String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookDetails/getBookCommentList");
        // Example: user 45 and book "123" give the signed template followed by
        // "&userid=45&articleid=123".
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + bookId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("网络连接错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String tip = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        // The bean is mapped only after code is 200. Any exception here, or while
                        // reading code and msg, falls into the empty catch and leaves no toast and
                        // no view callback.
                        DialogCommentBean dialogCommentBean = gson.fromJson(response, DialogCommentBean.class);
                        DialogCommentBean.DataBean data = dialogCommentBean.getData();
                        myBalanceView.getCommentListSuc(data);
                    } else {
                        myBalanceView.getCommentListFul(tip);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
