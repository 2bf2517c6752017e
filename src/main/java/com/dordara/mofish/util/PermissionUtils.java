/*
 * Checks the camera permission for an activity and returns true only when it is already granted.
 * Otherwise it either shows a Snackbar rationale or asks the system for the permission, and
 * returns false in both cases.
 */
package com.dordara.mofish.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

public class PermissionUtils {


    /**
     * Request code passed to requestPermissions, so onRequestPermissionsResult can match the reply
     * to this request.
     */
    public final static int CAMERA = 0;

    public static boolean requestCameraPermission(Activity context) {
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // When a rationale is due, only the Snackbar is shown and no request is made, so the
            // caller has to call again to actually ask.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.CAMERA)) {
                Snackbar.make(context.getWindow().getDecorView(), "please give me the permission",
                        Snackbar.LENGTH_SHORT)
                        .show();
            } else {

                //申请相机权限  回调在onRequestPermissionsResult
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA);
            }
            return false;
        }
        //有调用相机内核类的权限
        return true;
    }


}
