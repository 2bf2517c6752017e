// Plain stand-in for the JPush (JiGuang push) SDK: JCommonService, the service the app declares for
// the SDK. The stand-in runs nothing in it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
