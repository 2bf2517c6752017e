/*
 * Fetches a user's recharge records and consumption records and creates payment orders, each by
 * one signed asynchronous GET whose JSON reply becomes listener callbacks. Every method follows
 * the same order. It checks the network and returns early through netError when there is none. It
 * then gets the base URL and a sorted parameter map from MapUtil, adds the request's parameters
 * and computes md5 over the map. Finally it formats md5 into the URL, appends the same parameters
 * as a query string and sends the request. The one Gson instance is shared by the callbacks that
 * map reply arrays onto beans.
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
import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.PayPresenterListener;
import com.dordara.mofish.models.intel.RechagedExecute;
import com.dordara.mofish.models.intel.RechagedPresenterListener;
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

import org.json.JSONObject;

/**
 * 充值
 */

public class RechagedExecuteImpl implements RechagedExecute {
    /**
     * Reused by both record callbacks to map each element of the reply's data array onto a bean.
     */
    private Gson gson;
    public RechagedExecuteImpl() {
        gson = new Gson();
    }

    @Override
    public void getRechgedRecord(final String userId,final  RechagedPresenterListener rechagedPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack store the URL, since a local
        // String could not be reassigned from inside the inner class. String.format below reads
        // this slot, so getSortMap must have called the callback by the time it returns.
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.MY_REC_RECORD);
        // The userid put into the map here carries the same value as the one appended to the query
        // below. A parameter added to one should be added to the other so that md5 and the query
        // stay in step.
        MapUtil.putKeyValue(sortMap,"userid",userId);
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/getMyRecRecord");
        // The URL handed to the callback serves as a format pattern, and md5 fills its
        // placeholder.
        loginurl[0] = String.format(loginurl[0], md5);
        loginurl[0] = loginurl[0]+"&userid="+userId;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rechagedPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String str) {
                // The same reply is parsed twice: org.json supplies code and msg, and Gson
                // supplies the data array. getString turns a numeric code into text, so code 200
                // matches below whether it is sent as a number or as "200".
                try {
                    final JSONObject object = new JSONObject(str);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(str).getAsJsonObject();
                    // This runs before the code check. A data value that is present but not an
                    // array throws here even when code is not 200, and the reply ends in the
                    // catch. An absent data gives null, which only fails at array.size() on the
                    // 200 branch.
                    final JsonArray array = obj.getAsJsonArray("data");
                    List<RechagedRecordBean> list = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<RechagedRecordBean>() {
                        }.getType();

                        // An empty data array still reaches getRecord, with an empty list, rather
                        // than noRecord.
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement json = array.get(i);
                            RechagedRecordBean entity = gson.fromJson(json, type);
                            list.add(entity);
                        }
                        rechagedPresenterListener.getRecord(list);

                    } else {
                        rechagedPresenterListener.noRecord(msg);
                    }
                } catch (final Exception e) {
                    // Any parse or mapping error is reported as noRecord with the
                    // no_recharge_record string. failure is kept for transport errors from
                    // onFailure.
                    e.printStackTrace();
                    rechagedPresenterListener.noRecord(MyApp.appContext.getString(R.string.no_recharge_record));
                }
            }
        });

    }

    @Override
    public void getCosumeRecord(final  String userId,final RechagedPresenterListener rechagedPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.MY_RECORD);

                    MapUtil.putKeyValue(sortMap,"userid",userId);
                    String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/getMyRecord");
                    loginurl[0] = String.format(loginurl[0], md5);
                    loginurl[0] = loginurl[0]+"&userid="+userId;
                    OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            rechagedPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));

                        }

                        @Override
                        public void onResponse(String str) {
                            try {
                                final JSONObject object = new JSONObject(str);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                JsonParser parser = new JsonParser();
                                JsonObject obj = parser.parse(str).getAsJsonObject();
                                final JsonArray array = obj.getAsJsonArray("data");
                                List<ConsumeBean> list = new ArrayList<ConsumeBean>();
                                // A 200 reply maps every data element to a ConsumeBean and hands
                                // the list to getConsumeRecord; an empty array gives an empty
                                // list.
                                if (code.equals("200")) {
                                    Type type = new TypeToken<ConsumeBean>() {
                                    }.getType();

                                    for (int i = 0; i < array.size(); i++) {
                                        JsonElement json = array.get(i);
                                        ConsumeBean consumeBean = gson.fromJson(json, type);
                                        list.add(consumeBean);
                                    }
                                    rechagedPresenterListener.getConsumeRecord(list);

                                } else {
                                    rechagedPresenterListener.noConsumeRecord(msg);

                                }
                            } catch (final Exception e) {
                                // Unlike the recharge list, a parse error here reports
                                // noConsumeRecord with an empty message.
                                rechagedPresenterListener.noConsumeRecord("");
                                e.printStackTrace();
                            }
                        }
                    });

    }

    /**
     * orderType must not be null, because equals is called on it. Type "1" sends userid, money and
     * source only, and any other type also sends order_type, both in the map that md5 covers and
     * in the query.
     */
    @Override
    public void createOrder(String userId, String money, String source, String orderType, final PayPresenterListener payPresenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            payPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.PAY_NEWORDER);
        if (orderType.equals("1")){
            MapUtil.putKeyValue(sortMap,"userid",userId,"money",money,"source",source);
        }else {
            MapUtil.putKeyValue(sortMap,"userid",userId,"money",money,"source",source,"order_type",orderType);
        }
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "pay/newOrder");
        loginurl[0] = String.format(loginurl[0], md5);
        // This repeats the branch used for the map, so the query carries exactly the parameters
        // that went into md5. For orderType "2" the query ends in "&source=<source>&order_type=2".
        if (orderType.equals("1")) {
            loginurl[0] = loginurl[0]+"&userid="+userId+"&money="+money+"&source="+source;
        }else{
            loginurl[0] = loginurl[0]+"&userid="+userId+"&money="+money+"&source="+source+"&order_type="+orderType;
        }
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                payPresenter.failure(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String str) {
                // data is read as text in both outcomes and passed unchanged to CreateOrderSuccess
                // or CreateOrderFailure, so a non-200 reply's failure text comes from data, not
                // msg. getString turns a non-string data, such as an object, into its JSON text.
                try {
                    final JSONObject object = new JSONObject(str);
                    String code = object.getString("code");
                    String data = object.getString("data");
                     if (code.equals("200")){
                         payPresenter.CreateOrderSuccess(data);
                     }else{
                         payPresenter.CreateOrderFailure(data);
                     }
                } catch (final Exception e) {

                }
            }
        });

    }

}
