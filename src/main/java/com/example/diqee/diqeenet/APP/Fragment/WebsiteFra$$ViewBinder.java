/*
 * Binds WebsiteFra's title text, loading progress bar, layout container and web view to views
 * found by id in the source, casting each to its field's type. bind has to run before the fragment
 * uses these fields, and unbind sets all four back to null when the fragment's view is destroyed.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.R;

public class WebsiteFra$$ViewBinder<T extends com.example.diqee.diqeenet.APP.Fragment.WebsiteFra> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'mLoadingProgress'");
    target.mLoadingProgress = finder.castView(view, R.id.loadingProgress, "field 'mLoadingProgress'");
    view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
    target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
    // If the progress_webview id is missing, bind fails before initViews can load the page.
    view = finder.findRequiredView(source, R.id.progress_webview, "field 'mProgressWebview'");
    target.mProgressWebview = finder.castView(view, R.id.progress_webview, "field 'mProgressWebview'");
  }

  @Override
  public void unbind(T target) {
    target.mTxtTitle = null;
    target.mLoadingProgress = null;
    target.mRl = null;
    target.mProgressWebview = null;
  }
}
