package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.util.ToastUtils;

public class AboutActivityNew extends BaseAppActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.tv_secrecy)
    TextView tvSecrecy;
    @BindView(R.id.rl_secrecy)
    RelativeLayout rlSecrecy;
    @BindView(R.id.tv_to_evaluation)
    TextView tvToEvaluation;
    @BindView(R.id.rl_to_evaluation)
    RelativeLayout rlToEvaluation;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        // Binding has to follow setContentView, because the generated binder finds the views in
        // the window's decor view. initView runs after binding because it writes to the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText(getString(R.string.about_anye));
        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
        // With an app label X, the text reads give-string + "X" + "APP" + score-string. The label
        // comes from the package manager, so it follows the installed app's label.
        tvToEvaluation.setText(getString(R.string.give) + appName + "APP" + getString(R.string.score));
        // Shows the version with a "V" prefix, so a version of 1.2.0 displays as "V1.2.0".
        tvVersion.setText("V" + MyApp.version);
    }

    @OnClick({R.id.rl_back, R.id.rl_user_agreement, R.id.rl_secrecy, R.id.rl_to_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_user_agreement:
                startWeb(UrlConstant.USER_AGREMENT);
                break;
            case R.id.rl_secrecy:
                startWeb(UrlConstant.PRIVACY);
                break;
            case R.id.rl_to_evaluation:
                //跳转应用市场，打开应用详情
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showSingleToast(getString(R.string.no_app_market_cannot_like));
                }
                break;
        }
    }

    @Override
    public String curClassName() {
        // Returns a fixed screen label rather than a name derived from the class.
        return "关于我们";
    }
}
