package com.dordara.mofish.ui.read.support;

/**
 * Connection type reported by NetworkUtils.getNetworkType(Context) and passed to
 * NetStateChangeObserver.onNetConnected. NETWORK_NO means no usable connection.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
