/*
 * Fetches a user's monthly sign-in record with one signed GET request and reports the result to
 * ISignDetailView. The response is checked for code "200" and a "data" object before the whole
 * body is parsed into SignInfoBean.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.SignInfoBean;
import com.dordara.mofish.models.intel.ISignDetailView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class SignPresenter {
    private ISignDetailView iSignDetailView;
    private Gson gson = new Gson();

    public SignPresenter(ISignDetailView iSignDetailView) {
        this.iSignDetailView = iSignDetailView;
    }

    public void getSignInfo(String userid){
        // With no network, netError is called and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            iSignDetailView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.GET_MONTH_SIGN);
        // The userid is signed here and appended below under the same key, so the query matches
        // the signed set.
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "bookshelf/getMonthSign");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is reported as getSignFailure with the offline text.
                iSignDetailView.getSignFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get() throws when "msg" or "code" is missing. The toString calls let a
                    // numeric 200 and a string "200" compare equally.
                    Object code = jsonObject.get("msg");
                    String msg = code.toString();
                    Object code1 = jsonObject.get("code");
                    if(code1.toString().equals("200")){
                        // 没有 data 时抛出异常
                        jsonObject.getJSONObject("data");
                        // The whole response is parsed, not only "data", so SignInfoBean must map
                        // the top-level fields.
                        SignInfoBean signinfo = gson.fromJson(response, SignInfoBean.class);
                        iSignDetailView.getSignDetail(signinfo);
                    }else{
                        iSignDetailView.getSignFailure(msg);
                    }
                }catch (Exception e){
                    // Any parsing exception is only printed. The view gets no callback in that
                    // case.
                    e.printStackTrace();
                }
            }
        });

    }


}
