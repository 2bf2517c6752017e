/*
 * Registers a phone account and requests SMS verification codes through signed POST requests,
 * reporting each outcome to a verification-code view. Both methods follow the same order: stop
 * early with a string-resource message when there is no network, then build a sorted parameter map
 * whose callback supplies the URL template. Next they add the request fields, sign the map, insert
 * the signature into the template, strip the base keys to form the POST body, and send
 * asynchronously. A reply counts as success only when its "code" field is the string "200".
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.intel.IRegisterVerifyCodeView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：注册账号
 */
public class RegisterUserPresenter {


    private IRegisterVerifyCodeView iRegisterVerifyCodeView;

    private Gson gson;

    public RegisterUserPresenter(IRegisterVerifyCodeView iRegisterVerifyCodeView) {
        this.iRegisterVerifyCodeView = iRegisterVerifyCodeView;
        // One Gson instance is reused to parse every registration reply.
        gson = new Gson();
    }
    /**
     * 账号注册
     *
     * @param mobile   手机号
     * @param pwd      密码
     * @param code     验证码
     * @param country
     * @param invitationCode
     * @param loginType
     */
    public void register(String mobile, String pwd, String code, String country, String invitationCode, final int loginType) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iRegisterVerifyCodeView.userFail(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write the URL template back, since Java
        // lambdas and inner classes can only capture effectively final locals.
        final String[] registerUrl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlc) {
                registerUrl[0] = urlc;
            }
        }, UrlConstant.REGISTERNEW);
        //如果没有邀请码则不传
        if (TextUtils.isEmpty(invitationCode)){
            // The signature covers whichever key set is chosen here, so the optional invitation
            // code must be added before signing.
            MapUtil.putKeyValue(map, new String[]{"mobile", mobile, "password", pwd, "code", code, "country", country});
        }else {
            MapUtil.putKeyValue(map, new String[]{"mobile", mobile, "password", pwd, "code", code, "country", country, "invitationcode", invitationCode});
        }
        // Signing happens after all fields are in the map; a field added later would be left out
        // of the signed set.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "user/registerNew");

        // This relies on the callback having set the template during getSortMap; String.format
        // then puts the signature into the template's placeholder.
        registerUrl[0] = String.format(registerUrl[0], sign);
        // The base keys are removed only after signing. They count toward the signature but are
        // not posted as form fields.
        Map<String, String> postParamsMap = MapUtil.removeBaseKey(map);
        OkHttpClientManager.getInstance().postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures report an empty message, unlike the offline check, which uses
                // the string resource.
                iRegisterVerifyCodeView.userFail("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // All three fields must be present. A missing one throws JSONException, which
                    // ends in userFail with an empty message.
                    String data = json.get("data").toString();
                    String msg = json.get("msg").toString();
                    String codes = json.get("code").toString();
                    if (codes.equals("200")) {
                        User user = gson.fromJson(data, User.class);
                        // loginType is not sent to the server; it is handed back to the view
                        // unchanged, along with the parsed user.
                        iRegisterVerifyCodeView.userSuccess(user,loginType);
                    } else {
                        iRegisterVerifyCodeView.userFail(msg);
                    }
                } catch (JSONException e) {
                    iRegisterVerifyCodeView.userFail("");
                    e.printStackTrace();
                }
            }
        },postParamsMap);
    }


    /**
     * 获取短信验证码
     *
     * @param mobile 手机号
     */

    public void getVerfiyCode(String mobile) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iRegisterVerifyCodeView.verfiyCodeFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlc) {
                loginurl[0] = urlc;
            }
        }, UrlConstant.VERFIY_CODE);
        // Only the mobile number is added, so it is the one request field in both the signature
        // and the POST body.
        MapUtil.putKeyValue(map, new String[]{"mobile", mobile});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "user/sendVerifyCode");
        loginurl[0] = String.format(loginurl[0], sign);
        Map<String, String> postParamsMap = MapUtil.removeBaseKey(map);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iRegisterVerifyCodeView.verfiyCodeFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.get("msg").toString();
                    String code = json.get("code").toString();
                    if (code.equals("200")) {
                        iRegisterVerifyCodeView.verfiyCodeSuc(msg);
                    } else {
                        iRegisterVerifyCodeView.verfiyCodeFul(msg);
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse is only logged; neither verfiyCodeSuc nor
                    // verfiyCodeFul is called.
                    e.printStackTrace();
                }
            }
        },postParamsMap);
    }

}
