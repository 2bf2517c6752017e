/*
 * Adds shared device, app and user parameters to every outgoing request and signs it with an MD5
 * token. initPost builds the new request. Common values go into the query string unless the
 * request already carries that name, and then the request's own parameters are merged in. The
 * sorted map is flattened into a string, a constant and the path after UrlConstant.URL are
 * appended, and the hash is added as token. If anything in that step throws, intercept sends the
 * original request unchanged.
 */
package com.dordara.mofish.common.http.retrofit;

import android.text.TextUtils;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.util.ChannelUtil;
import com.dordara.mofish.util.MD5;
import com.dordara.mofish.util.SpUtil;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class UserAgentInterceptor implements Interceptor {

    private void addHeader(Request.Builder builder) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        HttpUrl.Builder HttpUrlBuilder =originalRequest.url().newBuilder();
        Request.Builder addsign = initPost(originalRequest);
        builder = addsign != null ? addsign : builder;
        addHeader(builder);
        Request request = builder.build();
        return chain.proceed(request);

    }

    // 追加公共参数并按参数计算签名 token；失败时返回 null
    private Request.Builder initPost(Request originalRequest) {
        try {
            Request.Builder builder = originalRequest.newBuilder();
            HttpUrl.Builder urlBuilder =  originalRequest.url().newBuilder();
            String url = originalRequest.url().toString();
            HttpUrl httpUrl = originalRequest.url();

            String time = String.valueOf(System.currentTimeMillis());
            String version = MyApp.version;
            String device_id = MyApp.szImei;
            String _android_id = MyApp.androidId;
            String _mac = MyApp.mac;
            String _ocena_did = MyApp._ocena_did;
            String _ocena_iid = MyApp._ocena_iid;
            String _ocena_ssid = MyApp._ocena_ssid;
            String _oaid = MyApp._oaid;
            // A missing umid is fetched from UMConfigure and stored back into MyApp, with null
            // turned into an empty string.
            if (TextUtils.isEmpty(MyApp._umid)) {
                MyApp._umid = UMConfigure.getUMIDString(MyApp.appContext);
                if (MyApp._umid == null) {
                    MyApp._umid = "";
                }

            }
            String _umid = MyApp._umid;
            // channel is 2 when the stored gender preference is woman and 1 otherwise, with man as
            // the default.
            String channel = SpUtil.getInstance().getString("sp_gender", "man").equals("woman")?"2":"1";
            String channel_source = ChannelUtil.getChannel(MyApp.appContext);
            String userId = "";
            if (MyApp.user != null) {
                userId = "" + MyApp.user.getUserid();
            }
            String lang = Locale.getDefault().getLanguage();

            TreeMap<String,String> paramsMap = new TreeMap<>();
            paramsMap.put("time", time); // 时间戳
            paramsMap.put("version", version); // 应用版本号
            paramsMap.put("device_id", device_id); // imei
            paramsMap.put("_android_id", _android_id); // android id
            paramsMap.put("_mac",_mac);
            paramsMap.put("device_type", "android"); // 设备类型
            paramsMap.put("_ocena_did",_ocena_did);
            paramsMap.put("_ocena_iid",_ocena_iid);
            paramsMap.put("_ocena_ssid",_ocena_ssid);
            paramsMap.put("_oaid",_oaid);
            paramsMap.put("_umid",_umid);
            paramsMap.put("channel",channel);
            paramsMap.put("ac_key", "bW9maXNoCg==");
            paramsMap.put("userid",userId);
            paramsMap.put("lang",lang);

            // Without a channel source, channel_source is left out and td_channelid falls back to
            // guanwang.
            if (!TextUtils.isEmpty(channel_source)){
                paramsMap.put("channel_source",channel_source); // 渠道号
                paramsMap.put("td_channelid",channel_source);
            } else {
                paramsMap.put("td_channelid","guanwang");
            }



            // A name the request already sends takes precedence: it is dropped from the common map
            // so it is not added twice. A POST body that is not a FormBody throws here, and the
            // whole step falls back to null.
            if ("POST".equals(originalRequest.method())) {
                FormBody formBody = (FormBody) originalRequest.body();
                for (int i = 0; i < formBody.size(); i++) {
                    if (paramsMap.containsKey(formBody.name(i))) {
                        paramsMap.remove(formBody.name(i));
                    }
                }
            } else {
                for (String key : httpUrl.queryParameterNames()) {
                    if (paramsMap.containsKey(key)) {
                        paramsMap.remove(key);
                    }
                }
            }


            // Only the common parameters go into the URL; for POST the form fields stay in the
            // body.
            for (String str : paramsMap.keySet()) {
                urlBuilder.addEncodedQueryParameter(str, paramsMap.get(str));
            }


            // The request's own fields are then merged back, so the signature covers both common
            // and request parameters.
            if ("POST".equals(originalRequest.method())) {
                FormBody formBody = (FormBody) originalRequest.body();
                for (int i = 0; i < formBody.size(); i++) {
                    paramsMap.put(formBody.name(i), formBody.value(i));
                }
            } else {
                for (String key : httpUrl.queryParameterNames()) {
                    paramsMap.put(key, httpUrl.queryParameter(key));
                }
            }

            // sortMapByKey re-sorts by natural String order, the same order the TreeMap already
            // has.
            paramsMap = (TreeMap<String, String>) sortMapByKey(paramsMap);
            StringBuffer buff = new StringBuffer();

            // Each entry appends its value and then its key, in key order. For example, lang=en
            // and time=123 give enlang123time.
            Iterator it = paramsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String keyStr = entry.getValue() + "";
                String valueStr = entry.getKey() + "";
                buff.append(keyStr + valueStr);
            }
            buff.append("YOUR_SIGN_SALT");

            // The path after the base URL is appended, skipping one character past
            // UrlConstant.URL. For GET the query string is cut off first, while for POST the whole
            // remainder is used. A URL not under the base, or with nothing past it, adds no path.
            if (url.contains(UrlConstant.URL) && url.length() > UrlConstant.URL.length() + 1) {
                if ("POST".equals(originalRequest.method())) {
                    String tamp = url.substring(UrlConstant.URL.length() + 1);
                    buff.append(tamp);
                } else {
                    String[] splits = url.split("\\?");
                    String tamp = splits[0].substring(UrlConstant.URL.length() + 1);
                    buff.append(tamp);
                }
            }
            // The token is added last, so it is not part of the string it signs.
            urlBuilder.addEncodedQueryParameter("token", MD5.md5(buff.toString()));
            Request.Builder resultBuilder;
            // POST bodies are rebuilt from the form's encoded text with a form-urlencoded UTF-8
            // content type.
            if ("POST".equals(originalRequest.method())) {
                String postbodyString = bodyToString((FormBody)originalRequest.body()) ;
                HttpUrl url_post = urlBuilder.build();
                       String url11 = url_post.url().toString();
                resultBuilder = builder
                        .url(url_post).
                                post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postbodyString));
            } else {
                HttpUrl url_get = urlBuilder.build();
                String url11 = url_get.url().toString();
                resultBuilder = builder
                        .url(url_get);
            }

            return resultBuilder;

        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Returns a new key-sorted TreeMap copy, or null for a null or empty map.
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {

        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, String> sortMap = new TreeMap<String, String>(
                new Comparator<String>() {
                    public int compare(String key1, String key2) {
                        return key1.compareTo(key2);
                    }
                });
        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Reads a request body into a UTF-8 string. A null body gives an empty string, and a write
     * failure gives a fixed message instead.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

}
