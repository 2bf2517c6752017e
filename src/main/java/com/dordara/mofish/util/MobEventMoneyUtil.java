/*
 * Takes a context and an integer amount and does no work with either.
 */
package com.dordara.mofish.util;

import android.content.Context;

public class MobEventMoneyUtil {

    public static void MobMoney(Context mContext, int money){
    }
}
