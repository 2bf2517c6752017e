/*
 * The connection kinds a network check can report, from none through Wi-Fi and mobile generations
 * to unknown.
 */
package com.dordara.mofish.util;

/**
 * Connection type reported by NetUtils.checkNet(). TYPE_NONE means no usable connection.
 */
public enum NetType {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_2G,
    TYPE_3G_OR_OTHERS,
    TYPE_4G,
    TYPE_UNKNOWN
}
