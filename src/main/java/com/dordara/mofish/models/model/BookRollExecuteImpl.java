/*
 * Implements BookRollExecute with two signed GET requests for the current user: one lists
 * BookRollBean entries filtered by expiry, the other looks entries up by an entered code. Both
 * read the user id from MyApp.user, sign the parameters through MapUtil in the same order as the
 * other request classes, and map the reply onto BookRollBean with one shared Gson instance.
 * Offline state, transport errors and non-200 replies are shown as toasts and are not passed to
 * the listener. The listener only receives the data list when the code is 200.
 */
package com.dordara.mofish.models.model;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookRollBean;
import com.dordara.mofish.models.intel.BookRollExecute;
import com.dordara.mofish.models.intel.BookRollListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class BookRollExecuteImpl implements BookRollExecute {
    private Gson gson;

    public BookRollExecuteImpl() {
        gson = new Gson();
    }

    /**
     * isExpire goes as given into both the signed map and the query string as is_expire;
     * count_source is fixed to bookshelfexchange.
     */
    @Override
    public void getBookRoll(String isExpire, final BookRollListener bookRolllistener) {
        // With no network only a toast is shown and the listener is not called, so the caller gets
        // no callback in this case.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};
        Map<String, String> Sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMYXSBLIST);

        // Appending an empty string turns the user id into text; MyApp.user is read at call time
        // and must be non-null here.
        String userid = MyApp.user.getUserid() + "";

        MapUtil.putKeyValue(Sortap, new String[]{"userid", userid, "is_expire", isExpire, "count_source", "bookshelfexchange"});

        String urlStr = MapUtil.getValueKeyStringMd5(Sortap, "YOUR_SIGN_KEY", "my/getMyXsbList");

        // The query string repeats the three signed parameters in the same order as in the map.
        checkurl[0] = String.format(checkurl[0], urlStr) + "&userid=" + userid + "&is_expire=" + isExpire + "&count_source=bookshelfexchange";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("获取内容失败..");
            }

            @Override
            public void onResponse(String response) {

                // A body Gson cannot map throws out of onResponse; OkHttpClientManager then calls
                // onFailure above, which shows its toast. The listener is not reached.
                BookRollBean bookRollBean = gson.fromJson(response, BookRollBean.class);
                // code is compared as a number here, unlike the string comparison used by the
                // org.json-based callbacks; a non-200 reply shows the server's msg as a toast.
                if (bookRollBean.getCode() == 200) {
                    List<BookRollBean.DataBean> data = bookRollBean.getData();
                    bookRolllistener.getBookRoll(data);
                } else {
                    ToastUtils.showSingleToast(bookRollBean.getMsg());
                }
            }
        });

    }

    /**
     * Looks entries up by the given code for the current user; on a 200 reply the listener's
     * getXsbByCode receives the data list.
     */
    @Override
    public void getXsbByCode(String code, final BookRollListener bookRolllistener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};
        Map<String, String> Sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETXSBBYCODE);

        String userid = MyApp.user.getUserid() + "";

        MapUtil.putKeyValue(Sortap, new String[]{"userid", userid, "code", code});

        String urlStr = MapUtil.getValueKeyStringMd5(Sortap, "YOUR_SIGN_KEY", "activity/getXsbByCode");

        // userid and code are appended as given, e.g. userid 7 and code ABC12 give
        // ...&userid=7&code=ABC12.
        checkurl[0] = String.format(checkurl[0], urlStr) + "&userid=" + userid + "&code=" + code;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("网络请求失败..");
            }

            @Override
            public void onResponse(String response) {
                // Here a body Gson cannot map is caught locally and shown as a fixed toast, so
                // onFailure is not involved.
                try {
                    BookRollBean bookRollBean = gson.fromJson(response, BookRollBean.class);
                    if (bookRollBean.getCode() == 200) {
                        List<BookRollBean.DataBean> data = bookRollBean.getData();
                        bookRolllistener.getXsbByCode(data);
                    } else {
                        ToastUtils.showSingleToast(bookRollBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast("兑换码错误!");
                    e.printStackTrace();
                }
            }
        });
    }
}
