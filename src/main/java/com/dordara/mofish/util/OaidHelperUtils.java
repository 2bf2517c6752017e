/*
 * Gets device identifiers from the MSA SDK and hands them to a caller's callback. getDeviceIds
 * starts the SDK with this object as its listener. The SDK later calls OnSupport with a supplier.
 * OnSupport reads the OAID, VAID and AAID, builds a text summary, and passes the summary and the
 * bare OAID to the AppIdsUpdater given to the constructor.
 */
package com.dordara.mofish.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * describe: OAID 设备识别
 */
public class OaidHelperUtils implements IIdentifierListener {

    private AppIdsUpdater _listener = null;

    public OaidHelperUtils(AppIdsUpdater callback){
        _listener = callback;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids, String oaid);
    }

    public void getDeviceIds(Context cxt) {
        try {
            CallFromReflect(cxt);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化 MSA SDK，结果通过 OnSupport 回调返回 OAID、VAID、AAID
     **/
    private int CallFromReflect(Context cxt) {
        int errCode = 0;
        try {
            // Exceptions from the SDK are swallowed, and the returned code then stays 0.
            errCode = MdidSdkHelper.InitSdk(cxt, true, this);
        } catch (Exception e) {
        }

        return errCode;
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier there are no identifiers, so the callback is not invoked.
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        // The summary has one line each for the support flag and the three ids; a null id is
        // written as "null".
        String idTxt = "support: " + (isSupport ? "true" : "false") + "\n";
        idTxt += "OAID: " + oaid + "\n";
        idTxt += "VAID: " + vaid + "\n";
        idTxt += "AAID: " + aaid + "\n";

        if (_listener != null) {
            _listener.OnIdsAvalid(idTxt,oaid);
        }
    }
}
