/*
 * Requests a lottery token and checks the last payment order for the current user, reporting to a
 * LotteryListener or through toasts. Both methods read MyApp.user's id for the signed map and the
 * query, so callers need a signed-in user. Each method checks connectivity first, signs the map
 * from MapUtil, and appends userid to the captured URL template. Network problems and non-success
 * codes are mostly shown as toasts rather than sent to the listener.
 */
package com.dordara.mofish.models.model;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.LotteryExecute;
import com.dordara.mofish.models.intel.LotteryListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryExecuteImpl implements LotteryExecute {
    private Gson gson= new Gson();

    @Override
    public void getLottery(final LotteryListener lotteryListener) {
        // With no network, only a toast is shown and the listener is never called.
        NetType netType = NetUtils.checkNet();
        if (netType==NetType.TYPE_NONE){
            ToastUtils.showSingleToast( MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.LOTTERYDRAW);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "activity/getLotteryToken");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + MyApp.user.getUserid();
        // Posts to the signed URL with MapUtil.removeBaseKey(sortMap) as its parameters. The
        // fields below belong to this callback instance and hold one response's parsed values.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            private Object data;
            private String msg;
            private String code;

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    data = jsonObject.get("data");
                    msg = jsonObject.get("msg").toString();
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    // Returning after the toast keeps the code check below from running while the
                    // fields are still unset.
                    e.printStackTrace();
                    ToastUtils.showSingleToast("请求数据异常..");
                    return;
                }
                // A "200" code passes data as whatever JSON type it is, and any other code shows
                // the server's msg as a toast.
                if (code.equals("200")) {
                       lotteryListener.getLotterySuc(data);
                } else {
                    ToastUtils.showSingleToast(msg);
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }

    @Override
    public void getCheckLastOrder(final LotteryListener lotteryListener) {
        NetType netType = NetUtils.checkNet();
        if (netType==NetType.TYPE_NONE){
            ToastUtils.showSingleToast( MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.CHECKLASTORDER);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "pay/checkLastOrder");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" +MyApp.user.getUserid();
        // Checks the last order with a signed GET that carries only userid.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            private JSONObject data;
            private String msg;
            private String code;
            String coin_nums,send_xsb;

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // optJSONObject gives null when data is missing or is not an object, and then
                    // coin_nums and send_xsb stay null. optString gives empty text for a missing
                    // key.
                    data = jsonObject.optJSONObject("data");
                    msg = jsonObject.get("msg").toString();
                    code = jsonObject.get("code").toString();
                    if (data!=null){
                        coin_nums = data.optString("coin_nums");
                        send_xsb = data.optString("send_xsb");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "200" calls getCheckLastOrder with msg and both values, "201" calls
                // getCheckLastOrderFail with msg, and any other code produces nothing.
                if (code.equals("200")) {
                    lotteryListener.getCheckLastOrder(msg,coin_nums,send_xsb);
                } else if (code.equals("201")) {
                    lotteryListener.getCheckLastOrderFail(msg);

                }
            }
        });
    }
}
