// Stand-in for gzsll's JsBridge WVJBWebViewClient (com.gzsll.jsbridge): injects the page side of the
// bridge when a page finishes loading or asks for it with wvjbscheme://__BRIDGE_LOADED__, and keeps
// wvjbscheme: URLs from loading as pages.
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {
    private final WVJBWebView mWebView;

    public WVJBWebViewClient(WVJBWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(WVJBWebView.SCHEME + ":")) {
            if (url.contains(WVJBWebView.BRIDGE_LOADED)) {
                mWebView.injectBridge();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mWebView.injectBridge();
        super.onPageFinished(view, url);
    }
}
