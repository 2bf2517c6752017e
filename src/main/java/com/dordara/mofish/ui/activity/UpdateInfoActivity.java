/*
 * Screen for editing the signed-in user's profile: nickname, avatar, gender, age bracket,
 * reading-preference labels and bound phone number. onCreate asks the presenter for the user's
 * data, and getUserDataSuc or getUserDataFul fills the views from the answer. Each edit sets
 * isCompile, so leaving by the back row or the Back key offers save or discard. The avatar comes
 * from the gallery or the camera through startActivityForResult after PermissionX permission
 * checks, and the album, camera and save paths all share mCurrentPhotoPath. Saving checks the
 * nickname, compresses the avatar on a worker thread, sends everything to the presenter, then
 * refreshes MyApp.user and notifies "AccountFragment".
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.PhoneUserBean;
import com.dordara.mofish.models.bean.UpdateUserBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IUpdateUserView;
import com.dordara.mofish.models.presenter.UpdateUserPresenter;
import com.dordara.mofish.ui.dialogView.DialogChoiceView;
import com.dordara.mofish.ui.dialogView.LabelsView2DialogView;
import com.dordara.mofish.ui.loadding.CustomDialog;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.BitmapCompressor;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改个人信息
 */

public class UpdateInfoActivity extends BaseAppActivity implements View.OnClickListener, IUpdateUserView, Function {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static final int REQUEST_CODE_FROM_ALBUM = 100;
    public static final int REQUEST_CODE_FROM_CAMERA = 101;
    private CircleImageView circleImageView;
    private TextView take_photo, select_photo, cancle, submit_save;
    private RelativeLayout rlBoundAge, rl_back, boundPhoneNumber, updateGenderRl, readLink;
    private DialogUtils dialogUtils, dialogAgeUtils;
    private EditText et_user_nick;
    private Bitmap selectPhotoZip;
    private File unloadfile = null;
    /**
     * Set by the save thread to the cached avatar file only when a photo path exists; otherwise it
     * stays null when passed to the presenter.
     */
    private File file = null;
    private TextView updateGender, tvGender, tvAge, tvAgeXG, tvUserName;
    /**
     * Age-bracket labels for the age dialog. The chosen label is copied into tvAge and sent as the
     * age. They are read from MyApp.appContext while the field initialises, so that context must
     * exist before this activity is created.
     */
    private Object[] strAge = new Object[]{MyApp.appContext.getString(R.string.after00), MyApp.appContext.getString(R.string.after95)
            , MyApp.appContext.getString(R.string.after90), MyApp.appContext.getString(R.string.after85)
            , MyApp.appContext.getString(R.string.after80), MyApp.appContext.getString(R.string.befor80)};
    private Context mContext;
    private ImageButton btn_cancle;
    private UpdateUserPresenter updateUserPresenter;
    /**
     * Absolute path of the picked or captured image, set by createImageFile for the camera or by
     * UriToFile for the album. Save compresses an avatar only when this is non-empty.
     */
    private String mCurrentPhotoPath;
    private TagFlowLayout tagFlowLayout;
    private CustomDialog dialog;//自定义加载Dialog
    /**
     * Preference JSON returned by the label dialog. It stays empty until the user picks labels and
     * is sent unchanged on save.
     */
    private String xqjson = "";
    /**
     * Becomes true on any gender, age, photo or label change; compareInfo uses it to decide
     * whether leaving needs a save prompt.
     */
    private boolean isCompile = false;
    private TextView phoneNumber;
    private ImageView phoneNexxt;
    private TextView updateMailNumber;
    private LabelsView2DialogView labelsViewDialogView;
    /**
     * Server data kept as the baseline for compareInfo. While it is null, for example before a
     * successful load, leaving never prompts.
     */
    private PhoneUserBean.DataBean beanData;
    private DialogChoiceView dialogChoiceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        mContext = this;
        disPgsLoading();
        updateUserPresenter = new UpdateUserPresenter(this);
        dialog = CustomDialog.instance(this);
        dialog.setCancelable(true);
        dialogUtils = new DialogUtils();
        // Registers this activity, which implements Function, under the key "UpdateInfoActivity"
        // so notifications sent with that key reach function().
        ObservableManager.newInstance().registerObserver(UpdateInfoActivity.this.getClass().getSimpleName(), this);
        if (MyApp.user != null) {
            // The answer arrives in getUserDataSuc or getUserDataFul. With no signed-in user
            // nothing is requested and beanData stays null.
            updateUserPresenter.getUserData(MyApp.user.getUserid() + "");//请求数据
        }
        initview();
        // The age dialog is built once here and reopened from the age row by showDialog.
        initAgeDialog();
    }

    /**
     * Builds a bottom dialog with one tag per strAge entry. Tapping a tag writes that entry into
     * tvAge, shows the age marker, marks the form edited and closes the dialog.
     */
    private void initAgeDialog() {
        dialogAgeUtils = new DialogUtils();
        View dialogUpdateinfo = View.inflate(mContext, R.layout.dialog_activity_updateinfo, null);
        final TagFlowLayout myFlowLayout = (TagFlowLayout) dialogUpdateinfo.findViewById(R.id.dialog_myflowLayout);
        myFlowLayout.setAdapter(new TagAdapter<Object>(strAge) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tx = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_view_textview, myFlowLayout, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so each tag gets 30px of space on every side
                // whatever the screen density.
                layoutParams.leftMargin = 30;
                layoutParams.topMargin = 30;
                layoutParams.bottomMargin = 30;
                layoutParams.rightMargin = 30;
                tx.setLayoutParams(layoutParams);
                tx.setText(String.valueOf(o));
                return tx;
            }
        });
        myFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tvAge.setText(strAge[position] + "");
                tvAgeXG.setVisibility(View.VISIBLE);
                isCompile = true;
                if (dialogAgeUtils.isShowing()) {
                    dialogAgeUtils.dismissDialog();
                }
                return false;
            }
        });
        // Hands the content view to dialogAgeUtils; the age row later opens it with showDialog.
        dialogAgeUtils.displayDialog(this, dialogUpdateinfo, Gravity.BOTTOM, true, false);
    }

    private void initview() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.edit_information));
        tvUserName = (TextView) findViewById(R.id.tvUsername);
        phoneNexxt = (ImageView) findViewById(R.id.phoneNext);
        boundPhoneNumber = (RelativeLayout) findViewById(R.id.rl_bound_phoneNumber);
        boundPhoneNumber.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        phoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        updateMailNumber = (TextView) findViewById(R.id.update_tv_phoneNumber);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        submit_save = (TextView) findViewById(R.id.submit_save);
        submit_save.setOnClickListener(this);
        circleImageView = (CircleImageView) findViewById(R.id.user_circle_iv);
        circleImageView.setOnClickListener(this);
        btn_cancle = (ImageButton) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        et_user_nick = (EditText) findViewById(R.id.et_user_nick);
        /**
         * 修改性别
         */
        updateGender = (TextView) findViewById(R.id.update_gender);
        updateGenderRl = (RelativeLayout) findViewById(R.id.rl_bound_Gender);

        tvGender = (TextView) findViewById(R.id.tv_gender);
        rlBoundAge = (RelativeLayout) findViewById(R.id.rl_bound_age);
        tvAgeXG = (TextView) findViewById(R.id.update_tv_tv_age);
        tvAge = (TextView) findViewById(R.id.tv_age);
        readLink = (RelativeLayout) findViewById(R.id.rl_bound_ReadLink);
        readLink.setOnClickListener(this);
        //将光标移制文本末尾
        et_user_nick.setSelection(et_user_nick.getText().length());
        et_user_nick.clearFocus();
        // One bottom dialog serves both the avatar and the gender row. Each row labels its two
        // buttons (photo or boy/girl) when it opens the dialog, and onClick decides what a button
        // does from its current label.
        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        // The avatar and gender rows share this bottom dialog and relabel its two buttons when
        // they open it. onClick then decides what a button does from its current label.
        take_photo = (TextView) view.findViewById(R.id.take_photo);
        select_photo = (TextView) view.findViewById(R.id.select_photo);
        cancle = (TextView) view.findViewById(R.id.cancle);
        rlBoundAge.setOnClickListener(this);
        cancle.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        select_photo.setOnClickListener(this);
        updateGenderRl.setOnClickListener(this);
        // Hands the shared photo/gender view to dialogUtils; the avatar and gender rows open it
        // later.
        dialogUtils.displayDialog(this, view, Gravity.BOTTOM, false, true);
        et_user_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Opens the system gallery picker; the chosen image returns to onActivityResult under
     * REQUEST_CODE_FROM_ALBUM.
     */
    private void selectPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_FROM_ALBUM);
    }

    /**
     * 显示加载
     */
    public void showCustomDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 取消加载
     */
    public void dismissCustomDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The shared dialog buttons then branch on their
        // current label.
        switch (v.getId()) {
            case R.id.user_circle_iv:
                // Avatar mode: relabels the shared buttons for camera and gallery before showing
                // the dialog.
                take_photo.setText(getString(R.string.take_photo));
                select_photo.setText(getString(R.string.select_photo));
                dialogUtils.showDialog();
                break;
            case R.id.take_photo:
                // Marks the form edited as soon as the button is pressed, even if the camera is
                // later cancelled.
                isCompile = true;
                // If the button currently reads the boy label it is in gender mode. Otherwise it
                // opens the camera, which needs both storage and camera permission; without them
                // initPermissions asks first and starts the camera only when both are granted.
                if (take_photo.getText().equals(getString(R.string.boy))) {
                    tvGender.setText(getString(R.string.boy));
                    dismissDialog();
                } else {
                    if (PermissionX.isGranted(UpdateInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionX.isGranted(UpdateInfoActivity.this, Manifest.permission.CAMERA)) {
                        dispatchTakePictureIntent();
                    } else {
                        initPermissions();
                    }
                }
                break;
            case R.id.cancle:
                dialogUtils.dismissDialog();
                break;
            case R.id.btn_cancle:
                et_user_nick.setText("");
                break;
            case R.id.select_photo:
                isCompile = true;
                // Gender mode when the trimmed label equals the girl string. Otherwise it is the
                // gallery path, which goes through checkPermission.
                if (select_photo.getText().toString().trim().equals(getString(R.string.girl))) {
                    tvGender.setText(getString(R.string.girl));
                    dismissDialog();
                } else {//选择照片
                    checkPermission();
                }
                break;
            case R.id.rl_bound_age:
                dialogAgeUtils.showDialog();
                break;
            case R.id.rl_bound_Gender:
                take_photo.setText(getString(R.string.boy));
                select_photo.setText(getString(R.string.girl));
                dialogUtils.showDialog();
                break;
            case R.id.submit_save:
                addAcctorList("account_editmyinfo_save");
                SaveUpdateInfo();
                break;
            case R.id.rl_back:
                // Leaves at once when nothing changed. Otherwise it offers save or discard,
                // reusing one DialogChoiceView and setting its listener again on each press.
                if (compareInfo()) {
                    if (dialogChoiceView == null) {
                        dialogChoiceView = new DialogChoiceView(mContext);
                    }
                    dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
                        @Override
                        public void shuangSaveListener() {
                            SaveUpdateInfo();
                        }

                        @Override
                        public void shuangCloseListener() {
                            finish();
                        }
                    });
                    dialogChoiceView.showDialog();
                } else {
                    finish();
                }
                break;
            case R.id.rl_bound_ReadLink:
                if (labelsViewDialogView == null) {
                    labelsViewDialogView = new LabelsView2DialogView(mContext);
                }
                // Only a non-empty selection replaces xqjson and the shown tags. An empty result
                // leaves the earlier labels and JSON as they were.
                labelsViewDialogView.setnextText(new LabelsView2DialogView.labelsView() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void disLabel(String json, final List<String> strlabelsList) {
                        if (strlabelsList.size() > 0) {
                            isCompile = true;
                            xqjson = json;
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            tagFlowLayout.setAdapter(new TagAdapter<String>(strlabelsList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tx = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_view_textview_enable, tagFlowLayout, false);
                                    tx.setText(s);
                                    return tx;
                                }
                            });
                        }
                    }
                });
                labelsViewDialogView.showDialog();
                break;
            case R.id.rl_bound_phoneNumber:
                // Opens PhoneUpdateActivity. getUserDataSuc disables this row when a phone is
                // already bound.
                Intent intent = new Intent();
                intent.setClass(UpdateInfoActivity.this, PhoneUpdateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 动态权限
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * The gallery path asks for the same storage and camera pair as the camera path. If any
     * permission stays denied after the request, nothing happens. A permanent denial sends the
     * user to this app's system settings page through AppUtils.launchAppDetailsSettings.
     */
    private void checkPermission() {
        if (PermissionX.isGranted(UpdateInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionX.isGranted(UpdateInfoActivity.this, Manifest.permission.CAMERA)) {
            selectPhoto();
        } else {
            PermissionX.init(this).permissions(permissions)
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedPermissions) {
                            AppUtils.launchAppDetailsSettings();
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            if (allGranted) {
                                selectPhoto();
                            }
                        }
                    });
        }
    }

    /**
     * Camera counterpart of checkPermission: it always issues the request and launches the camera
     * only when every permission is granted.
     */
    private void initPermissions() {
        PermissionX.init(this).permissions(permissions)
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedPermissions) {
                        AppUtils.launchAppDetailsSettings();
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            dispatchTakePictureIntent();
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void dismissDialog() {
        if (dialogUtils.isShowing()) {
            if (!tvGender.getText().toString().trim().equals(getString(R.string.no_setting))) {
                updateGender.setVisibility(View.VISIBLE);
            }
            dialogUtils.dismissDialog();
        }
    }

    /**
     * 保存用户新的信息
     */
    public void SaveUpdateInfo() {
        // The nickname is trimmed and must be 2 to 15 characters. For example, " a " trims to "a",
        // length 1, so a toast is shown and nothing is sent.
        final String nick = et_user_nick.getText().toString().trim();
        if (nick.equals("") || et_user_nick.getText().toString().trim().length() < 2 || et_user_nick.getText().toString().trim().length() > 15) {
            ToastUtils.showSingleToast(getString(R.string.nick_name_length));
        } else {
            showCustomDialog();
            // Bitmap compression and the file write run off the UI thread while the loading dialog
            // is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only with a photo path: a bitmap bounded by 200x200 is requested from
                    // BitmapCompressor. If that returns null, the album bitmap selectPhotoZip is
                    // used instead. Either result is saved as "new_file", and file is pointed at
                    // that cache path whether or not a bitmap was written.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        Bitmap bm = BitmapCompressor.getSmallBitmap(mCurrentPhotoPath, 200, 200);
                        if (bm == null) {
                            if (selectPhotoZip != null) {
                                selectPhotoZip = BitmapUtil.compressImage(selectPhotoZip, 2048);
                                BitmapUtil.saveBitmapToSd(selectPhotoZip, "new_file", 30);
                            }
                        } else {
                            BitmapUtil.saveBitmapToSd(BitmapUtil.compressImage(bm, 2048), "new_file", 30);
                        }
                        file = new File(Constants.IMGCACHE + "/new_file");
                    }
                    // The presenter call goes back to the UI thread because it reads the gender
                    // and age views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gender labels map to codes: the boy label gives "1" and the girl
                            // label gives "2". Any other text, such as no_setting, sends "".
                            String sex = "";
                            if (tvGender.getText().toString().trim().equals(getString(R.string.boy))) {
                                sex = "1";
                            } else if (tvGender.getText().toString().trim().equals(getString(R.string.girl))) {
                                sex = "2";
                            }
                            // Age is sent as shown: either a strAge label or the age string loaded
                            // from the server.
                            String age = tvAge.getText().toString().trim();
                            updateUserPresenter.updateUserXx(nick, sex, age, xqjson, file);//提交后台
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or camera leaves the avatar and path
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FROM_ALBUM) {
                try {
                    // Album result: the full bitmap is decoded and halved, for example 4000x3000
                    // to 2000x1500. It is inserted into MediaStore as a new image, its file path
                    // is read back through UriToFile and it is shown with Picasso. Any exception
                    // is printed, and the dialog is still closed afterwards.
                    Uri uri = data.getData();
                    //获取图片进行处理
                    selectPhotoZip = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    selectPhotoZip = scaleBitmap(selectPhotoZip, 0.5f);
                    // insertImage returns the new image's content URI as a string, titled "IMG"
                    // plus the current time.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), selectPhotoZip,
                            "IMG" + Calendar.getInstance().getTime(), null);
                    uri = Uri.parse(path);
                    mCurrentPhotoPath = UriToFile(uri);
                    Picasso.with(getBaseContext()).load(uri).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(circleImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialog();
            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                // Camera result: the camera wrote to the file from createImageFile through
                // EXTRA_OUTPUT, so the image is read from mCurrentPhotoPath rather than from the
                // result intent.
                if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                    Bitmap bm = BitmapCompressor.getSmallBitmap(mCurrentPhotoPath, 200, 200);
                    circleImageView.setImageBitmap(bm);
                }
                dismissDialog();
            }
        }
    }

    /**
     * 解析封装   URI---> 绝对路径(解析图库)
     */
    public String UriToFile(Uri uri) {
        // Reads the DATA column of the first row the content resolver returns for the URI, which
        // holds the image's file path.
        String[] img = {MediaStore.Images.Media.DATA};
        Cursor cursorIMG = getContentResolver().query(uri, img, null, null, null);
        cursorIMG.moveToFirst();
        int columnIndexImg = cursorIMG.getColumnIndex(img[0]);
        String imgPath = cursorIMG.getString(columnIndexImg);
        cursorIMG.close();
        return imgPath;
    }

    /**
     * Scales both axes by ratio, and a null bitmap passes through as null. For example, ratio 0.5
     * on 1080x1920 gives 540x960; the last createBitmap argument turns off filtering.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        return newBM;
    }

    /**
     * 唤醒照相机
     */
    private void dispatchTakePictureIntent() {
        // Launches the camera with a FileProvider URI for a new file, so the full-size photo lands
        // at mCurrentPhotoPath. Nothing starts if the file cannot be created.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {//如果有能响应拍照的服务（应用）
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the FileProvider authority declared in the app
                // manifest, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(mContext,
                        "com.dordara.mofish.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Grants the camera app read access to the content URI it writes to.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_CODE_FROM_CAMERA);
            }
        } else {
            ToastUtils.showSingleToast(getString(R.string.unable_start_camera));
        }
    }

    /**
     * 创建图像文件
     *
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp, and createTempFile appends a
        // unique suffix and ".jpg" in the app's external Pictures directory. As a side effect the
        // camera result and save paths later read the image from mCurrentPhotoPath.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = MyApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //保存至指定目录下Environment.DIRECTORY_PICTURES
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();// Save a file: path for use with ACTION_VIEW intents
        return image;
    }

    /***
     * 更新信息成功
     */
    @Override
    public void updateUserSuccess(UpdateUserBean body, String mgs) {
        // Updates the cached user's nickname, and its logo only when the server returned a
        // non-empty one. It then notifies the "AccountFragment" key with true and closes the
        // screen.
        dismissCustomDialog();
        ToastUtils.showSingleToast(mgs);
        MyApp.user.setUsername(body.getNickname());
        if (body.getUser_logo() != null && !body.getUser_logo().equals("")) {
            MyApp.user.setLogo(body.getUser_logo());
        }
        //通知更新数据
        ObservableManager.newInstance().notify("AccountFragment", true);
        finish();
    }

    /**
     * 请求用户数据异常
     */
    public void userDataError() {
        // Fallback when loading fails: fills the nickname and avatar from the locally cached
        // MyApp.user.
        et_user_nick.setText(MyApp.user.getUsername());
        et_user_nick.setSelection(MyApp.user.getUsername().length());
        if (MyApp.user != null) {
            PicassoUtil.setPiscassoLoadImage(this, MyApp.user.getLogo(), R.mipmap.ic_avatar_def, circleImageView);
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void netError(String mgs) {
        // Hides the loading dialog and shows the message. The screen stays open, so the user can
        // retry.
        dismissCustomDialog();
        ToastUtils.showSingleToast(mgs);
    }

    @Override
    public void updateUserFailure(String mgs) {
        // Closes the save/discard dialog if one was created, so the user stays on the form with
        // the failure toast.
        if (dialogChoiceView != null) {
            dialogChoiceView.disDialog();
        }
        dismissCustomDialog();
        ToastUtils.showSingleToast(mgs);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getUserDataSuc(PhoneUserBean.DataBean body) {
        // Stored as the baseline that compareInfo checks the nickname and phone against.
        beanData = body;
        phoneNumber.setText(body.getPhone());
        et_user_nick.setText(body.getNickname());
        et_user_nick.setSelection(body.getNickname().length());
        tvUserName.setText(body.getUsername());
        // A non-empty sex other than "1" or "2" still shows the marker but leaves the gender text
        // as it was.
        if (!TextUtils.isEmpty(body.getSex())) {
            updateGender.setVisibility(View.VISIBLE);
            if (body.getSex().equals("1")) {
                tvGender.setText(getString(R.string.boy));
            } else if (body.getSex().equals("2")) {
                tvGender.setText(getString(R.string.girl));
            }
        }
        // An age of "0" counts as unset, like an empty one.
        if (!TextUtils.isEmpty(body.getAge()) && !body.getAge().equals("0")) {
            tvAgeXG.setVisibility(View.VISIBLE);
            tvAge.setText(body.getAge());
        }
        List<String> list = new ArrayList<>();
        //json对象
        try {
            // Expects an object whose values are arrays and flattens them in key order. For
            // example, {"a":["x","y"],"b":["z"]} gives x, y, z. Bad JSON or a non-array value is
            // only logged, and labels gathered before the failure are kept.
            JSONObject obj = new JSONObject(body.getPreference());
            Iterator keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONArray value = obj.getJSONArray(key);
                for (int i = 0; i < value.length(); i++) {
                    list.add(value.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            final Object[] strlabelsList = list.toArray();
            tagFlowLayout.setAdapter(new TagAdapter<Object>(strlabelsList) {
                @Override
                public View getView(FlowLayout parent, int position, Object s) {
                    TextView tx = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_view_textview_enable, tagFlowLayout, false);
                    tx.setText(String.valueOf(s));
                    return tx;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
        // With a phone bound, the row is disabled and its change controls are hidden; otherwise
        // the user can tap through to bind one.
        if (!TextUtils.isEmpty(body.getPhone())) {
            boundPhoneNumber.setEnabled(false);
            updateMailNumber.setVisibility(View.GONE);
            phoneNexxt.setVisibility(View.GONE);
        } else {
            boundPhoneNumber.setEnabled(true);
            updateMailNumber.setVisibility(View.VISIBLE);
            phoneNexxt.setVisibility(View.VISIBLE);
        }
        if (MyApp.user != null) {
            // The avatar is loaded from the server logo only while a user is signed in.
            PicassoUtil.setPiscassoLoadImage(this, body.getLogo(), R.mipmap.ic_avatar_def, circleImageView);
        }
    }

    public boolean compareInfo() {
        if (beanData != null) {
            // True when the raw nickname text or the phone text differs from the loaded values, or
            // after any other edit. For example, loaded "Tom" against typed "Tom " counts as a
            // change.
            return !beanData.getNickname().equals(et_user_nick.getText().toString()) || !beanData.getPhone().equals(phoneNumber.getText().toString()) || isCompile;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same save-or-discard handling as the back row; returning true consumes the Back key.
            if (compareInfo()) {
                if (dialogChoiceView == null) {
                    dialogChoiceView = new DialogChoiceView(mContext);
                }
                dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
                    @Override
                    public void shuangSaveListener() {
                        SaveUpdateInfo();
                    }

                    @Override
                    public void shuangCloseListener() {
                        finish();
                    }
                });
                dialogChoiceView.showDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getUserDataFul(String msg) {
        ToastUtils.showSingleToast(msg);
        userDataError();
        // After a failed load the phone row is disabled but its change controls stay visible.
        boundPhoneNumber.setEnabled(false);
        updateMailNumber.setVisibility(View.VISIBLE);
        phoneNexxt.setVisibility(View.VISIBLE);
    }

    @Override
    public Object function(Object[] obj) {
        // obj[0] names the action, and "update_phone" also expects the new number in obj[1]. Any
        // other key is ignored, and the return value is always null.
        if (obj[0].equals("update_e-mail")) {
            updateMailNumber.setText("更换邮箱");
        } else if (obj[0].equals("update_phone")) {
            phoneNumber.setText(String.valueOf(obj[1]));
            updateMailNumber.setText("更换邮箱");
        }
        return null;
    }

    @Override
    public String curClassName() {
        // Returns this page's fixed display name.
        return "编辑资料";
    }
}
