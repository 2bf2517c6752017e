/*
 * Requests a user's star recommendation record with a signed GET and routes the reply to
 * StarRecommendRecordView by response code. channelType and expendType are always sent.
 * countSource is sent only when it is non-empty. Code 200 delivers the data part, 500 delivers the
 * whole bean, and other codes show the server message as a toast.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.MyStartRecordGridViewBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.StarRecommendRecordView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class StarRecommendRecordPresenter{

    private StarRecommendRecordView starRecommendRecordView;
    private final Gson gson = new Gson();


    public StarRecommendRecordPresenter(StarRecommendRecordView starRecommendRecordView) {

        this.starRecommendRecordView = starRecommendRecordView;
    }

    public void getMyStarRecord(String userid ,String channelType , String expendType , String countSource) {

        // With no network, only a toast is shown. The view gets no callback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.GETMYSTARRECORD);
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid, "channel_type", channelType, "expend_type", expendType});
        // countSource is signed only when it is non-empty. The URL uses the same check below, so
        // the signed set and the query stay in step.
        if(!TextUtils.isEmpty(countSource)){
            MapUtil.putKeyValue(checkMap,new String[]{"count_source",countSource});
        }
        // The sign is computed after the optional key, so it covers count_source whenever that key
        // is sent.
        String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "my/getMyStarRecord");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&channel_type=" + channelType + "&expend_type=" + expendType;
        if(!TextUtils.isEmpty(countSource)){
            // Appends count_source under the same condition that added it to the map.
            checkurl[0]=String.format(checkurl[0],sign) +"&count_source=" + countSource;
        }

        OkHttpClientManager.getInstance().getAsyn((checkurl[0]), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is reported through Error with the retry message.
                starRecommendRecordView.Error(MyApp.appContext.getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(String response) {
                try {
                    MyStartRecordGridViewBean starRecord = gson.fromJson(response,MyStartRecordGridViewBean.class);
                    // The code is compared as a number. Only 200 and 500 reach the view's result
                    // callbacks.
                    if (starRecord.getCode() == 200){
                        MyStartRecordGridViewBean.DataBean data = starRecord.getData();
                        starRecommendRecordView.starRecommendRecordSuc(data);
                    }else if (starRecord.getCode() == 500){
                        // The response is parsed a second time, and the whole bean, not just its
                        // data, is passed on for code 500.
                        MyStartRecordGridViewBean starRecord1 = gson.fromJson(response,MyStartRecordGridViewBean.class);
                        starRecommendRecordView.starRecommendRecordFul(starRecord1);
                    }else {
                        // Any other code shows the server message as a toast without telling the
                        // view.
                        ToastUtils.showSingleToast(starRecord.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures, or a null bean at getCode, end up here and are reported
                    // through Error.
                    starRecommendRecordView.Error(MyApp.appContext.getString(R.string.request_fauil_retry));
                    e.printStackTrace();
                }

            }
        });
    }
}
