/*
 * Maps the active connection to a NetworkType in three steps: whether any connected network
 * exists, then its transport, then for mobile the radio subtype.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dordara.mofish.ui.read.support.NetworkType;

/**
 * Network state for the reader's NetStateChangeReceiver. Unlike NetUtils, the result is a
 * {@link NetworkType}.
 */
public class NetworkUtils {

    /**
     * NETWORK_NO when there is no connectivity service or no connected active network. A mobile
     * network is split by subtype into 2G, 3G and 4G; any other connected type is NETWORK_UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager service counts as offline rather than as an error.
        if (cm == null) {
            return NetworkType.NETWORK_NO;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is known but still connecting counts as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed 2G subtypes and LTE are named. Every other mobile subtype, including
            // NETWORK_TYPE_UNKNOWN, falls to the default and reports 3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_4G;
                default:
                    return NetworkType.NETWORK_3G;
            }
        }
        // Reached for connected types other than Wi-Fi and mobile, such as Ethernet or Bluetooth.
        return NetworkType.NETWORK_UNKNOWN;
    }
}
