/*
 * Sends a profile update signed over the current user's id, nickname, sex and age, then picks one
 * of two POST paths: plain fields when no avatar file is given, or an upload of the file when one
 * is. Both reply handlers treat code "200" as success. On success they store the remembered
 * nickname into MyApp.user, notify the "AccountFragment" observer with "PerfectDataActivity", and
 * move on to MainActivity. Other codes dismiss the loading indicator and toast the server's
 * message.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PerfectDataActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Saves nickname, sex, age and an optional avatar. context is cast to PerfectDataActivity when a
 * response or failure arrives, so it must be one.
 */
public class PerfectDataPresenter {
    private Context context;
    /**
     * Set by updateUserXx and read by the reply handlers, so a second call made before the first
     * reply arrives makes both handlers store the newer nickname.
     */
    private String nikeName;
    public PerfectDataPresenter(Context context){
        this.context = context;
    }
    public void updateUserXx(String nikename,String sex,String info,File file){
        this.nikeName = nikename;
        // The id is turned into a string so the same text can go into the hashed map and into the
        // query.
        String userId =""+MyApp.user.getUserid();
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                checkurl[0] = finalUrl;
            }
        }, UrlConstant.UPDATE_USER_INFO);
        MapUtil.putKeyValue(map, "userid", userId, "nickname", nikename, "sex", sex, "age", info);
        // The hash covers the four fields in the map, so the query below must repeat exactly the
        // same values; the nickname is encoded so that the server decodes it back to them.
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "my/setMyInfo");
        checkurl[0] = String.format(checkurl[0], md5) + "&userid=" + userId + "&nickname=" + Uri.encode(nikename) + "&sex=" + sex + "&age=" + info;
        // Without a file the fields travel both in the query and as request parameters from the
        // map; with a file they travel only in the query, since dataHead receives just the URL.
        if (file == null) {
            msgData(checkurl[0], map);
        } else {
            dataHead(checkurl[0], file);
        }
    }
    private void msgData(final String requestUrl, Map<String, String> param){
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(requestUrl, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((PerfectDataActivity)context).disCustomLoading();
                // Any transport failure dismisses the loading indicator and shows the generic
                // empty-view text.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if (code.equals("200")){
                        ObservableManager.newInstance().notify("AccountFragment","PerfectDataActivity");
                        MyApp.user.setUsername(nikeName);
                        // If MainActivity is already open this screen simply finishes; otherwise
                        // MainActivity is started and this activity stays open, and on this
                        // success path the loading indicator is never dismissed.
                        if (MyApp.isActivityExist(MainActivity.class)) {
                            ((PerfectDataActivity)context).finish();
                        } else {
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                        ToastUtils.showSingleToast(msg);
                    }else{
                        ((PerfectDataActivity)context).disCustomLoading();
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },MapUtil.removeBaseKey(param));
    }
    private void dataHead(String requestUrl,File headFile){
        try {
            OkHttpClientManager.getInstance();
            OkHttpClientManager.postAsyn(requestUrl, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ((PerfectDataActivity)context).disCustomLoading();
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // Unlike msgData, success here dismisses the loading indicator first,
                        // starts MainActivity only when it is absent, and always finishes this
                        // activity.
                        if (code.equals("200")){
                            ((PerfectDataActivity)context).disCustomLoading();
                            MyApp.user.setUsername(nikeName);
                            ObservableManager.newInstance().notify("AccountFragment","PerfectDataActivity");
                            if (!MyApp.isActivityExist(MainActivity.class)) {
                                context.startActivity(new Intent(context, MainActivity.class));
                            }
                            ((PerfectDataActivity)context).finish();
                            ToastUtils.showSingleToast(msg);
                        }else{
                            ((PerfectDataActivity)context).disCustomLoading();
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new File[]{headFile}, new String[]{"png"});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
