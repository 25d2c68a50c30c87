/*
 * Shows help pages in a LoadingWebView, choosing the start page by the device language. The
 * WebViewClient keeps http and https links inside the view and hands other schemes to the system.
 * The WebChromeClient shortens the page title into the header and drives the progress bar. The
 * back key steps through page history before leaving, and onDestroy detaches and destroys the
 * view.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Views.LoadingWebView;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * 帮助中心网页
 */
public class HelpWebAct extends BaseActivity implements View.OnClickListener{
    private LoadingWebView loadingWebView;
    private TextView title_webview_title;//WebView的标题
    private ProgressBar mProgressBars;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        // Views are looked up by hand, so the layout must contain these ids or the later calls
        // fail.
        loadingWebView = (LoadingWebView) findViewById(R.id.loadingWebView);
        title_webview_title = (TextView) findViewById(R.id.title_webview_title);
        mProgressBars = (ProgressBar) findViewById(R.id.progressBars);
        //监听webview布局上的返回按钮
       findViewById(R.id.ivBack).setOnClickListener(this);
        // The locale language code decides the page: "zh" loads one start page and every other
        // language loads the other.
        String url = "zh".equals(getResources().getConfiguration().locale.getLanguage()) ? "http://m.vendor.example/" : "http://en.vendor.example";
        // 根据语言加载相应的界面
        loadingWebView.loadUrl(url);
        // The client is set after loadUrl, so only navigations after this point go through it.
        loadingWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                try {
                    // Web links are loaded into this same view and the method returns false. Any
                    // other scheme, such as tel: or mailto:, goes to an ACTION_VIEW intent and
                    // returns true, so the WebView does not try to load it.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        result = false;
                    } else {
                        // 其他协议交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the intent cannot be started, for example when no app handles the scheme,
                    // the result falls back to the default client's answer.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            /** 加载url 链接发生错误的回调 */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        loadingWebView.setWebChromeClient(new WebChromeClient() {
            /** 设置webview的title */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 13 characters are cut to 10 plus "...". For example, a
                // 14-character title shows its first 10 characters followed by the dots, while a
                // 13-character title is shown in full.
                if (title.length() > 13) {
                    title_webview_title.setText(title.substring(0, 10) + "...");
                } else {
                    title_webview_title.setText(title);
                }

            }

            //加载进度显示加载loading条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again if needed and
                // updates its progress, so a new page load brings the bar back.
                if (newProgress == 100) {
                    mProgressBars.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mProgressBars.getVisibility()) {
                        mProgressBars.setVisibility(View.VISIBLE);
                    }
                    mProgressBars.setProgress(newProgress);//设置进度条的进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            /** Webkit回调函数 */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    //监听按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://监听返回按钮
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first. The activity only handles the key, and
        // closes, when there is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadingWebView.canGoBack()) { // 表示按返回键
            loadingWebView.goBack(); // 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止webview加载
        if (loadingWebView != null) {
            // Loading is stopped and the view removed from its parent before it is destroyed, so
            // the layout no longer holds the view that destroy releases.
            loadingWebView.stopLoading();
            ViewParent parent = loadingWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loadingWebView);
            }
            loadingWebView.setVisibility(View.GONE);
            loadingWebView.removeAllViews();
            loadingWebView.clearCache(true);
            loadingWebView.clearHistory();
            loadingWebView.destroy();
            // Clearing the field makes the null check skip the teardown if this code runs again.
            loadingWebView = null;
        }
    }
}
