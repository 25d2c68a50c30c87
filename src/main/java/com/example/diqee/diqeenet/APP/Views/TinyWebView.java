package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * purpose：a WebView that runs scripts and opens the links of its pages in itself, so that its
 * history can be walked back
 */
public class TinyWebView extends WebView {
    public TinyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
