/*
 * Binds a phone number to a user account and requests the verification code for that binding,
 * reporting to the PhoneUpdateView. Both methods check connectivity first. They then build a
 * MapUtil sorted map whose callback supplies a URL template, hash the map with the endpoint path,
 * and append the fields to the formatted template. The request is an asynchronous POST that sends
 * the map, passed through MapUtil.removeBaseKey, as request parameters. A reply code of "200"
 * counts as success.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.PhoneUpdateView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneUpdatePersenter {
    private PhoneUpdateView phoneUpdateView;

    public PhoneUpdatePersenter(PhoneUpdateView phoneUpdateView) {
        this.phoneUpdateView = phoneUpdateView;
    }

    public void getbindUserPhone(String phone, String code, String country, String invitationcode, int userid) {
        // Without a connection Error receives the generic empty-view text and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            phoneUpdateView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                loginurl[0] = finalUrl;
            }
        }, UrlConstant.BINDUSERPHONE);
        // country is optional: when empty it is left out of the map and of the query alike, so
        // userid 42 and code 1234 give a query ending in "&userid=42&code=1234" after the mobile
        // value.
        if (!TextUtils.isEmpty(country)) {
            MapUtil.putKeyValue(map, "mobile", phone, "userid", userid + "", "code", code, "country", country);
        } else {
            MapUtil.putKeyValue(map, "mobile", phone, "userid", userid + "", "code", code);
        }
        // invitationcode, when present, joins the hashed map and so the request parameters, but is
        // never appended to the query string.
        if (!TextUtils.isEmpty(invitationcode)){
            MapUtil.putKeyValue(map,"invitationcode",invitationcode);
        }
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "user/bindUserPhone");
        if (!TextUtils.isEmpty(country)) {
            loginurl[0] = String.format(loginurl[0], md5) + "&mobile=" + phone + "&userid=" + userid + "&code=" + code + "&country=" + country;
        } else {
            loginurl[0] = String.format(loginurl[0], md5) + "&mobile=" + phone + "&userid=" + userid + "&code=" + code;
        }
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure calls Error with an empty message.
                phoneUpdateView.Error("");
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                try {
                    JSONObject result = new JSONObject(response);


                    String msg = result.get("msg").toString();
                    String code = result.get("code").toString();
                    if (code.equals("200")) {
                        phoneUpdateView.bindUserPhone(msg);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }

                } catch (JSONException e) {
                    // A malformed reply, or one missing "msg" or "code", reaches the view as Error
                    // with a fixed failure text.
                    phoneUpdateView.Error("发送失败");
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * Requests the code for binding phone to useid; the outcome goes to sendBindPhoneCodeSuc or
     * sendBindPhoneCodeFul.
     */
    public void getVerfiyCode(String phone, int useid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            phoneUpdateView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                loginurl[0] = finalUrl;
            }
        }, UrlConstant.SENDBINDPHONECODE);
        MapUtil.putKeyValue(map, "mobile", phone, "userid", ""+useid);
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "user/sendBindPhoneCode");
        loginurl[0] = String.format(loginurl[0], md5) + "&mobile=" + phone + "&userid=" + useid;
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The IOException's message is passed on as it is and may be null.
                phoneUpdateView.sendBindPhoneCodeFul(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                try {
                    JSONObject result = new JSONObject(response);
                    String msg = result.get("msg").toString();
                    String code = result.get("code").toString();
                    if (code.equals("200")) {
                        // Success passes an empty string and drops the server's msg; failure
                        // passes msg through.
                        phoneUpdateView.sendBindPhoneCodeSuc("");
                    } else {
                        phoneUpdateView.sendBindPhoneCodeFul(msg);
                    }

                } catch (JSONException e) {
                    phoneUpdateView.sendBindPhoneCodeFul("发送失败");
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }
}
