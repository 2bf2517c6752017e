/*
 * Sorts the active network into a NetType: none, Wi-Fi, 2G, 4G, 3G or other mobile, or unknown.
 * The no-argument form uses the application context from MyApp and then calls the synchronized
 * overload.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dordara.mofish.app.MyApp;

/**
 * 判断网络工具类
 */

public class NetUtils {
    public static NetType checkNet(){
        Context context = MyApp.appContext;
        return checkNet(context);
    }

    public static synchronized NetType checkNet(Context context) {
        // Stays TYPE_NONE when the service is missing, when no network is connected, or when any
        // throwable is caught.
        NetType netType = NetType.TYPE_NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null)
                return netType;
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                    netType = NetType.TYPE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // GPRS, EDGE and CDMA subtypes count as 2G and LTE counts as 4G. UMTS and
                    // every other mobile subtype fall to TYPE_3G_OR_OTHERS.
                    if (TelephonyManager.NETWORK_TYPE_GPRS == info.getSubtype()
                            || TelephonyManager.NETWORK_TYPE_EDGE == info.getSubtype()
                            || TelephonyManager.NETWORK_TYPE_CDMA == info.getSubtype()) {
                        netType = NetType.TYPE_2G;
                    } else if (TelephonyManager.NETWORK_TYPE_UMTS == info.getSubtype()) {
                        netType = NetType.TYPE_3G_OR_OTHERS;
                    } else if (TelephonyManager.NETWORK_TYPE_LTE == info.getSubtype()) {
                        netType = NetType.TYPE_4G;
                    } else {
                        netType = NetType.TYPE_3G_OR_OTHERS;
                    }
                } else {
                    // Connected networks that are neither Wi-Fi nor mobile are reported as
                    // unknown.
                    netType = NetType.TYPE_UNKNOWN;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return netType;
    }
}
