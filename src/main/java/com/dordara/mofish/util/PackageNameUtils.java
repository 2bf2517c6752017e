/*
 * Reports whether the context's package name equals the app's own package name, and returns false
 * for a null context.
 */
package com.dordara.mofish.util;

import android.content.Context;

public class PackageNameUtils {
    //判断当前包名是否为本应用包名
    public static boolean getPackageNames(Context context) {
        if (context == null) {
            return false;
        }

        if (context.getPackageName().equals("com.dordara.mofish")) {
            return true;
        } else {
            return false;
        }
    }

}
