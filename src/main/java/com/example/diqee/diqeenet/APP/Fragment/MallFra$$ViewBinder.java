/*
 * ButterKnife view binder for MallFra: bind finds the required progress_webview view in the source
 * and assigns it to mProgressWebview, and unbind clears that field again.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.APP.Views.TinyWebView;
import com.example.diqee.diqeenet.R;

public class MallFra$$ViewBinder<T extends MallFra> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field text when the layout has no such
    // id.
    view = finder.findRequiredView(source, R.id.progress_webview, "field 'mProgressWebview'");
    target.mProgressWebview = finder.castView(view, R.id.progress_webview, "field 'mProgressWebview'");
  }

  @Override public void unbind(T target) {
    target.mProgressWebview = null;
  }
}
