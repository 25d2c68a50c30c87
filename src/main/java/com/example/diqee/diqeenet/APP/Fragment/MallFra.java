/*
 * Shows a shop web page inside a TinyWebView and lets the back key step through that page's
 * history. onCreateView binds the web view with ButterKnife and onDestroyView unbinds it.
 * initViews chooses the URL from the device language and loads it, both when the view is created
 * and each time the fragment becomes visible again.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.diqee.diqeenet.APP.Views.TinyWebView;
import com.example.diqee.diqeenet.R;

public class MallFra extends BackHandledFragment {
    @Bind(R.id.progress_webview)
    TinyWebView mProgressWebview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment4_layout, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reshow reloads the start page, so pages the user had browsed to are replaced.
        if (!hidden) {
            initViews();
        }
    }


    private void initViews() {
        String currentLanguage = getActivity().getResources().getConfiguration().locale.getLanguage();
        String url;
        // Only the language code "zh" selects the Chinese mobile shop; any other code, for example
        // "en" or "de", gets the English one.
        if ("zh".equals(currentLanguage)) {
            url = "http://m.shop.example/";
        } else {
            url = "http://en.shop.example";
        }
        mProgressWebview.loadUrl(url);
    }


    /**
     * Returns true when the web view consumed the back press by going back one page; false lets
     * the host handle the key.
     */
    @Override
    public boolean onBackPressed() {
        //如果WebView还有上一页 执行返回
        if (mProgressWebview.canGoBack()) {
            mProgressWebview.goBack();
            Log.v("webView.goBack()", "webView.goBack()");
            return true;
        } else {
            Log.v("Conversatio退出", "Conversatio退出");
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls mProgressWebview, so initViews must not run
        // again until onCreateView binds it anew.
        ButterKnife.unbind(this);
    }

}
