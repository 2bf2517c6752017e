/*
 * Shows the signed-in user's level screen: a header with the current and next level, the points
 * still needed and an animated progress bar, above a WebView that loads a signed explanation page.
 * onCreate asks TaskCenterPresenter for data only when MyApp.user is set. The result comes back
 * through getTaskCenterSuc, which parses it into bean and calls initHead to fill the header.
 * initData must run before initView, because initView loads mCurrentUrl, which initData builds.
 * onDestroy detaches and destroys the WebView that initView created.
 */
package com.dordara.mofish.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.TaskCenterBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.TaskCenterView;
import com.dordara.mofish.models.model.TaskCenterPresenter;
import com.dordara.mofish.ui.view.SaundProgressBar;
import com.dordara.mofish.util.MapUtil;

import java.util.Map;

public class MyGradleActivity extends BaseAppActivity implements TaskCenterView {


    @BindView(R.id.iv)
    View iv;
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.taskCenter_tv_eveydayLv)
    TextView taskCenterTvEveydayLv;
    @BindView(R.id.ll_dengji)
    LinearLayout llDengji;

    @BindView(R.id.taskCenter_tv_lv_start)
    TextView taskCenterTvLvStart;
    @BindView(R.id.regularprogressbar)
    SaundProgressBar proBar;
    @BindView(R.id.taskCenter_tv_lv_end)
    TextView taskCenterTvLvEnd;
    @BindView(R.id.rl_probar)
    RelativeLayout rlProbar;
    @BindView(R.id.taskCenter_tv_des)
    TextView taskCenterTvDes;
    @BindView(R.id.taskCenter_tv_tishi)
    TextView taskCenterTvTishi;
    @BindView(R.id.myGradle_webView)
    LinearLayout myGradleWebView;


    /*解析后的数据*/
    private TaskCenterBean.UserinfoBean bean = null;

    /**
     * Created in code rather than bound from the layout, so onDestroy has to remove and destroy
     * it; it is null afterwards.
     */
    private WebView mWebView;
    /**
     * Signed page URL built by initData; it stays null until then, so it must be set before
     * initView calls loadUrl.
     */
    private String mCurrentUrl;

    private String activityName = "MyGradleActivity";
    private TaskCenterPresenter taskCenterActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gradle);
        ButterKnife.bind(this);
        disPgsLoading();
        taskCenterActivity = new TaskCenterPresenter(this);
        // With no user, no request is sent and the header keeps its layout defaults, since
        // initHead is only reached through getTaskCenterSuc.
        if (MyApp.user != null) {
            taskCenterActivity.getTaskCenter("user", "");
        }
        initProgress();
        initData();
        initView();
    }

    /*同步头部*/
    private void initHead() {
        if (bean != null) {
            // The bar's max is the point total for the next level and its progress is the current
            // points. parseInt throws NumberFormatException on non-numeric strings. Example:
            // integral 120 and nextintergral 200 give max 200 and a text saying 80 more points are
            // needed.
            proBar.setMax(Integer.parseInt(bean.getNextintergral()));
            taskCenterTvLvStart.setText("Lv" + bean.getLevel());
            taskCenterTvLvEnd.setText("Lv" + bean.getNextlevel());
            taskCenterTvEveydayLv.setText("Lv" + bean.getLevel());
            taskCenterTvDes.setText("当前积分: " + bean.getIntegral() + ",再获取" + (Integer.parseInt(bean.getNextintergral()) - Integer.parseInt(bean.getIntegral())) + "积分即可升级");
            // Animates from the bar's present progress rather than from zero, so a later response
            // continues from where the bar stands. Example: from 0 to 120 the gap of 120 exceeds
            // 10, so it takes 1000 ms; a gap of 10 or less, or a negative one, takes 500 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(proBar.getProgress(), Integer.parseInt(bean.getIntegral()));
            if (Integer.parseInt(bean.getIntegral()) - proBar.getProgress() > 10){
                valueAnimator.setDuration(1000);
            }else {
                valueAnimator.setDuration(500);
            }
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int per = (int) animation.getAnimatedValue();
                    proBar.setProgress(per);
                }
            });
            valueAnimator.start();
        }

    }



    private void initData() {
        String url = UrlConstant.LVINTRODUCEEXPLAIN;
        // Skips past "//" and the host, then keeps everything after the next slash: a URL whose
        // host is followed by /api/lv yields api/lv. If no slash follows the host, indexOf gives
        // -1, the start becomes 0 and the whole URL is kept. The result feeds the check-code
        // calculation below.
        final String relativePath = url.substring(url.indexOf("/", url.indexOf("//") + 2) + 1, url.length());
        // One-element array so the anonymous callback can store the common URL; that URL is then
        // used as a format string with the check code as its argument.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url + "?");
        // With a user, userid enters the map before the check code is computed, so the code covers
        // it, and the same userid is appended to the URL afterwards; without a user neither step
        // happens.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(sortMap, "userid", MyApp.user.getUserid() + "");
            String checkCode = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", relativePath);
            checkurl[0] = String.format(checkurl[0], checkCode) + "&userid=" + MyApp.user.getUserid();
        } else {
            String checkCode = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", relativePath);
            checkurl[0] = String.format(checkurl[0], checkCode);
        }

        mCurrentUrl = checkurl[0];
    }


    @SuppressLint("WrongConstant")
    private void initProgress() {
        // A Drawable's bounds start empty, so they are set to its intrinsic size before it is
        // handed to the bar as the indicator.
        Drawable drawable = getResources().getDrawable(R.mipmap.dengjijifen_bg);
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        proBar.setTextColor(Color.parseColor("#FF8A55"));
        proBar.setProgressIndicator(drawable);
        proBar.setTextSize(24);
        proBar.setTextAlign(Paint.Align.CENTER);
        proBar.setVisibility(View.VISIBLE);

    }

    private void initView() {
        // Built with the application context and added at full width and wrapping height into the
        // myGradleWebView container.
        mWebView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myGradleWebView.addView(mWebView, params);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(0);
        }
        //设置使用够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置是否允许JS弹出新的窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否可以缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置加载进来的页面自适应手机屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        //设置优化网页加载
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置加大图片和缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Any SSL error cancels the load, so a page with a certificate problem is not shown.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        //加载url
        mWebView.loadUrl(mCurrentUrl);

    }


    @Override
    public void Error(String exception) {

    }

    @Override
    public void getTaskCenterSuc(String json) {
        // Gson maps the JSON onto TaskCenterBean and only its userinfo part is kept; if userinfo
        // is absent, bean becomes null and initHead changes nothing.
        TaskCenterBean centerBean = new Gson().fromJson(json, TaskCenterBean.class);
        bean = centerBean.getUserinfo();
        initHead();
    }


    @Override
    public void getTaskCenterFul(String msg) {

    }

    @Override
    public void getcompleteTaskSuc(String msg) {

    }

    @Override
    public void getcompleteTaskFul(String msg) {

    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back})
    public void onClick(View view) {

        // Both the back arrow and the back text close the screen.
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from its container before being destroyed, so the layout never holds a destroyed
        // view; nulling it makes a second pass skip this block.
        if (mWebView != null) {
            myGradleWebView.removeView(mWebView);
            //销毁View，先调用removeAllView()再调用destroy()
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
