/*
 * Logs a user in by password, through three social-account routes, or anonymously, and reports
 * every outcome to the IUserView given at construction. The password and social methods share one
 * pattern. Each first checks the network, then takes a URL template from MapUtil.getSortMap via a
 * callback and signs the filled map into the template. It posts the map after removeBaseKey as the
 * form body. A reply with code 200 has its data parsed into a User and passed to userSuccess with
 * a number identifying the route: the caller's loginWay for password, 2 for loginWeixin, 3 for
 * loginQq, 4 for sinaLogin and 0 for anonymousLogin. The three social methods add merge_data when
 * the current MyApp.user has userType 1. anonymousLogin instead goes through HttpManager with a
 * DialogObserver.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.intel.IUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登入
 */
public class UserLoginPresenter {
    /**
     * Shared by every response callback to map a reply's data into a User.
     */
    private Gson gson;
    /**
     * Receives every outcome; set once in the constructor.
     */
    private IUserView iUserView;

    public UserLoginPresenter(IUserView iUserView) {
        this.iUserView = iUserView;
        gson = new Gson();
    }

    /**
     * 用户登入
     */
    public void login(String userName, String passWord, String sec, int loginWay) {

        // Without a network, netError is reported and no request is built.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // The anonymous callback writes the template here, because a plain local would have to be
        // effectively final.
        final String[] loginurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String result) {
                loginurl[0] = result;
            }
        }, UrlConstant.LOGIN);

        // The sec argument is sent as readTime, and all three fields are in the map before
        // signing.
        MapUtil.putKeyValue(sortMap, "username",userName,
                "password",passWord,
                "readTime",sec);

        // The signature covers the sorted fields, the signing key and the route name, so later
        // changes to the map would not be covered.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/login");
        // Unlike the profile update, the fields are not appended to the query; they travel only in
        // the form body.
        loginurl[0] = String.format(loginurl[0], key);

        OkHttpClientManager.getInstance().
                postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A network failure reaches the view as userFail with an empty message.
                        iUserView.userFail("");
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String msg = jsonObject.get("msg").toString();
                            String code = jsonObject.get("code").toString();

                            // On success, loginWay is passed back unchanged so the view can tell
                            // which login succeeded.
                            if (code.equals("200")){
                                String data = jsonObject.get("data").toString();
                                User user = gson.fromJson(data, User.class);
                                iUserView.userSuccess(user,loginWay);
                            }else {
                                iUserView.userFail(msg);
                            }

                        } catch (JSONException e) {
                            // Only JSONException is caught, so a Gson parse error or an exception
                            // from the view leaves onResponse uncaught.
                            e.printStackTrace();
                        }

                    }
                }, MapUtil.removeBaseKey(sortMap));

    }

    /**
     * 登入微信
     */
    public void loginWeixin(String openid, String nickname, String logo, String sex, String sec, String unionid) {

        // Same offline check as login: netError is reported and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // Holds the template written by the callback below.
        final String[] registerUrl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String result) {
                registerUrl[0] = result;
            }
        }, UrlConstant.USER_WECHAT_LOGIN);

        //游客登入时添加合并字段
        if (MyApp.user != null && MyApp.user.getUserType() == 1) {

            // merge_data enters the map before signing, so the signature covers it along with the
            // account fields.
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec,
                    "unionid",unionid,
                    "merge_data", Constants.LOGIN_TOURISTS_MERGE);
        } else {
            // This branch also covers MyApp.user being null, and it sends the same fields without
            // merge_data.
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec,
                    "unionid",unionid);
        }

        // Signed under the route name for this login, so the template and route must belong to the
        // same endpoint.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/weixinLogin");
        registerUrl[0] = String.format(registerUrl[0], key);

        OkHttpClientManager.getInstance().postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is reported as userFail with an empty message.
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // data is read only for a success code, so an error reply without "data"
                    // still reaches userFail.
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();

                    if (code.equals("200")) {
                        String data = jsonObject.get("data").toString();
                        User user = gson.fromJson(data, User.class);
                        // The fixed 2 identifies this route to the view.
                        iUserView.userSuccess(user, 2);
                    } else {
                        iUserView.userFail(msg);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, as in login.
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(sortMap));

    }

    /**
     * qq登入
     */
    public void loginQq(String openid, String nickname, String logo, String sex, String sec, String accessToken) {
        // No network means netError is reported and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] registerUrl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String result) {
                registerUrl[0] = result;
            }
        }, UrlConstant.QQ_LOGIN);

        //游客登入时添加合并字段
        if (MyApp.user != null && MyApp.user.getUserType() == 1) {
            // The same merge rule as loginWeixin; access_token is this route's extra field.
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec,
                    "access_token",accessToken,
                    "merge_data", Constants.LOGIN_TOURISTS_MERGE);
        } else {
            // Without a userType 1 user, the same six fields are sent without merge_data.
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec,
                    "access_token",accessToken);

        }

        // Signed under this route's own name.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/qqLogin");
        registerUrl[0] = String.format(registerUrl[0], key);

        OkHttpClientManager.getInstance().
                postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        iUserView.userFail("");
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            // As in loginWeixin, data is read only for a success code.
                            String msg = jsonObject.get("msg").toString();
                            String code = jsonObject.get("code").toString();

                            if (code.equals("200")) {
                                String data = jsonObject.get("data").toString();
                                User user = gson.fromJson(data, User.class);
                                // The fixed 3 identifies this route to the view.
                                iUserView.userSuccess(user, 3);
                            } else {
                                iUserView.userFail(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, MapUtil.removeBaseKey(sortMap));

    }

    /**
     * 新浪微博登入
     */
    public void sinaLogin(String openid, String nickname, String logo, String sex, String sec) {
        // Same offline check and early return as the other logins.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] registerUrl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String result) {
                registerUrl[0] = result;
            }
        }, UrlConstant.WEI_BO_LOGIN);

        //游客登入时添加合并字段
        if (MyApp.user != null && MyApp.user.getUserType() == 1) {
            // This route sends only five account fields, plus merge_data for a userType 1 user.
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec,
                    "merge_data", Constants.LOGIN_TOURISTS_MERGE);
        } else {
            MapUtil.putKeyValue(sortMap, "openid",openid,
                    "nickname",nickname,
                    "logo",logo,
                    "sex",sex,
                    "readTime",sec);
        }

        // Signed under this route's own name.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/weiboLogin");
        registerUrl[0] = String.format(registerUrl[0], key);

        OkHttpClientManager.getInstance().
                postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A network failure is reported as userFail with an empty message.
                        iUserView.userFail("");
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String msg = jsonObject.get("msg").toString();
                            String code = jsonObject.get("code").toString();

                            if (code.equals("200")) {
                                String data = jsonObject.get("data").toString();
                                User user = gson.fromJson(data, User.class);
                                // The fixed 4 identifies this route to the view.
                                iUserView.userSuccess(user, 4);
                            } else {
                                iUserView.userFail(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, MapUtil.removeBaseKey(sortMap));

    }

    /**
     * 匿名登入
     */
    public void anonymousLogin() {
        // The request gets an empty map, so no parameters are supplied from here.
        HashMap map = new HashMap<>();
        // The observer is built with iUserView; onStart and onBaseComplete below are left empty.
        HttpManager.getInstance().anonymousLogin(map, new DialogObserver<User>(iUserView) {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(User data, String message) {
                // A success with null data is treated as a failure with an empty message;
                // otherwise the route number is 0.
                if(data != null){
                    iUserView.userSuccess(data, 0);
                }else
                    iUserView.userFail("");
            }

            @Override
            public void onFailMessage(int code, String message) {
                // The server's message goes to the view, and the code is not used.
                iUserView.userFail(message);
            }

            @Override
            public void onBaseComplete() {
            }

        });
    }

}
