/*
 * Talks to the server for a PlanReadView. One call loads the reading-plan data and another records
 * a reading-plan log entry of a given type. Both build their URL from the common URL handed back
 * by MapUtil.getSortMap, formatted with the string MapUtil computes over the parameter map, with
 * the logged-in user's id from MyApp.user added. Each request is sent asynchronously, and the
 * reply becomes a success or failure call on the view. Missing network, transport failures and
 * parse errors are shown as toasts instead of reaching the view.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.PlanReadBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.PlanReadView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class PlanReadPresenter {
    private Gson gson=new Gson();
    /**
     * The view that receives every success and failure result; it is set once in the constructor.
     */
    private PlanReadView planReadView;

    public PlanReadPresenter(PlanReadView planReadView) {
        this.planReadView = planReadView;
    }

    /**
     * The reply is decoded as a whole into PlanReadBean; code 200 passes its data to
     * getPlanReadSuc, and any other code passes msg to getPlanReadFul.
     */
    public void getPlanRead(String countSource) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};

        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.READPLAN);
        // With no logged-in user nothing is added or formatted, and the common URL is requested
        // just as getSortMap returned it.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map,new String[]{"userid",MyApp.user.getUserid()+""});

            if(!TextUtils.isEmpty(countSource)){
                MapUtil.putKeyValue(map,new String[]{"count_source",countSource});
            }

            String str = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY", "task/readPlan");
            // userid is both in the map and in the query; for user 42 the URL gains "&userid=42".
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + MyApp.user.getUserid();

            if(!TextUtils.isEmpty(countSource)){

                checkurl[0]=String.format(checkurl[0],str)+"&count_source="+countSource;;
            }
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    PlanReadBean planReadBean=gson.fromJson(response,PlanReadBean.class);
                    int code=planReadBean.getCode();
                    String msg=planReadBean.getMsg();
                    if(code==200){
                        PlanReadBean.DataBean dataBean=planReadBean.getData();
                        planReadView.getPlanReadSuc(dataBean);
                    }else{
                       planReadView.getPlanReadFul(msg);
                    }
                } catch (Exception e) {
                    // Decode errors show the retry text rather than calling the view.
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.request_error_retry));
                }

            }

        });
    }
    /**
     * Records a plan log entry: userid and type go into the map in one call and into the query in
     * the same order. The view gets msg through getReadPlanLogSuc on code 200 and through
     * getReadPlanLogFul otherwise.
     */
    public void getReadPlanLog(String type) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};
        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.ADDREADPLANLOG);
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map,new String[]{"userid",MyApp.user.getUserid()+"","type",type});
            String str = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY", "task/addReadPlanLog");
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // Unlike getPlanRead, a missing msg throws here and ends in the retry toast.
                    String msg=json.getString("msg");
                    if(code.equals("200")){
                        planReadView.getReadPlanLogSuc(msg);
                    }else{
                        planReadView.getReadPlanLogFul(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.request_error_retry));
                }

            }

        });
    }

}
