/*
 * Reads the channel value from the app's manifest meta-data once and keeps it in a static field,
 * so later calls skip the package manager.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel name, read from the manifest meta-data UMENG_CHANNEL (the same value
 * the analytics SDK reports). Returns "" when there is no context or no such meta-data, so callers
 * can use the result without a null check.
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Null until the first call that has a context. An empty result is cached too, so a missing
     * key is not looked up again.
     */
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel != null) {
            return sChannel;
        }
        // A null context is not cached, so a later call with a context still reads the manifest.
        if (context == null) {
            return "";
        }
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_KEY);
                if (value != null) {
                    // String.valueOf also covers meta-data that the manifest stores as a number,
                    // which comes back as an Integer rather than a String.
                    channel = String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sChannel = channel;
        return channel;
    }
}
