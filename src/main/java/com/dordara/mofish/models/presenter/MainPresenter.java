/*
 * Fetches the main screen's data (this week's login days, task completion, banner images and
 * reading length) and refreshes the shared MyApp.user profile, reporting results to the IMainView
 * given at construction. The four fetch methods follow one pattern. Each returns netError when
 * there is no connection. Otherwise it lets MapUtil build a sorted parameter map while a callback
 * hands back a URL template, hashes the map with the endpoint path, formats the hash into the
 * template and appends the same parameters. It then issues an asynchronous GET and turns the JSON
 * reply into at most one view callback. The two profile methods go through HttpManager instead and
 * copy the returned MyInfo into MyApp.user. Apart from the view, the only state is one Gson
 * instance used by the response callbacks.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BannerNewsBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.ReadLengthBean;
import com.dordara.mofish.models.intel.IMainView;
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

public class MainPresenter {
    private IMainView iMainView;
    /**
     * Shared by the getBannerImg and getUserReadLength reply handlers to turn response text into
     * beans.
     */
    private Gson gson = new Gson();
    public MainPresenter(IMainView iMainView) {
        this.iMainView = iMainView;
    }
    public void getUserLoginDaysThisWeek(String userId){
        // Without a connection the view gets the generic empty-view text through netError, and no
        // request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            iMainView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback, which may only capture effectively
        // final locals, store the URL template; the format below relies on the callback having
        // filled it, otherwise the empty string is what gets formatted.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                checkurl[0] = finalUrl;
            }
        }, UrlConstant.GETDAYS_THIS_WEEK);
        MapUtil.putKeyValue(map,"userid",userId);
        // The hash covers the sorted map, here holding only userid, together with the fixed
        // literal and the endpoint path; the same userid is appended to the query next, so the two
        // must stay in step.
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookshelf/signTime");
        // The template from the callback is formatted with the hash, and userid is appended
        // unencoded as the only extra query parameter.
        checkurl[0] = String.format(checkurl[0], md5) +"&userid="+userId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures report the same generic text as the no-network case, but
                // through getFailure rather than netError.
                iMainView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                try {
                    // JSONObject.get throws JSONException when "data" or "code" is absent or the
                    // body is not JSON; the catch only prints it, so the view then gets no
                    // callback at all.
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("data").toString();
                    String code = jsonObject.get("code").toString();
                    // code is compared as text, so a numeric 200 and a string "200" both pass,
                    // because Integer 200 gives "200" from toString; on any other code the "data"
                    // text goes to getFailure as the message.
                    if (code.equals("200")) {
                        iMainView.getLoginDays(msg);
                    } else {
                        iMainView.getFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getUserTaskFin(String userId){
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            iMainView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                checkurl[0] = finalUrl;
            }
        }, UrlConstant.GETUSERTASKFIN);
        MapUtil.putKeyValue(map,"userid",userId);
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "task/getUserTaskFin");
        checkurl[0] = String.format(checkurl[0], md5) +"&userid="+userId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg1 = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Only code 200 produces a callback; any other code, like a parse error,
                    // leaves the view without one.
                    if (code.equals("200")) {
                        // getJSONObject requires "data" to be an object holding both "task" and
                        // "message", or the JSONException path applies; their text is handed on as
                        // adFreeCount and advertising.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String adFreeCount = data.get("task").toString();
                        String advertising = data.get("message").toString();
                        iMainView.getUserTaskFin(adFreeCount,advertising);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getBannerImg(){
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            iMainView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                checkurl[0] = finalUrl;
            }
        }, UrlConstant.GETBANNERIMG);
        // No parameters are added to the map here, so the formatted template is the whole URL.
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/getBannerImg");
        checkurl[0] = String.format(checkurl[0], md5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                BannerNewsBean bnb;
                try {
                    // The whole body is parsed with Gson; the catch covers every Exception,
                    // including the NullPointerException when Gson returns null for an empty body,
                    // so a bad reply is only printed, and a code other than 200 is also dropped
                    // silently.
                    bnb = gson.fromJson(response, BannerNewsBean.class);
                    if (bnb.getCode() == 200){
                        iMainView.getBannerImg(bnb);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fetches the profile through HttpManager with true as its first argument and, on success,
     * copies each field into MyApp.user before telling the view; the failure callbacks are empty,
     * so an error leaves MyApp.user unchanged and the view unnotified.
     */
    public void getMyInfo(int flag){
        HttpManager.getInstance().updateUserInfo(true, new DialogObserver<MyInfo>(null) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onSuccess(MyInfo data, String msg) {
                // A null body is treated like a failure: nothing is copied and the view is not
                // notified.
                if (data != null) {
                        MyApp.user.setRemain(data.getRemain());
                        MyApp.user.setRemain2(data.getRemain2());
                        MyApp.user.setVip_level(data.getVip_level());
                        MyApp.user.setIs_year_payment(data.getIs_year_payment());
                        MyApp.user.setBadge(data.getBadge());
                        MyApp.user.setReadTime(data.getReadTime());
                        MyApp.user.setLevel(data.getLevel());
                        MyApp.user.setMsgnum(data.getMsgnum());
                        MyApp.user.setWeekReadTime(data.getWeekReadTime());

                        MyApp.user.setDiamond(data.getDiamond());
                        MyApp.user.setRecommendedVotes(data.getRecommendedVotes());
                        MyApp.user.setInviteCode(data.getInviteCode());
                        MyApp.user.setIs_sign(data.getIs_sign());
                        MyApp.user.setDayReadTime(data.getDayReadTime());

                     MyApp.user.setVip_status(data.getVip_status());
                     MyApp.user.setVip_due_date(data.getVip_due_date());
                     MyApp.user.setVip_due_date_str(data.getVip_due_date_str());

                    // Called only after every field is copied, so the view reads the refreshed
                    // MyApp.user.
                    iMainView.updateUserInfoSucess();

                }
            }
        });
    }
    public void getUserReadLength(String userId){
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            iMainView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String finalUrl) {
                checkurl[0] = finalUrl;
            }
        }, UrlConstant.USER_READ_LENGTH);
        MapUtil.putKeyValue(map,"userid",userId);
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookshelf/getUserReadLength");
        checkurl[0] = String.format(checkurl[0], md5) +"&userid="+userId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                //json数据处理
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // All three keys are read before code is checked, so a reply lacking "msg"
                    // throws JSONException even when code is 200, and the view gets neither
                    // callback.
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // On success the "data" value, already turned back into text, is parsed a
                        // second time by Gson into a ReadLengthBean.
                        ReadLengthBean readLengthBean = gson.fromJson(data, ReadLengthBean.class);
                        iMainView.getReadLengthSuccess(readLengthBean);
                    } else {
                        iMainView.getReadLengthFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Makes the same copy into MyApp.user as getMyInfo, but passes false as HttpManager's first
     * argument and makes no view callback, so callers must read MyApp.user themselves afterwards.
     */
    public void updateUserInfo(){
        HttpManager.getInstance().updateUserInfo(false, new DialogObserver<MyInfo>(null) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {

            }

            @Override
            public void onSuccess(MyInfo data, String msg) {
                if (data != null) {
                    MyApp.user.setRemain(data.getRemain());
                    MyApp.user.setRemain2(data.getRemain2());
                    MyApp.user.setVip_level(data.getVip_level());
                    MyApp.user.setIs_year_payment(data.getIs_year_payment());
                    MyApp.user.setBadge(data.getBadge());
                    MyApp.user.setReadTime(data.getReadTime());
                    MyApp.user.setLevel(data.getLevel());
                    MyApp.user.setMsgnum(data.getMsgnum());
                    MyApp.user.setWeekReadTime(data.getWeekReadTime());
                    MyApp.user.setDiamond(data.getDiamond());
                    MyApp.user.setRecommendedVotes(data.getRecommendedVotes());
                    MyApp.user.setInviteCode(data.getInviteCode());
                    MyApp.user.setIs_sign(data.getIs_sign());
                    MyApp.user.setDayReadTime(data.getDayReadTime());

                    MyApp.user.setVip_status(data.getVip_status());
                    MyApp.user.setVip_due_date(data.getVip_due_date());
                    MyApp.user.setVip_due_date_str(data.getVip_due_date_str());

                }
            }
        });
    }
}
