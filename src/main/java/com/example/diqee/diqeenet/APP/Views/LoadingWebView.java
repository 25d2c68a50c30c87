package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * purpose：the web view of the help and web pages; the same as TinyWebView
 */
public class LoadingWebView extends TinyWebView {
    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
