/*
 * Sends three signed GET requests that concern the whole app: a read counter for a book, a refresh
 * of the signed-in user's profile, and a lookup of start-up activities. Each method gets a base
 * URL and a sorted parameter map from MapUtil.getSortMap and signs the map with
 * MapUtil.getValueKeyStringMd5. It then puts the signature into the URL with String.format and
 * appends the same parameters as query text. Results land in state shared through MyApp: profile
 * fields go into MyApp.user, and an activity list opens a dialog screen from MyApp's current
 * activity. Callers get nothing back, and failures end at most in a printed stack trace.
 */
package com.dordara.mofish.models.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.DialogsFirstActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BaseAppPresenter {

    /**
     * One Gson instance, used by getMyInfo inside a ThreadManager task and by getActivity inside
     * the HTTP callback.
     */
    private Gson gson = new Gson();

    /**
     * 阅读计数
     * @param bookStr
     */
    public void addCounter(final String bookStr){
        // The payload is a one-key JSON object that maps the book string to "1". For bookStr "42"
        // it is {"42":"1"}, which URLEncoder turns into %7B%2242%22%3A%221%22%7D for the query.
        String userJson="{\""+ bookStr+"\":\"1\"}";
        String data= URLEncoder.encode(userJson);

        // A one-element array lets the anonymous ParameterCallBack, which cannot assign a captured
        // local, hand the base URL back to this method.
        final String checkurl[] = {""};
        // With no network the user sees the empty-view text as a toast, and no request is sent.
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
            Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.ADDCOUNTER);
            // The map, and so the signature, holds the raw JSON, while the query string carries
            // the URL-encoded copy built above.
            MapUtil.putKeyValue(map, "data",userJson);
            String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "function/addCounter");
            // The URL returned through the callback serves as a format pattern, and the signature
            // is filled in before any extra parameters are appended.
            checkurl[0] = String.format(checkurl[0], sign);
            checkurl[0] += "&"+ "data" + "=" + data;
        // Both callbacks are empty, so the count is fire-and-forget and a failed request is
        // neither retried nor reported.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });


    }

    /**
     * 获取个人数据
     * @param userId
     */
    public void getMyInfo(String userId){
        if (gson==null){
            gson= new Gson();
        }
        final String checkurl[] = {""};
       Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_INFO);
        // The user id is put into the map before signing and is appended unencoded afterwards, so
        // the signature and the query carry the same value.
        MapUtil.putKeyValue(map,"userid", userId);
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], sign);
        checkurl[0] = checkurl[0] + "&" + "userid" + "="  + userId;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {
                // Parsing and the update of MyApp.user run as a ThreadManager task rather than in
                // the HTTP callback. No result is sent back, so readers of MyApp.user see the new
                // values only after this task has run.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            String data = obj.getString("data");
                            // Any code other than "200" leaves MyApp.user unchanged. A missing
                            // "code" or "data" key, or a null MyApp.user, throws and is caught
                            // below.
                            if (code.equals("200")){
                                MyInfo info= gson.fromJson(data,MyInfo.class);

                                //////个人信息保存在本地
                                MyApp.user.setRemain(info.getRemain());
                                MyApp.user.setRemain2(info.getRemain2());
                                MyApp.user.setVip_level(info.getVip_level());
                                MyApp.user.setIs_year_payment(info.getIs_year_payment());
                                MyApp.user.setBadge(info.getBadge());
                                MyApp.user.setReadTime(info.getReadTime());
                                MyApp.user.setLevel(info.getLevel());
                                MyApp.user.setMsgnum(info.getMsgnum());
                                MyApp.user.setWeekReadTime(info.getWeekReadTime());
                                MyApp.user.setDiamond(info.getDiamond());
                                MyApp.user.setRecommendedVotes(info.getRecommendedVotes());
                                MyApp.user.setInviteCode(info.getInviteCode());
                                MyApp.user.setIs_sign(info.getIs_sign());
                                MyApp.user.setDayReadTime(info.getDayReadTime());
                                MyApp.user.setVip_status(info.getVip_status());
                                MyApp.user.setVip_due_date(info.getVip_due_date());
                                MyApp.user.setVip_due_date_str(info.getVip_due_date_str());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取首页活动--启动
     * @param type
     */
    public void getActivity(String type){

        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETACTIVITY);
        // Both type and the current user id are signed and then appended in the same order.
        // getUserid() is turned into text with +"" for the map.
        MapUtil.putKeyValue(map,"type",type,"userid",MyApp.user.getUserid()+"");
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "activity/getActivity");
        checkurl[0] = String.format(checkurl[0], sign);
        checkurl[0] = checkurl[0] + "&" + "type" + "="  + type;
        checkurl[0] = checkurl[0] + "&" + "userid" + "="  + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    ActivityTaskBean bean= gson.fromJson(response, ActivityTaskBean.class);
                    // Only a 200 response with at least one activity opens DialogsFirstActivity.
                    // An empty list or any other code shows nothing.
                    if (bean.getCode()==200){
                        List<ActivityTaskBean.DataBean> list= bean.getData();
                        if (list.size()>0){
                            Intent intent = new Intent(MyApp.getCurrentActivity(), DialogsFirstActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole list travels as one Serializable extra named "dataBean",
                            // inside a Bundle stored under "bundle". The dialog screen reads it
                            // back through those two keys.
                            bundle.putSerializable("dataBean", (Serializable) list);
                            intent.putExtra("bundle", bundle);
                            // The dialog is started from whatever MyApp reports as the current
                            // activity when the response arrives, not from the caller.
                            MyApp.getCurrentActivity().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
