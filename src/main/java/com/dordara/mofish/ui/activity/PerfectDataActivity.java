/*
 * Profile completion screen: it collects an avatar, an age bracket and a sex, then sends them with
 * the text of titleName through PerfectDataPresenter. The avatar comes from a bottom sheet that
 * offers either a camera capture into a public Pictures file or a gallery pick. Either way,
 * mCurrentPhotoPath ends up pointing at the chosen image and Picasso previews it. On save, that
 * path is shrunk on a worker thread into a fixed cache file, and the presenter call then runs on
 * the UI thread. A skip button moves on without saving.
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.presenter.PerfectDataPresenter;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.BitmapCompressor;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 完善资料页面
 */
public class PerfectDataActivity extends BaseAppActivity {

    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.myflowLayout)
    TagFlowLayout myFlowLayout;
    @BindView(R.id.perfectData_civ)
    CircleImageView circleImageView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.email_sign_in_button)
    TextView btn;
    @BindView(R.id.tiaoguo)
    TextView tiaoguo;

    public static final int REQUEST_CODE_FROM_ALBUM = 100;
    public static final int REQUEST_CODE_FROM_CAMERA = 101;

    private PerfectDataPresenter perfectDataPresenter;
    private Context mContext;


    /**
     * These labels become the age tags, and a tapped tag's label is copied into nianlingduan.
     */
    private String[] strAge = {"00后", "95后", "90后", "85后", "80后", "80前"};
    private DialogUtils dialogUtils;


    /**
     * Set by createImageFile before a capture or by a gallery pick, and read when the user saves.
     */
    private String mCurrentPhotoPath;
    /**
     * The last accepted image, used to restore mCurrentPhotoPath after a capture that did not
     * return RESULT_OK.
     */
    private File unloadfile = null;
    /**
     * Keeps this initial value until a tag is tapped, even though tag 0 is shown as selected.
     */
    private String nianlingduan = "00";
    /**
     * "1" when checkbox_nan is checked and "2" for any other checked id; it starts as "1".
     */
    private String Sex = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        mContext = this;
        ButterKnife.bind(this);
        disPgsLoading();
        perfectDataPresenter = new PerfectDataPresenter(mContext);

        initView();
        initCirDialog();
    }

    /**
     * Builds the avatar source sheet once. Its three buttons take a photo, pick from the gallery,
     * or cancel.
     */
    private void initCirDialog() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限检查
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(PerfectDataActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PerfectDataActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        dispatchTakePictureIntent();
                    }
                } else {
                    dispatchTakePictureIntent();
                }
            }
        });
        view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);

            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(this, view, Gravity.BOTTOM, false, true);
    }

    /**
     * Launches only when some app handles ACTION_IMAGE_CAPTURE. If the target file cannot be
     * created, the trace is printed and nothing is launched. The camera is given the file as a
     * FileProvider content URI.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(mContext,
                        "com.dordara.mofish.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_CODE_FROM_CAMERA);
            }
        } else {
            ToastUtils.showSingleToast("无法启动相机");
        }
    }


    /**
     * Creates an empty, uniquely named .jpg in the public Pictures directory, with the prefix
     * JPEG_ plus the yyyyMMdd_HHmmss time. It records the path in mCurrentPhotoPath before the
     * camera writes to the file.
     */
    private File createImageFile() throws IOException {
        // 创建文件名 图片格式
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* 前缀名 */
                ".jpg",         /* 后缀名 */
                storageDir      /* 文件存储目录 */
        );
        // 保存文件路径
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    private void initView() {

        final TextView tv = new TextView(getApplicationContext());
        tv.setTextColor(Color.parseColor("#000000"));
        myFlowLayout.addView(tv);

        myFlowLayout.setAdapter(new TagAdapter<String>(strAge) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_view_textview, myFlowLayout, false);
                textView.setText(s);
                return textView;
            }
        });


        // Tag 0 is shown as selected from the start.
        myFlowLayout.getAdapter().setSelectedList(new int[]{0});

        myFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                nianlingduan = strAge[position];
                return false;
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.checkbox_nan) {
                    //男
                    Sex = "1";
                } else {
                    //女
                    Sex = "2";
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any OK result closes the source sheet first.
            dialogUtils.dismissDialog();
            switch (requestCode) {
                case REQUEST_CODE_FROM_ALBUM:
                    Uri uri = data.getData();//拿到uri
                    // A gallery pick replaces mCurrentPhotoPath, so save uses this image rather
                    // than an earlier capture.
                    mCurrentPhotoPath = BitmapUtil.getRealFilePath(this, uri);
                    unloadfile = new File(mCurrentPhotoPath);
                    Picasso.with(getBaseContext()).load(unloadfile).placeholder(R.mipmap.ic_avatar_def).error(R.mipmap.ic_avatar_def).into(circleImageView);
                    break;
                case REQUEST_CODE_FROM_CAMERA:
                    // mCurrentPhotoPath already points at the file that createImageFile made
                    // before the capture.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        unloadfile = new File(mCurrentPhotoPath);
                        Picasso.with(getBaseContext())
                                .load(unloadfile)
                                .placeholder(R.mipmap.ic_avatar_def)
                                .error(R.mipmap.ic_avatar_def)
                                .into(circleImageView);
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
            mCurrentPhotoPath = unloadfile != null ? unloadfile.getAbsolutePath() : null;
        }
    }

    /**
     * The upload file filled by the save thread; it keeps its previous value, null at first, when
     * no photo path is set.
     */
    File file = null;


    @OnClick({R.id.email_sign_in_button, R.id.perfectData_civ, R.id.tiaoguo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                addAcctorList("registview_finishInfo_save");
                // The shrinking runs off the UI thread, and only the loading indicator and the
                // presenter call are posted back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            // Scales the image through getSmallBitmap(200, 200) and saves it as
                            // new_file with the value 30; that file under Constants.IMGCACHE is
                            // what gets uploaded.
                            Bitmap bitmap = BitmapCompressor.getSmallBitmap(mCurrentPhotoPath, 200, 200);
                            BitmapUtil.saveBitmapToSd(bitmap, "new_file", 30);
                            file = new File(Constants.IMGCACHE + "/new_file");
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCustomLoading(null);
                                String nickName = titleName.getText().toString();
                                perfectDataPresenter.updateUserXx(nickName, Sex, nianlingduan, file);
                            }
                        });
                    }
                }).start();
                break;
            case R.id.perfectData_civ:
                dialogUtils.showDialog();
                break;
            case R.id.tiaoguo:
                // Clickability is turned off at once, so further taps do not repeat the event and
                // navigation.
                tiaoguo.setClickable(false);
                addAcctorList("registview_finishInfo_jump");
                ToastUtils.showSingleToast("您可到个人中心完善资料哦");
                // When MyApp.isActivityExist reports MainActivity, this screen finishes; otherwise
                // MainActivity is started and this screen is not finished.
                if (MyApp.isActivityExist(MainActivity.class)) {
                    finish();
                } else {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                break;
        }
    }
}
