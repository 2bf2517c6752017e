/*
 * Sends two signed requests, a profile update and a user lookup, and hands each result to the
 * IUpdateUserView given at construction. Each request gets a URL template from MapUtil.getSortMap
 * through a ParameterCallBack that stores it in a one-element array. It then adds its fields to
 * the returned map, computes a signature from that map and formats the signature into the
 * template. The profile update then either uploads the avatar file or posts the map as a form, and
 * the lookup uses a GET. A reply with code 200 becomes a bean passed to the view's success method;
 * any other code sends the reply's msg to the failure method.
 */
package com.dordara.mofish.models.presenter;

import android.net.Uri;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.PhoneUserBean;
import com.dordara.mofish.models.bean.UpdateUserBean;
import com.dordara.mofish.models.intel.IUpdateUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 更新用户信息
 */
public class UpdateUserPresenter {
    /**
     * Set once in the constructor and never replaced; every response callback in this class
     * reports through it.
     */
    private IUpdateUserView iUpdateUserView;

    /**
     * One Gson instance is reused to turn each reply's data into a bean.
     */
    private Gson gson;

    public UpdateUserPresenter(IUpdateUserView iUpdateUserView) {
        gson = new Gson();
        this.iUpdateUserView = iUpdateUserView;
    }

    /**
     * 更新用户信息，传入头像文件时一并上传头像
     */
    public void updateUserXx(String nickname, String sex, String ages, String likeFictionArr
            , File userImg) {
        // MyApp.user must be set before this is called, or this line throws; the empty-string
        // prefix turns the id into a String.
        String userId = "" + MyApp.user.getUserid();
        // A one-element array lets the anonymous callback store the template, since a plain local
        // would have to be effectively final.
        final String[] checkurl = {""};

        // The template is formatted right after this call, so the code relies on the callback
        // having run before getSortMap returns.
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDATE_USER_INFO);

        // Arguments alternate key and value, so all five profile fields enter the map before it is
        // signed.
        MapUtil.putKeyValue(sortMap, "userid",userId,
                "nickname",nickname,
                "sex",sex,
                "age",ages,
                "preference",likeFictionArr);

        // The signature covers the sorted map together with the signing key and the route name, so
        // every field must be added before this line.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "my/setMyInfo");
        // The signature fills the format specifier in the template. The query string then repeats
        // the signed fields, appending each value URL-encoded.
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userId + "&nickname=" + Uri.encode(nickname) + "&sex=" + Uri.encode(sex) + "&age=" + Uri.encode(ages) + "&preference=" +
                Uri.encode(likeFictionArr);


        // Without a file the map is posted as form fields; with a file, only the URL goes to the
        // upload, and its query already carries every field.
        if (userImg == null) {
            msgData(checkurl[0],sortMap);
        } else {
            dataHead(checkurl[0], userImg);
        }
    }

    /**
     * 上传头像图片并更新用户信息
     */
    private void dataHead(String url, File userImg) {
        // An IOException while setting up the upload is only printed, and the view gets no
        // callback.
        try {
            OkHttpClientManager.getInstance().
                    postAsyn(url, new OkHttpClientManager.StringCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure only shows a toast: neither updateUserSuccess nor
                            // updateUserFailure is called.
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                        }

                        @Override
                        public void onResponse(String result) {
                            try {
                                // Unparseable JSON or a missing msg or code throws JSONException,
                                // which the catch below only prints.
                                JSONObject jsonObject = new JSONObject(result);

                                // data is read only on success, so an error reply without it
                                // still reaches updateUserFailure.
                                String msg = jsonObject.get("msg").toString();
                                String code = jsonObject.get("code").toString();

                                // The code is compared as text; a numeric 200 in the JSON still
                                // matches, because toString gives "200".
                                if (code.equals("200")) {
                                    String data = jsonObject.get("data").toString();
                                    UpdateUserBean userBean = gson.fromJson(data, UpdateUserBean.class);
                                    iUpdateUserView.updateUserSuccess(userBean, msg);
                                } else {
                                    iUpdateUserView.updateUserFailure(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new File[]{userImg}, new String[]{"png"});
        } catch (IOException e) {
            // No view callback on this path either.
            e.printStackTrace();
        }
    }

    /**
     * 不带头像，以表单参数更新用户信息
     */
    private void msgData(String url, Map<String, String> map) {
        // The form body is the map after MapUtil.removeBaseKey, so only the entries that method
        // leaves are sent as fields.
        OkHttpClientManager.getInstance().
                postAsyn(url, new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String msg = jsonObject.get("msg").toString();
                            String code = jsonObject.get("code").toString();
                            // As in dataHead, data is read only on success, so an error reply
                            // without it still reaches updateUserFailure.
                            if (code.equals("200")) {
                                String data = jsonObject.get("data").toString();
                                UpdateUserBean userBean = gson.fromJson(data, UpdateUserBean.class);
                                iUpdateUserView.updateUserSuccess(userBean, msg);
                            } else {
                                iUpdateUserView.updateUserFailure(msg);
                            }
                        } catch (Exception e) {
                            // Any exception, including one thrown by the view's callbacks, is only
                            // printed here.
                            e.printStackTrace();
                        }
                    }
                }, MapUtil.removeBaseKey(map));
    }

    /**
     * 获取用户信息
     */
    public void getUserData(String ids) {
        // Without a network it shows a toast and returns before building any request, so the view
        // gets no callback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};

        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETUSERDATA);

        MapUtil.putKeyValue(sortMap, "userid",ids);

        String key = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/getUserData");
        // userid travels only in the signed URL's query, because getAsyn sends no body.
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + ids;
        OkHttpClientManager.getInstance().
                getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                    // A network failure is ignored, so the view receives neither getUserDataSuc
                    // nor getUserDataFul.
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            // The whole reply is mapped to PhoneUserBean, and its code is read as
                            // an int rather than compared as text.
                            PhoneUserBean userBean = gson.fromJson(result,
                                    PhoneUserBean.class);
                            String msg = userBean.getMsg();
                            int code = userBean.getCode();

                            if (code == 200) {
                                PhoneUserBean.DataBean data = userBean.getData();
                                iUpdateUserView.getUserDataSuc(data);
                            } else {
                                iUpdateUserView.getUserDataFul(msg);
                            }
                        } catch (Exception e) {
                            // Any parse or callback error reaches the view as getUserDataFul with
                            // an empty message.
                            iUpdateUserView.getUserDataFul("");
                        }
                    }
                });
    }
}
