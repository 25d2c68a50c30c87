/*
 * Connects a MainLoginActivity instance to its inflated layout. bind looks up each view id through
 * the Finder, casts it to the field's declared type and stores it on the target, and sets click
 * forwarding on three of those views. unbind later clears every field that bind set.
 * ButterKnife.bind(this) in the activity's onCreate triggers bind, and ButterKnife.unbind in
 * onDestroy triggers unbind, so the fields are non-null only between those two calls.
 */
package com.example.diqee.diqeenet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.TitleBar;

/**
 * The binder writes straight to the target's fields, so those fields must stay non-private and in
 * this package.
 */
public class MainLoginActivity$$ViewBinder<T extends com.example.diqee.diqeenet.MainLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails when the view is not of the requested type, so a layout mismatch shows up
    // at bind time rather than later.
    view = finder.findRequiredView(source, R.id.title_login, "field 'mTitleLogin'");
    target.mTitleLogin = finder.<TitleBar>castView(view, R.id.title_login, "field 'mTitleLogin'");
    view = finder.findRequiredView(source, R.id.et_UserCount, "field 'mEtUserCount'");
    target.mEtUserCount = finder.<EditText>castView(view, R.id.et_UserCount, "field 'mEtUserCount'");
    view = finder.findRequiredView(source, R.id.login_more_user, "field 'mLoginMoreUser' and method 'onClick'");
    target.mLoginMoreUser = finder.<ImageView>castView(view, R.id.login_more_user, "field 'mLoginMoreUser'");
    // Each of the three clickable views gets its own debouncing listener that forwards to the
    // single onClick method, which dispatches on the view id; rapid repeat clicks are ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_PassWd, "field 'mEtPassWd'");
    target.mEtPassWd = finder.<EditText>castView(view, R.id.et_PassWd, "field 'mEtPassWd'");
    view = finder.findRequiredView(source, R.id.tv_showPwd, "field 'mTvShowPwd'");
    target.mTvShowPwd = finder.<CheckBox>castView(view, R.id.tv_showPwd, "field 'mTvShowPwd'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.<Button>castView(view, R.id.bt_login, "field 'mBtLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Forgot, "field 'mTvForgot' and method 'onClick'");
    target.mTvForgot = finder.<TextView>castView(view, R.id.tv_Forgot, "field 'mTvForgot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
    target.mLlLogin = finder.<LinearLayout>castView(view, R.id.ll_login, "field 'mLlLogin'");
    view = finder.findRequiredView(source, R.id.tv_regest, "field 'mTv_regest'");
    target.mTv_regest = finder.<TextView>castView(view, R.id.tv_regest, "field 'mTv_regest'");
    view = finder.findRequiredView(source, R.id.login_image, "field 'login_image'");
    target.login_image = finder.<LinearLayout>castView(view, R.id.login_image, "field 'login_image'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors the assignments in bind, so a field added there must also be cleared here.
    target.mTitleLogin = null;
    target.mEtUserCount = null;
    target.mLoginMoreUser = null;
    target.mEtPassWd = null;
    target.mTvShowPwd = null;
    target.mBtLogin = null;
    target.mTvForgot = null;
    target.mLlLogin = null;
    target.mTv_regest = null;
    target.login_image = null;
  }
}
