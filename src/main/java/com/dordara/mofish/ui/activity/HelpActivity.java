/*
 * Shows the help page in a WebView built at runtime and added to the webViewContainer layout.
 * MapUtil.getSortMap hands back a format string through a callback. The signature from
 * getValueKeyStringMd5 over the parameter map is inserted into that string. A logged-in user's id
 * goes into the map before signing and is also appended to the query string. onDestroy detaches
 * and destroys the WebView.
 */
package com.dordara.mofish.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.util.MapUtil;

import java.util.Map;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private WebView mWebView;
    private LinearLayout mLinearLayout;
    // 请求的url
    private String mCurrentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        disPgsLoading();
        mWebView = new WebView(getApplicationContext());
        // A one-element array lets the anonymous callback store the URL. It is read right after
        // getSortMap returns, so the code relies on the callback having run by then.
        final String[] url = {""};
        Map finalMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                url[0] = commonUrl;
            }
        }, UrlConstant.HELP_PAGE);
        if (MyApp.user != null) {
            // The user id goes into the map before signing, so the signature covers it.
            MapUtil.putKeyValue(finalMap, new String[]{"userid", MyApp.user.getUserid() + ""});
            String huiwenAnye = MapUtil.getValueKeyStringMd5(finalMap, "huiwenanye", "my/help");
            mCurrentUrl = String.format(url[0], huiwenAnye) + "&userid=" + MyApp.user.getUserid();
        } else {
            String huiwenAnye = MapUtil.getValueKeyStringMd5(finalMap, "huiwenanye", "my/help");
            mCurrentUrl = String.format(url[0], huiwenAnye);
        }
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.use_helper));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        mLinearLayout = (LinearLayout) findViewById(R.id.webViewContainer);
        // The WebView uses the application context and is added to the container with MATCH_PARENT
        // in both directions.
        mWebView = new WebView(getApplicationContext());
        // 动态将webview添加到容器中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.addView(mWebView, params);

        // setMixedContentMode exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 默认的处理方式，WebView变成空白页
            }
        });

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // initView runs after mCurrentUrl is built in onCreate, so the URL is set before it loads.
        mWebView.loadUrl(mCurrentUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            // The view is taken out of its container before destroy. The field is then nulled so
            // the block is skipped if it runs again.
            mLinearLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public String curClassName() {
        return "使用帮助";
    }
}
