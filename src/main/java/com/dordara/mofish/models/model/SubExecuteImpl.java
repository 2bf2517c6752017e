/*
 * Lists a user's automatic subscriptions as Book beans and cancels one subscription, each by a
 * signed asynchronous GET answered through a SubPresenterListener. Both methods check the network
 * first and return through netError when there is none. They then build the URL from MapUtil's
 * base URL, md5 over the sorted parameters, and the same parameters appended as a query. Transport
 * errors go to failure, and reply codes decide between the success and the "no result" callbacks.
 */
package com.dordara.mofish.models.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ISubExecute;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.SubPresenterListener;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅已购付费
 */

public class SubExecuteImpl implements ISubExecute {

    /**
     * Used by getSubList's response handler to map each data element onto a Book.
     */
    private Gson gson;

    public SubExecuteImpl() {
        gson = new Gson();
    }


    @Override
    public void getSubList(String userId, final SubPresenterListener subPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.PAID_LIST);
        MapUtil.putKeyValue(sortMap, "userid", userId);
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/getAutoSubList");
        loginurl[0] = String.format(loginurl[0], md5);
        loginurl[0] = loginurl[0] + "&userid=" + userId;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String str) {
                try {
                    final JSONObject object = new JSONObject(str);
                    String code = object.getString("code");
                    // msg is read with get().toString(), so a non-string msg is accepted, but an
                    // absent one throws and ends in failure.
                    String msg = object.get("msg").toString();
                    JsonParser parser = new JsonParser();
                    // A 500 code is settled before the Gson parse, so it reaches noSubList with
                    // msg whatever data holds. A 200 code and all other codes go on to read data
                    // as an array.
                    if (code.equals("500")) {
                        subPresenterListener.noSubList(msg);
                        return;
                    }
                    JsonObject obj = parser.parse(str).getAsJsonObject();
                    // Codes other than 200 and 500 reach this line. If data is not an array there,
                    // this throws and the listener is told of the failure.
                    final JsonArray array = obj.getAsJsonArray("data");
                    List<Book> list = new ArrayList<Book>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        // An empty array gives getSubList an empty list, not noSubList.
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement json = array.get(i);
                            Book book = gson.fromJson(json, type);
                            list.add(book);
                        }
                        subPresenterListener.getSubList(list);
                    } else {
                        subPresenterListener.noSubList(msg);
                    }
                } catch (final Exception e) {

                    // Any parse or mapping error, including a missing code or msg, is reported
                    // through failure with the empty_view_text string.
                    e.printStackTrace();
                    subPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));
                }
            }
        });
    }

    @Override
    public void delAuto(String uid, String articleId, final SubPresenterListener subPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.DEL_AUTO_SUB);
        // userid and articleid enter the md5 map and the query with the same values. For uid "7"
        // and articleId "42" the query ends in "&userid=7&articleid=42".
        MapUtil.putKeyValue(sortMap, "userid", uid, "articleid", articleId);
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/delAutoSub");
        loginurl[0] = String.format(loginurl[0], md5);
        loginurl[0] = loginurl[0] + "&userid=" + uid + "&articleid=" + articleId;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String str) {
                try {
                    final JSONObject object = new JSONObject(str);
                    // The value is unused, but reading it throws JSONException when data is
                    // absent, so such a reply is reported as a failure.
                    object.get("data").toString();
                    String msg = object.get("msg").toString();
                    // get().toString() turns a numeric code into text, so code 200 takes the
                    // success branch whether it is sent as a number or as "200".
                    String code = object.get("code").toString();
                    if (code.equals("200")) {
                        // The server's msg goes to both outcomes; only a parse error puts the
                        // empty_view_text string in its place.
                        subPresenterListener.deleteAutoSuccess(msg);
                    } else {
                        subPresenterListener.deleteAutoFailure(msg);
                    }
                } catch (JSONException e) {
                    // A missing data, msg or code throws JSONException, and each of these ends
                    // here in deleteAutoFailure.
                    e.printStackTrace();
                    subPresenterListener.deleteAutoFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }
            }
        });
    }


}
