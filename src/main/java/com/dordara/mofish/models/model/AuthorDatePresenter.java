/*
 * Fetches author information from a signed GET endpoint and passes the result to an
 * AuthorDateView. getAuthorDate first stops with a toast when there is no network. It then takes a
 * parameter map from MapUtil.getSortMap, whose callback supplies a URL template, and adds userid
 * when a user is logged in and count_source when given. It computes a signature from the map with
 * MapUtil.getValueKeyStringMd5 and formats it into the URL. The asynchronous response is parsed
 * with Gson: code 200 hands the DataBean to getAuthorDateSuc, and any other code hands the server
 * message to getAuthorDateFul.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.AuthorDateBean;
import com.dordara.mofish.models.intel.AuthorDateView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class AuthorDatePresenter {
    private Gson gson = new Gson();
    private AuthorDateView authorDateView;

    public AuthorDatePresenter(AuthorDateView authorDateView) {
        this.authorDateView = authorDateView;
    }

    public void getAuthorDate(String count_source) {
        // With no connection the request is skipped entirely, and the view receives no callback at
        // all.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write the URL back, since it can only
        // capture effectively final locals. The code relies on commonUrlParameter having run by
        // the time getSortMap returns.
        final String[] url = {""};
        Map mapAuthorDate = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrlParameter) {
                url[0] = commonUrlParameter;
            }
        }, UrlConstant.GETAUTHORINFO);
        String sign;
        if (MyApp.user != null) {
            //后台对签名的赋值
            MapUtil.putKeyValue(mapAuthorDate, new String[]{"userid", "" + MyApp.user.getUserid()});
            // count_source goes into the signed map only when it is non-empty, matching the query
            // parameter appended below, so the signature covers exactly the parameters that are
            // sent.
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(mapAuthorDate, new String[]{"count_source", count_source});
            }
            sign = MapUtil.getValueKeyStringMd5(mapAuthorDate, "YOUR_SIGN_KEY", "bestChoice/getAuthorInfo");
            // The signature fills the template's format placeholder, and userid is appended
            // afterwards as a plain query parameter.
            url[0] = String.format(url[0], sign) + "&userid=" + MyApp.user.getUserid();
            if (!TextUtils.isEmpty(count_source)) {
                url[0] = String.format(url[0], sign) + "&count_source=" + count_source;
            }
        } else {
            if (!TextUtils.isEmpty(count_source)) {
                MapUtil.putKeyValue(mapAuthorDate, new String[]{"count_source", count_source});
            }
            sign = MapUtil.getValueKeyStringMd5(mapAuthorDate, "YOUR_SIGN_KEY", "bestChoice/getAuthorInfo");
            url[0] = String.format(url[0], sign);
            if (!TextUtils.isEmpty(count_source)) {
                url[0] = String.format(url[0], sign) + "&count_source=" + count_source;
            }
        }
        /**
         * 构建网络get请求的一套框架。
         */
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                // A network failure reports a null message, so implementations of getAuthorDateFul
                // must accept null.
                authorDateView.getAuthorDateFul(null);
            }

            @Override
            public void onResponse(String response) {
                // Any exception in this block only shows a toast and gives the view no callback.
                // That includes malformed JSON, a null bean, or an exception thrown by the view's
                // own callbacks.
                try {
                    AuthorDateBean bean = gson.fromJson(response, AuthorDateBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    // Only code 200 counts as success; every other code forwards the server's msg.
                    if (code == 200) {
                        //表示请求成功
                        AuthorDateBean.DataBean mdata = bean.getData();
                        authorDateView.getAuthorDateSuc(mdata);
                    } else {
                        authorDateView.getAuthorDateFul(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                }
            }
        });
    }
}
