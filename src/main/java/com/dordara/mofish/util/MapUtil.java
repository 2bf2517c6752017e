/*
 * No state is kept; every call builds new maps and strings from MyApp's static fields, the cached
 * channel and SpUtil. Because the common map is a TreeMap, the query template and the signature
 * follow the same ascending key order. removeBaseKey drops the keys that getSortMapTime added.
 */
package com.dordara.mofish.util;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.intel.ParameterCallBack;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed parameter maps of the direct OkHttp calls.
 * <p>
 * {@link #getSortMap} puts the common parameters (time, version, device_id, device_type,
 * channel_source, channel) into a map sorted by key, and hands the caller a URL template through
 * the callback: the url as given, the common parameters as a query, and "token=%s" last. The
 * caller adds its own parameters with putKeyValue, signs with {@link #getValueKeyStringMd5} and
 * fills the template with String.format(template, sign). For POST requests the form body is
 * {@link #removeBaseKey}(map), since the common parameters already travel in the query.
 * <p>
 * The signature is the one UserAgentInterceptor computes: md5 over value + key of every entry
 * in key order, then the salt, then the path.
 */
public class MapUtil {

    /** The common parameters every map starts with; removeBaseKey takes these out again. */
    private static final String[] BASE_KEYS = {"time", "version", "device_id", "device_type", "channel_source", "channel"};

    @SuppressWarnings("rawtypes")
    public static Map getSortMap(ParameterCallBack callBack, String url) {
        // time is epoch milliseconds as a decimal string.
        return getSortMapTime(callBack, url, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same as getSortMap with a given "time" value, for callers that send the same timestamp
     * elsewhere too. The map is raw because callers hold it as Map&lt;String, String&gt; or
     * Map&lt;String, Object&gt;; it only ever holds strings.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map getSortMapTime(ParameterCallBack callBack, String url, String time) {
        // Ascending key order makes the query read channel, channel_source, device_id,
        // device_type, time, version.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", time);
        map.put("version", valueOf(MyApp.version));
        map.put("device_id", valueOf(MyApp.szImei));
        map.put("device_type", "android");
        map.put("channel_source", valueOf(ChannelUtil.getChannel(MyApp.appContext)));
        SpUtil spUtil = SpUtil.getInstance();
        // If SpUtil has no instance yet, channel is sent as an empty value rather than left out,
        // so the key set stays fixed.
        map.put("channel", spUtil != null ? valueOf(spUtil.getString("ISWOMAN", "")) : "");

        // Parameters are appended directly after url, so url must already end in '?' or '&'.
        // Example: "list?" gives
        // "list?channel=A&channel_source=B&device_id=C&device_type=android&time=T&version=V&token=%s".
        StringBuilder template = new StringBuilder(url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A '%' in a value would break the caller's String.format, so it is doubled.
            template.append(entry.getKey()).append('=').append(entry.getValue().replace("%", "%%")).append('&');
        }
        // %s is the only format slot left, and the caller fills it with the signature.
        template.append("token=%s");
        if (callBack != null) {
            // The callback receives the template before the caller adds its own parameters, so
            // those parameters appear only in the map and the signature, never in this template.
            callBack.commonUrlParameter(template.toString());
        }
        return map;
    }

    /** Puts key/value pairs: keyValues holds key1, value1, key2, value2... An odd last key is ignored. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putKeyValue(Map map, String... keyValues) {
        if (map == null || keyValues == null) {
            return;
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Existing keys are overwritten, including the common ones, so the later value is the
            // one that gets signed.
            map.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /**
     * md5 of value + key for every entry in ascending key order, followed by salt and then path.
     * For example {b=2, a=1} with salt "S" and path "x/y" signs "1a2bSx/y".
     */
    @SuppressWarnings("rawtypes")
    public static String getValueKeyStringMd5(Map map, String salt, String path) {
        // Copying into a TreeMap with String keys gives ascending order whatever map type the
        // caller passed. Keys that become the same string keep only the last value.
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                sorted.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        StringBuilder buff = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            // Each value comes before its key, and append(Object) writes a null value as "null".
            buff.append(entry.getValue()).append(entry.getKey());
        }
        buff.append(salt);
        buff.append(path);
        // salt and path are appended as is, so a null salt or path adds the text "null".
        return MD5.md5(buff.toString());
    }

    /**
     * A copy of the map without the common keys: the caller's own parameters, used as the POST
     * form body. The map itself is not changed.
     */
    @SuppressWarnings("rawtypes")
    public static Map<String, String> removeBaseKey(Map map) {
        TreeMap<String, String> result = new TreeMap<>();
        if (map == null) {
            return result;
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Values are turned into strings, so a null value becomes "null" in the body.
            result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        for (String key : BASE_KEYS) {
            // A common key that the caller overwrote with putKeyValue is removed as well.
            result.remove(key);
        }
        return result;
    }

    private static String valueOf(String value) {
        // Keeps the text "null" out of the signed values while a MyApp field is still unset.
        return value == null ? "" : value;
    }
}
