// Plain stand-in for the AppLog (Volcengine/ByteDance analytics) SDK: the device, install and
// session ids it hands out, made once per process.
package com.bytedance.applog;

import java.util.UUID;

public class AppLog {
    private static final String DID = newId();
    private static final String IID = newId();
    private static final String SSID = UUID.randomUUID().toString();

    private static String newId() {
        return String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10_000_000_000_000_000L));
    }

    public static String getDid() {
        return DID;
    }

    public static String getIid() {
        return IID;
    }

    public static String getSsid() {
        return SSID;
    }
}
