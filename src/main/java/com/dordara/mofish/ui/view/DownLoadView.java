/*
 * Shows an app-update dialog, downloads the update APK on a background thread and opens the system
 * installer when the download ends. The constructors inflate the dialog layout and hand it to
 * DialogUtils. showPo fills in the texts and shows the dialog, and the update button starts
 * DownRunable through ThreadManager. The worker writes the file under the app's files directory
 * and sends progress and completion messages to the handler, which updates the button text and
 * calls installApk. When forcibly_update contains MyApp.version or equals "all", the dialog stays
 * open to show progress, and cancelling it finishes MainActivity.
 */
package com.dordara.mofish.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("WrongConstant")
public class DownLoadView extends View implements View.OnClickListener, DialogInterface.OnKeyListener {
    private Context context;
    //当前下载进度
    private int progress = 0;
    /**
     * forcibly_update starts as "" so the contains/equals checks in init work with the two
     * attribute constructors; only the four-argument constructor replaces it, while latest_version
     * and updateMsg stay null there.
     */
    private String latest_version, updateMsg, forcibly_update = "";
    private TextView tvUpdateMsg, tv_version, btn_update_now;
    private ImageView btn_no_update;
    private DialogUtils dialogUtils;
    /**
     * Set by the back key and read by the worker after each written chunk to stop the copy loop;
     * onClick resets it before each new download.
     */
    private boolean isInterceptDownload = false;
    /**
     * Volatile because the worker thread clears it in finally while the UI thread reads it in
     * onClick to refuse a second concurrent download.
     */
    private volatile boolean isDownloading = false;
    /**
     * Evaluated during field initialisation, before any constructor body runs, so it depends on
     * MyApp.appContext rather than the context argument.
     */
    private String apkPathAbs = getApkRootPathAbsString();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so messages sent
     * from DownRunable are handled there and may touch the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 更新进度
                case 273:
                    if (forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) {
                        if (dialogUtils.isShowing()) {
                            btn_update_now.setText(MyApp.appContext.getString(R.string.download_complete) + progress + "%");
                        }
                    }
                    break;
                // 下载完成
                case 546:
                    if (forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) {
                        if (dialogUtils.isShowing()) {
                            btn_update_now.setText("升级");
                        }
                    }
                    installApk();
                    break;
            }
        }
    };

    public DownLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DownLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public DownLoadView(Context context, String latest_version, String updateMsg, String forcibly_update) {
        super(context);
        this.context = context;
        this.latest_version = latest_version;
        this.updateMsg = updateMsg;
        this.forcibly_update = forcibly_update;
        init();
    }

    /**
     * Builds the dialog once per instance; showPo and dismiss later only toggle it.
     */
    public void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_new, null);
        tvUpdateMsg = view.findViewById(R.id.tv_update_msg);
        tv_version = view.findViewById(R.id.tv_version);
        btn_no_update = view.findViewById(R.id.btn_no_update);
        btn_update_now = view.findViewById(R.id.btn_update_now);
        btn_no_update.setOnClickListener(this);
        btn_update_now.setOnClickListener(this);
        // Forced and optional updates differ only in the last flag given to displayDialog.
        if (forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) {
            dialogUtils.displayDialog(context, view, 17, true, false);
        } else {
            dialogUtils.displayDialog(context, view, 17, true, true);
        }
        //返回键事件
        dialogUtils.setKeyBack(this);
    }

    /**
     * Refreshes the texts from the fields and resets progress; for example latest_version "2.1"
     * gives the title "2.1新版本更新内容". The dialog is shown only when hidden, so repeated calls are
     * harmless.
     */
    public void showPo() {
        if (updateMsg != null && !TextUtils.isEmpty(updateMsg)) {
            tvUpdateMsg.setVisibility(View.VISIBLE);
            tvUpdateMsg.setText(updateMsg);
        } else {
            tvUpdateMsg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(latest_version)) {
            tv_version.setText(latest_version + "新版本更新内容");
        } else {
            tv_version.setText("新版本更新内容");
        }

        progress = 0;
        btn_update_now.setVisibility(View.VISIBLE);
        btn_no_update.setVisibility(View.VISIBLE);
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_now:
                // Repeated taps are ignored while a worker runs; the flag is cleared in the
                // worker's finally block.
                if (isDownloading) {
                    break;
                }
                isDownloading = true;
                // Clears a cancel left over from an earlier back press, which would otherwise stop
                // the new loop after its first chunk.
                isInterceptDownload = false;
                ThreadManager.getInstance().ExecutorServiceThread(new DownRunable());
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_begin));
                //强制升级和全部强制升级的情况下不关闭窗口,显示下载进度
                if (!forcibly_update.contains(MyApp.version) && !forcibly_update.equals("all")) {
                    dismiss();
                } else {
                    if (dialogUtils.isShowing()) {
                        btn_update_now.setText(MyApp.appContext.getString(R.string.download_complete) + " 0%");
                    }
                }
                break;
            case R.id.btn_no_update:
                //取消更新
                if (dialogUtils.isShowing()) {
                    //强制升级和全部强制升级的情况下退出APP
                    if ((forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) && null != MainActivity.instance) {
                        // MainActivity.instance is cleared after finishing so later code sees no
                        // live activity.
                        MainActivity.instance.finish();
                        MainActivity.instance = null;
                    }
                    dialogUtils.dismissDialog();
                }
                break;
        }
    }

    /**
     * Streams UrlConstant.DOWN_LOAD into <apkPathAbs>/<updateApkFile>/<latest_version>.apk and
     * reports through the handler.
     */
    class DownRunable implements Runnable {
        @Override
        public void run() {
            try {
                URL url = new URL(UrlConstant.DOWN_LOAD);
                System.out.println("地址--" + UrlConstant.DOWN_LOAD);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Denominator for the percentage: with length 2,048,000 and count 1,024,000,
                // progress is (1,024,000 / 2,048,000) * 100 = 50.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                //创建文件夹
                File fileF = new File(apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/");
                if (!fileF.exists()) {
                    // mkdir creates only the last directory level; its parent is the app files
                    // directory returned by getApkRootPathAbsString.
                    fileF.mkdir();
                }

                //文件夹+文件名字
                String APKFile = apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/" + latest_version + ".apk";
                File ApkFile = new File(APKFile);
                // The canonical-path check rejects a latest_version that resolves outside the
                // folder, such as one holding "..". The worker then returns without a completion
                // message, so nothing is installed.
                if (!isInsideFolder(fileF, ApkFile)) {
                    is.close();
                    conn.disconnect();
                    return;
                }
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int numRead = is.read(buffer);
                    count += numRead;
                    progress = (int) (((float) count / length) * 100);
                    //更新进度
                    Message msg = new Message();
                    msg.what = 273;
                    handler.sendMessage(msg);

                    // Progress is sent before this check, so the last update reflects the full
                    // count before completion is reported.
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        Message message2 = new Message();
                        message2.what = 546;
                        handler.sendMessage(message2);
                        break;
                    }
                    fos.write(buffer, 0, numRead);
                    // A back-key cancel stops after the current chunk is written and sends no
                    // completion message, so installApk is skipped.
                    if (isInterceptDownload) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Posted to the handler because the toast and the button text must be updated on
                // the handler's thread, not on the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
                        if ((forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) && dialogUtils.isShowing()) {
                            btn_update_now.setText("升级");
                        }
                    }
                });
            } finally {
                // Runs on every exit, including the early return and cancellation, so a later tap
                // can start a new download.
                isDownloading = false;
            }
        }
    }

    /**
     * Rebuilds the same path DownRunable wrote to and repeats the folder check before handing the
     * file to the installer.
     */
    private void installApk() {
        //判断android系统版本
        if (Build.VERSION.SDK_INT >= 24) {
            File updateFile = new File(apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/" + latest_version + ".apk");
            if (!isInsideFolder(new File(apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/"), updateFile)) {
                return;
            }
            Intent intentGet = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentGet.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority "<package>.fileprovider" must match a FileProvider registered for
                // this app, or getUriForFile throws.
                apkUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", updateFile);
                intentGet.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                apkUri = FileProvider.getUriForFile(context, context.getString(R.string.provider_name), updateFile);
                intentGet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentGet.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentGet.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            context.startActivity(intentGet);
        } else {
            // Older releases accept a plain file URI; a missing file returns quietly instead of
            // starting an installer with nothing to open.
            String fileSavePath = apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/" + latest_version + ".apk";
            File file = new File(fileSavePath);
            if (!file.exists()) {
                return;
            }
            if (!isInsideFolder(new File(apkPathAbs + "/" + context.getString(R.string.updateApkFile) + "/"), file)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(file.getAbsolutePath())),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (dialogUtils.isShowing()) {
                    isInterceptDownload = true;
                    progress = 0;
                    dialogUtils.dismissDialog();
                    //强制升级和全部强制升级的情况下退出APP
                    if ((forcibly_update.contains(MyApp.version) || forcibly_update.equals("all")) && null != MainActivity.instance) {
                        MainActivity.instance.finish();
                        MainActivity.instance = null;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Appending the separator stops "/x/upd" from matching "/x/update/a.apk" and rejects the
     * folder itself; an IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when
     * getExternalFilesDir returns null.
     */
    private String getApkRootPathAbsString() {
        String absString;
        if (MyApp.appContext.getExternalFilesDir(null) != null) {
            absString = MyApp.appContext.getExternalFilesDir(null).getAbsolutePath();
        } else {
            absString = MyApp.appContext.getFilesDir().getAbsolutePath();
        }
        return absString;
    }
}
