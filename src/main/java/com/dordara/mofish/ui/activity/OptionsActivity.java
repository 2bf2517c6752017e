/*
 * Feedback screen: it loads a notice text through OptionsPresenter on start, lets the user attach
 * photos from the camera or the gallery, and submits the feedback text, a contact and the photos.
 * Each picked or captured image is copied to private storage on an io thread, compressed on the
 * main thread, then inserted into photoBeanList, which PhotoAdapter shows in the grid. The list
 * keeps one empty PhotoBean as its last entry as the add slot, and new photos go in just before
 * it. Presenter results come back through the IOptionsView callbacks, which toast and hide the
 * loading indicator.
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.junt.imagecompressor.ImageCompressManager;
import com.junt.imagecompressor.bean.ImageInstance;
import com.junt.imagecompressor.config.CompressConfig;
import com.junt.imagecompressor.exception.CompressException;
import com.junt.imagecompressor.listener.ImageCompressListener;
import com.junt.imagecompressor.util.FileUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.PhotoBean;
import com.dordara.mofish.models.intel.IOptionsView;
import com.dordara.mofish.models.intel.OptionsAddNewOnClickListener;
import com.dordara.mofish.models.presenter.OptionsPresenter;
import com.dordara.mofish.ui.adapter.PhotoAdapter;
import com.dordara.mofish.ui.loadding.CustomDialog;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.Validator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * 意见反馈
 */
public class OptionsActivity extends BaseAppActivity implements View.OnClickListener, IOptionsView, OptionsAddNewOnClickListener {

    private TextView tv_title;
    private TextView tv_intro;
    private TextView submit_options;
    private RelativeLayout rl_back;
    private EditText et_options;
    private EditText et_email_qq;
    private Context mContext;
    private OptionsPresenter optionsPresenter;
    /**
     * Starts empty; initView appends the trailing add-slot entry, and compress inserts each new
     * photo at size - 1, just before it.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    /**
     * Holds the bottom sheet with the take, select and cancle buttons, which is built once in
     * initView; dismissDialog and the cancle button close it.
     */
    private DialogUtils dialogUtils;
    private GridView gridView;
    private CustomDialog dialog;

    private TextView take_photo, select_photo, cancle;

    /**
     * Absolute target path for the camera. takePhoto sets it before launching the capture, and it
     * is read back when REQUEST_CODE_FROM_CAMERA returns.
     */
    private String mPathFromCamera;
    public static final int REQUEST_CODE_FROM_ALBUM = 100;
    public static final int REQUEST_CODE_FROM_CAMERA = 101;
    private static final int REQUEST_CODE_WRITE = 102;
    PhotoAdapter photoAdapter;
    /**
     * Built on the first compress call and then reused for every later compression.
     */
    CompressConfig compressConfig = null;
    /**
     * Permission set that initPermissions asks for through PermissionX.
     */
    String[] permissions = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        mContext = this;
        dialogUtils = new DialogUtils();
        // The views are bound before the presenter is created and queried, so tv_intro exists when
        // getNoticeInfo writes to it.
        initView();
        optionsPresenter = new OptionsPresenter(mContext, this);
        getData();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 222 reloads the notice through getData when the first result is granted and
        // only toasts on denial; every other code goes to the superclass.
        switch (requestCode) {
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getData();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void getData() {
        optionsPresenter.getFeedNotice();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_intro = findViewById(R.id.tv_intro);
        submit_options = findViewById(R.id.submit_save);
        rl_back = findViewById(R.id.rl_back);
        et_options = findViewById(R.id.et_options);
        et_email_qq = findViewById(R.id.et_email_qq);

        submit_options.setOnClickListener(this);
        rl_back.setOnClickListener(this);


        // The sheet view is inflated and wired once here and then handed to dialogUtils; later
        // taps only show or dismiss it.
        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        take_photo = view.findViewById(R.id.take_photo);
        select_photo = view.findViewById(R.id.select_photo);
        cancle = view.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        select_photo.setOnClickListener(this);

        dialogUtils.displayDialog(this, view, Gravity.BOTTOM, false, false);

        gridView = findViewById(R.id.gridview);
        photoAdapter = new PhotoAdapter(photoBeanList, this);
        photoAdapter.setOptionsAddNewOnClickListener(this);
        // This empty PhotoBean is the add slot; submit and compress both rely on it staying last.
        PhotoBean photoBean = new PhotoBean();
        photoBeanList.add(photoBean);
        gridView.setAdapter(photoAdapter);

        tv_title.setText(getResources().getString(R.string.feedback));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * Creates filesDir/images if it is missing and names the output file by the current
     * millisecond time, with no extension. The path is stored in mPathFromCamera before launching,
     * so onActivityResult can find the photo afterwards.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String name = String.valueOf(System.currentTimeMillis());
        String dir = getFilesDir().getAbsolutePath() + File.separator + "images";
        File imagePath = new File(dir);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        mPathFromCamera = dir + File.separator + name;
        File otuPutImage = new File(mPathFromCamera);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(this, otuPutImage));
        startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
    }

    /**
     * On API 24 and above the file is exposed as a FileProvider content URI with authority
     * packageName + ".fileprovider"; older versions get a plain file URI. A null context or file
     * throws NullPointerException.
     */
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), this.getApplicationContext().getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Creates the CustomDialog lazily and marks it cancelable. The same instance is returned until
     * dismissDialog_ clears it.
     */
    public CustomDialog getDialog() {
        if (this.dialog == null) {
            this.dialog = CustomDialog.instance(this);
            this.dialog.setCancelable(true);
        }
        return this.dialog;
    }

    /**
     * Hides the dialog without releasing it, so showDialog can reuse the same instance.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void showDialog() {
        this.getDialog().show();
    }

    /**
     * Dismisses, releases and nulls the dialog, so the next getDialog builds a fresh one.
     */
    public void dismissDialog_() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

    /**
     * Closes the photo source sheet only if it is currently showing.
     */
    private void dismissDialog() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture, change nothing and leave the
        // sheet as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_ALBUM:
                    // The content URI itself is what copyToCompressImages receives; the resolved
                    // path is not passed on.
                    Uri uri = data.getData();
                    String path = BitmapUtil.getRealFilePath(this, uri);
                    File file = new File(path);
                    List<Uri> uris = new ArrayList<>();
                    uris.add(uri);
                    copyToCompressImages(uris);
                    dismissDialog();
                    break;
                case REQUEST_CODE_FROM_CAMERA:
                    if (!TextUtils.isEmpty(mPathFromCamera)) {
                        Log.i("photo_debug", "camera-path:" + mPathFromCamera);
                        // The camera wrote to mPathFromCamera, so a file URI of that path goes
                        // through the same copy-and-compress route as a gallery pick, as a
                        // one-element list.
                        Uri uri2 = Uri.fromFile(new File(mPathFromCamera));
                        List<Uri> uris2 = new ArrayList<>();
                        uris2.add(uri2);
                        copyToCompressImages(uris2);
                    }
                    dismissDialog();
                    break;
            }
        }
    }


    /**
     * Copies the images into private storage off the main thread, then passes the copied paths to
     * compress on the main thread, where photoBeanList and the adapter are changed.
     */
    private void copyToCompressImages(final List<Uri> uris) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) {
                List<String> paths = FileUtils.copyImagesToPrivateDir(OptionsActivity.this.getApplicationContext(), uris);
                emitter.onNext(paths);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> paths) {
                        compress(paths);
                    }
                });
    }

    private void compress(List<String> paths) {

        // The settings do not keep the source, use compress type 2 and maxPixel 1280, target 200 *
        // 1024 = 204800 bytes, and write JPEG with ARGB_8888 under filesDir/image_compressed/.
        if (compressConfig == null) {
            compressConfig = CompressConfig.builder()
                    .keepSource(false)
                    .comPressType(2)
                    .maxPixel(1280)
                    .targetSize(200 * 1024)
                    .format(Bitmap.CompressFormat.JPEG, Bitmap.Config.ARGB_8888)
                    .outputDir(getFilesDir().getAbsolutePath() + File.separator + "image_compressed" + File.separator)
                    .build();
        }

        ImageCompressManager.builder()
                .paths(paths)
                .config(compressConfig)
                .listener(new ImageCompressListener() {

                    @Override
                    public void onStart() {
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(List<ImageInstance> instances) {
                        // Only the first output is used, which matches the one-URI lists built in
                        // onActivityResult.
                        File file = new File(instances.get(0).getOutPutPath());
                        try {
                            file.getCanonicalPath();
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.path = file;
                            // Inserting at size - 1 keeps the add slot last. For example, with [A,
                            // B, slot] the new photo C goes to index 2, giving [A, B, C, slot].
                            int lastIndex = photoBeanList.size() - 1;
                            photoBeanList.add(lastIndex, photoBean);
                            photoAdapter.notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(boolean isAllFail, List<ImageInstance> instances, CompressException ex) {
                        System.out.println();
                    }
                }).compress();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_photo:
                //选择照片
                selectPhoto();
                break;
            case R.id.take_photo:
                // Without the CAMERA grant, initPermissions asks for it, and its callback starts
                // the capture only once the grant is given.
                if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
                    takePhoto();
                } else {
                    initPermissions();
                }
                break;
            case R.id.cancle:
                dialogUtils.dismissDialog();
                break;
            case R.id.rl_back:
                //回退
                finish();
                break;
            case R.id.submit_save:
                //提交
                if (StringUtils.isBlank(et_options.getText().toString())) {
                    ToastUtils.showSingleToast(getString(R.string.feed_bakc_content));
                    return;
                }
                if (StringUtils.isBlank(et_email_qq.getText().toString())) {
                    ToastUtils.showSingleToast(getString(R.string.your_contact_information));
                    return;
                }
                //qq 邮箱 手机号验证
                if (!((Validator.isQqNumber(et_email_qq.getText().toString())) || (Validator.isEmail(et_email_qq.getText().toString())) || (et_email_qq.getText().toString().trim().length() == 11))) {
                    ToastUtils.showSingleToast(getString(R.string.sure_contact_info));
                    return;
                }

                // More than one entry means at least one real photo. Every entry except the
                // trailing add slot is copied, so [A, B, C, slot] yields images of length 3
                // holding A, B and C for feedFile. With only the slot, feed sends the text and
                // contact without files.
                if (photoBeanList.size() > 1) {
                    List<File> fileList = new ArrayList<>();
                    for (int i = 0; i < photoBeanList.size(); i++) {
                        if (i == photoBeanList.size() - 1) {
                            break;
                        }
                        fileList.add(photoBeanList.get(i).path);
                    }
                    File[] images = new File[photoBeanList.size() - 1];
                    for (int i = 0; i < fileList.size(); i++) {
                        images[i] = fileList.get(i);
                    }
                    optionsPresenter.feedFile(et_options.getText().toString(), et_email_qq.getText().toString(), images);
                } else {
                    optionsPresenter.feed(et_options.getText().toString(), et_email_qq.getText().toString());
                }
                break;
            case R.id.iv_photo:
                //点击照片按钮弹出选择
                dialogUtils.showDialog();
                break;
        }
    }

    /**
     * Asks for CAMERA through PermissionX and calls takePhoto only when all requested permissions
     * are granted. A denial does nothing further.
     */
    private void initPermissions() {
        PermissionX.init(this)
                .permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            takePhoto();
                        }
                    }
                });
    }

    /**
     * Opens a gallery picker limited to images; the result arrives as REQUEST_CODE_FROM_ALBUM.
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
    }


    /**
     * Success closes the screen after the toast, while feedFailure and netError keep it open so
     * the user can submit again.
     */
    @Override
    public void feedSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
        finish();
    }

    @Override
    public void feedFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
    }

    @Override
    public String curClassName() {
        return "意见反馈";
    }

    /**
     * Receives the notice requested by getData and shows it in tv_intro.
     */
    @Override
    public void getNoticeInfo(String str) {
        disPgsLoading();
        tv_intro.setText(str);
    }

    /**
     * Six photos plus the add slot make 7 entries, so the sheet is no longer offered once the list
     * reaches that size.
     */
    @Override
    public void addNewOnClick() {
        if (photoBeanList.size() == 7) {
            return;
        }
        dialogUtils.showDialog();
    }
}
