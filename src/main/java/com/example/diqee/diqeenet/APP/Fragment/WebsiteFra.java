/*
 * Hosts a web view that opens a fixed start page and uses the page history for back navigation.
 * onCreateView inflates the layout, binds the views and only then loads the URL, so the web view
 * field is already set when loadUrl is called; onDestroyView unbinds the views again.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.diqee.diqeenet.APP.Views.TinyWebView;
import com.example.diqee.diqeenet.R;

public class WebsiteFra extends BackHandledFragment {



    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.loadingProgress)
    ProgressBar mLoadingProgress;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    @Bind(R.id.progress_webview)
    TinyWebView mProgressWebview;

    private View rootView;
    /**
     * Start page, loaded each time the view is created.
     */
    private String url="http://www.vendor.example/";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.website_fra, container, false);
        ButterKnife.bind(this,rootView);
        initViews();
        return rootView;
    }

    private void initViews(){
        mProgressWebview.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returns true after going back one page when the web view has history, which consumes the
     * press; returns false when there is no page to go back to, leaving the press for the host to
     * handle.
     */
    @Override
    public boolean onBackPressed() {
       if (mProgressWebview.canGoBack()) {
                mProgressWebview.goBack();
                Log.v("webView.goBack()", "webView.goBack()");
                return true;
            } else {
                Log.v("Conversatio退出", "Conversatio退出");
                return false;
            }
        }
    }
