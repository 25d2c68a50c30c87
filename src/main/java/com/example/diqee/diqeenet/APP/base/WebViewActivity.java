/*
 * Opens one page in LoadingWebView with a header and a progress bar. The chrome client copies each
 * page title into the header and moves the bar as the page loads. Back first steps through the
 * view's history and only then leaves the screen.
 */
package com.example.diqee.diqeenet.APP.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Views.LoadingWebView;
import com.example.diqee.diqeenet.R;

/**
 * purpose：shows the web page of the "url" extra (the ad, banner and shop links), the vendor's
 * site (Config.DIQEE_NET) without it; back walks the page history first
 */
public class WebViewActivity extends BaseActivity {
    private LoadingWebView loadingWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        loadingWebView = (LoadingWebView) findViewById(R.id.loadingWebView);
        final TextView title = (TextView) findViewById(R.id.title_webview_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBars);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These callbacks fire for every page loaded inside the view, so the header and bar also
        // follow links the user taps.
        loadingWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // INVISIBLE keeps the bar's space in the layout. For example, progress 40 shows
                // the bar at 40, then 100 hides it until the next load reports less than 100.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Only a missing extra falls back to Config.DIQEE_NET. An empty string is not null and is
        // loaded as given.
        loadingWebView.loadUrl(url != null ? url : Config.DIQEE_NET);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, such as page A then a link to B, back returns to A and is consumed by
        // returning true. With no history the key goes to the default handler, which closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadingWebView.canGoBack()) {
            loadingWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
