/*
 * Runs the two server calls of password recovery: requesting a verification code for a username,
 * and submitting the username, code, new password and an optional country. Both follow one
 * sequence: check the network, get the endpoint URL and a sorted parameter map from
 * MapUtil.getSortMap, add the fields, derive a token from the map with a fixed key and the
 * endpoint path, and format it into the URL. The request is then posted asynchronously with the
 * map after MapUtil.removeBaseKey. Replies are parsed with JSONObject, and code 200 selects the
 * view's success callback.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.IFindPasswordView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class FindPassPresenter {
    /**
     * netError is called only for the offline check; setFailure covers transport failures and
     * non-200 replies.
     */
    private IFindPasswordView iFindPasswordView;

    public FindPassPresenter(IFindPasswordView iFindPasswordView) {
        this.iFindPasswordView = iFindPasswordView;
    }


    /**
     * 找回密码发送验证码
     */
    public void sendVerifyCode(String phone) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iFindPasswordView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array so the anonymous callback can hand back the URL, since anonymous
        // classes capture only effectively final locals.
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FORGET_PWD_CODE);
        // The phone number is stored under "username" and must be in the map before the token is
        // computed, because the token is derived from the map's contents.
        MapUtil.putKeyValue(map, "username", phone);
        String checkToken = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/sendForgotPwdCode");
        checkurl[0] = String.format(checkurl[0], checkToken);
        // The parameters travel in the POST body as the map returned by MapUtil.removeBaseKey,
        // while the token travels in the URL.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iFindPasswordView.setFailure("服务请错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code and msg are read through get().toString(), so a numeric 200 and the
                    // string "200" both pass the equals check.
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        iFindPasswordView.sendVerifySuccess(msg);
                    } else {
                        iFindPasswordView.setFailure(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }


    /**
     * 提交找回密码
     */
    public void findPassword(String phone, String code, String pass, String country) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iFindPasswordView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FORGET_PASSOWRD);
        // country goes into the map, and so into the token and the POST body, only when it is
        // non-empty; otherwise three fields are sent.
        if (!TextUtils.isEmpty(country)) {
            MapUtil.putKeyValue(map, "username", phone, "code", code, "password", pass, "country", country);
        } else {
            MapUtil.putKeyValue(map, "username", phone, "code", code, "password", pass);
        }
        // The token uses the forgotPwd path, distinct from the code-sending path, so each endpoint
        // gets its own token.
        String checkToken = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/forgotPwd");
        checkurl[0] = String.format(checkurl[0], checkToken);
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iFindPasswordView.setFailure("服务请错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // On 200 the server's msg goes to setSuccess; any other code passes it to
                    // setFailure.
                    if (code.equals("200")) {
                        iFindPasswordView.setSuccess(msg);
                    } else {
                        iFindPasswordView.setFailure(msg);
                    }

                } catch (Exception e) {

                }
            }
        }, MapUtil.removeBaseKey(map));
    }

}
