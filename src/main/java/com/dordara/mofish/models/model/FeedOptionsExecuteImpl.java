/*
 * Sends user feedback, optionally with image files, to the feedback endpoint and fetches the
 * feedback notice, reporting each outcome to an OptionsPresenterListener. Every public method
 * first checks connectivity and calls netError and returns when there is none. It then gets a
 * sorted parameter map from MapUtil, which also hands back a URL template through a
 * ParameterCallBack, adds the request fields, and derives a signature string from the map. Text
 * feedback and the notice use the signed URL directly, while the upload methods post Params
 * carrying the signature as token, together with the files, to UrlConstant.FEED_BACK. The device
 * text from getInfo goes into every feedback request as info.
 */
package com.dordara.mofish.models.model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.IFeedOptionsExecute;
import com.dordara.mofish.models.intel.OptionsPresenterListener;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Context given at construction is read only by the single-file upload, to look up the channel
 * source.
 */
public class FeedOptionsExecuteImpl implements IFeedOptionsExecute {
    private Context mContext;

    public FeedOptionsExecuteImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void feedOptions(String msg, String set_phone, OptionsPresenterListener presenterListener) {
        // The NetType is read once: TYPE_NONE stops the call here, and any other value is reused
        // by getInfo to pick the network label.
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack store the URL template, because
        // a captured local must be effectively final but an array slot can still change. The lines
        // after getSortMap read it straight away, so they rely on the callback having run by then.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK);
        String info = getInfo(netType);
        // Entries alternate key, value, and they are added before signing so message, contacts and
        // info are part of the signature input.
        MapUtil.putKeyValue(sortMap, new String[]{"message", msg, "contacts", set_phone, "info", info});
        // userid is added only for a signed-in user, and the URL branch below repeats this test so
        // the query carries the same fields that were signed.
        if (MyApp.user != null) MapUtil.putKeyValue(sortMap, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/addFeedback");
        if (MyApp.user != null) {
            // String.format fills the template's placeholder with the signature, then the fields
            // are appended with Uri.encode; the user id is appended as is.
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&message=" + Uri.encode(msg) + "&contacts=" + Uri.encode(set_phone) + "&userid="
                    + MyApp.user.getUserid() + "&info=" + Uri.encode(info);
        } else {
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&message=" + Uri.encode(msg) + "&contacts=" + Uri.encode(set_phone) + "&info=" + Uri.encode(info);
        }
        // The post goes to the signed URL and takes MapUtil.removeBaseKey(sortMap) as its
        // parameters.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is reported through feedFailure with the shared empty-view
                // text, not through netError.
                presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The code is compared as a string: "200" gives feedSuccess with the server's
                    // msg, and any other code gives feedFailure with that msg.
                    if (code.equals("200")) {
                        presenterListener.feedSuccess(msg);
                    } else {
                        presenterListener.feedFailure(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code or msg key only prints the trace, and the
                    // listener is not called.
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }

    /**
     * Builds the info text as three lines, each preceded by CRLF: a network label, Build.MODEL and
     * Build.VERSION.RELEASE. TYPE_WIFI gives the wifi label and every other type gives the second
     * label; TYPE_NONE never reaches here because each caller returns first.
     */
    private String getInfo(NetType netType) {
        String netname = "wifi";
        if (netType == NetType.TYPE_WIFI) {
            netname = "wifi";
        } else {
            netname = "3g或4g";
        }
        String model = android.os.Build.MODEL; // 手机型号
        String version = android.os.Build.VERSION.RELEASE;  // android系统版本号
        Log.i("zhouke", "oncreate:" + netname + ":" + model + ":" + version);
        String info = "\r\n网络:" + netname + "\r\n型号:" + model + "\r\n系统版本:" + version;
        return info;
    }

    /**
     * Single-file upload that sends the feedback fields as Params alongside one file.
     */
    @Override
    public void upLoadFile(String msg, String set_phone, File file, OptionsPresenterListener presenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // The clock is read once so that the same millisecond value goes into the signed map
        // through getSortMapTime and into the time Param; two separate reads could differ and the
        // two would no longer match.
        long time = System.currentTimeMillis();
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMapTime(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK, time + "");
        String info = getInfo(netType);
        // The signed fields match the text feedback: message, contacts and info, plus userid only
        // when a user is signed in.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(sortMap, new String[]{"message", msg, "contacts", set_phone, "userid", MyApp.user.getUserid() + "", "info", info});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"message", msg, "contacts", set_phone, "info", info});
        }
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/addFeedback");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);

        // token carries the signature computed from sortMap. version and device_id come from
        // MyApp, channel_source comes from the analytics library for mContext, and channel comes
        // from the stored ISWOMAN preference, which is empty when it is unset.
        OkHttpClientManager.Param pa1 = new OkHttpClientManager.Param("message", msg);
        OkHttpClientManager.Param pa2 = new OkHttpClientManager.Param("contacts", set_phone);
        OkHttpClientManager.Param pa3 = new OkHttpClientManager.Param("version", MyApp.version);
        OkHttpClientManager.Param pa4 = new OkHttpClientManager.Param("time", time + "");
        OkHttpClientManager.Param pa5 = new OkHttpClientManager.Param("device_id", MyApp.szImei);
        OkHttpClientManager.Param pa6 = new OkHttpClientManager.Param("device_type", "android");
        OkHttpClientManager.Param pa7 = new OkHttpClientManager.Param("token", valueKeyStringMd5);
        OkHttpClientManager.Param pa8 = new OkHttpClientManager.Param("info", info);
        OkHttpClientManager.Param pa9 = new OkHttpClientManager.Param("channel_source", AnalyticsConfig.getChannel(mContext));
        OkHttpClientManager.Param pa10 = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN", ""));
        OkHttpClientManager.Param[] param = null;
        // A signed-in user gets eleven Params, with userid placed after token; otherwise ten are
        // sent.
        if (MyApp.user != null) {
            OkHttpClientManager.Param pa11 = new OkHttpClientManager.Param("userid", MyApp.user.getUserid() + "");
            param = new OkHttpClientManager.Param[]{pa1, pa2, pa3, pa4, pa5, pa6, pa7, pa11, pa8, pa9, pa10};
        } else {
            param = new OkHttpClientManager.Param[]{pa1, pa2, pa3, pa4, pa5, pa6, pa7, pa8, pa9, pa10};
        }
        try {
            // The single file is sent with the type string png. An IOException thrown by postAsyn
            // itself is only printed and produces no listener callback.
            OkHttpClientManager.getInstance().postAsyn(UrlConstant.FEED_BACK, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("zhouke", "上传图片failure:" + e.getMessage());
                    presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg1 = jsonObject.getString("msg");
                        // A "200" code gives feedSuccess with the server's msg, any other code
                        // gives feedFailure, and a JSON error is only printed.
                        if (code.equals("200")) {
                            presenterListener.feedSuccess(msg1);
                        } else {
                            presenterListener.feedFailure(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new File[]{file}, new String[]{"png"}, param);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Multi-file variant with the same signing and Params as the single-file upload; it reads
     * channel_source with the application context and sends every file in the array.
     */
    @Override
    public void upLoadFile(String msg, String set_phone, File[] files, OptionsPresenterListener presenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        long time = System.currentTimeMillis();
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMapTime(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK, time + "");
        String info = getInfo(netType);
        if (MyApp.user != null) {
            MapUtil.putKeyValue(sortMap, new String[]{"message", msg, "contacts", set_phone, "userid", MyApp.user.getUserid() + "", "info", info});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"message", msg, "contacts", set_phone, "info", info});
        }
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "my/addFeedback");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);

        OkHttpClientManager.Param pa1 = new OkHttpClientManager.Param("message", msg);
        OkHttpClientManager.Param pa2 = new OkHttpClientManager.Param("contacts", set_phone);
        OkHttpClientManager.Param pa3 = new OkHttpClientManager.Param("version", MyApp.version);
        OkHttpClientManager.Param pa4 = new OkHttpClientManager.Param("time", time + "");
        OkHttpClientManager.Param pa5 = new OkHttpClientManager.Param("device_id", MyApp.szImei);
        OkHttpClientManager.Param pa6 = new OkHttpClientManager.Param("device_type", "android");
        OkHttpClientManager.Param pa7 = new OkHttpClientManager.Param("token", valueKeyStringMd5);
        OkHttpClientManager.Param pa8 = new OkHttpClientManager.Param("info", info);
        OkHttpClientManager.Param pa9 = new OkHttpClientManager.Param("channel_source", AnalyticsConfig.getChannel(MyApp.appContext));
        OkHttpClientManager.Param pa10 = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN", ""));
        OkHttpClientManager.Param[] param = null;
        if (MyApp.user != null) {
            OkHttpClientManager.Param pa11 = new OkHttpClientManager.Param("userid", MyApp.user.getUserid() + "");
            param = new OkHttpClientManager.Param[]{pa1, pa2, pa3, pa4, pa5, pa6, pa7, pa11, pa8, pa9, pa10};
        } else {
            param = new OkHttpClientManager.Param[]{pa1, pa2, pa3, pa4, pa5, pa6, pa7, pa8, pa9, pa10};
        }
        // Builds one type string per file, all png[], so arr lines up with files by index. For
        // three files arr is {png[], png[], png[]}, and an empty files array gives an empty arr.
        List<String> fileTypes = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String type = "png[]";
            fileTypes.add(type);
        }
        String[] arr = new String[files.length];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = fileTypes.get(i);
        }
        try {
            // Posts every file with its matching arr entry; the response handling is the same as
            // in the single-file upload.
            OkHttpClientManager.getInstance().postAsyn(UrlConstant.FEED_BACK, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("zhouke", "上传图片failure:" + e.getMessage());
                    presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg1 = jsonObject.getString("msg");
                        if (code.equals("200")) {
                            presenterListener.feedSuccess(msg1);
                        } else {
                            presenterListener.feedFailure(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, files, arr, param);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the feedback notice with a signed GET. No fields are added, so only what getSortMap
     * put into the map is signed.
     */
    @Override
    public void getFeedNotice( OptionsPresenterListener presenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETFEED_NOTICE);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "function/getFeedbackNotice");
        // The signature fills the template's placeholder and nothing else is appended to the
        // query.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read before the code check and passed on in its string form, so an
                    // object or array reaches getNoticeInfo as raw JSON text. A missing key or any
                    // parse error drops into the catch and becomes a generic feedFailure.
                    String data = jsonObject.get("data").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        presenterListener.getNoticeInfo(data);
                    } else {
                        presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
                    }
                } catch (Exception e) {
                    presenterListener.feedFailure(MyApp.appContext.getString(R.string.empty_view_text));
                }
            }
        });

    }
}
