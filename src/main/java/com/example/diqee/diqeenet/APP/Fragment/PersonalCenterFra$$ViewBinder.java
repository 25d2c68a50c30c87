/*
 * ButterKnife view binder for PersonalCenterFra that wires each bound field and the click handler
 * to the inflated layout. bind looks up every id with findRequiredView, which fails with an error
 * naming the field when the view is absent, then casts the view to the field's type with castView.
 * The six row layouts plus rl_share also get a listener that forwards clicks to target.onClick.
 * unbind nulls every field that bind set and leaves the listeners on the views.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.CircleImageView;
import com.example.diqee.diqeenet.R;

public class PersonalCenterFra$$ViewBinder<T extends PersonalCenterFra> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order, so an id missing from the layout throws at that point and
   * every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_Avatar, "field 'mIvAvatar'");
    // castView converts the found view to the field type, here CircleImageView, and reports the id
    // and field text if the view is of another type.
    target.mIvAvatar = finder.castView(view, R.id.iv_Avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.iv_news, "field 'mIvNews'");
    target.mIvNews = finder.castView(view, R.id.iv_news, "field 'mIvNews'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'mTvNews'");
    target.mTvNews = finder.castView(view, R.id.tv_news, "field 'mTvNews'");
    // The description names both the field and onClick because this one view serves as the field
    // value and also carries the listener attached just below.
    view = finder.findRequiredView(source, R.id.rl_news, "field 'mRlNews' and method 'onClick'");
    target.mRlNews = finder.castView(view, R.id.rl_news, "field 'mRlNews'");
    // DebouncingOnClickListener lets one click through and then ignores further clicks on any
    // debounced view until a posted re-enable runs on the next main-loop pass, so a fast double
    // tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view; the fragment's onClick chooses its action by the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting'");
    target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting'");
    target.mTvSetting = finder.castView(view, R.id.tv_setting, "field 'mTvSetting'");
    // The settings, version, help, about and sign-out rows repeat the news row pattern: a field
    // and a listener on the same view.
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting' and method 'onClick'");
    target.mRlSetting = finder.castView(view, R.id.rl_setting, "field 'mRlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_version, "field 'mIvVersion'");
    target.mIvVersion = finder.castView(view, R.id.iv_version, "field 'mIvVersion'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'mRlVersion' and method 'onClick'");
    target.mRlVersion = finder.castView(view, R.id.rl_version, "field 'mRlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "field 'mIvHelp'");
    target.mIvHelp = finder.castView(view, R.id.iv_help, "field 'mIvHelp'");
    view = finder.findRequiredView(source, R.id.tv_help, "field 'mTvHelp'");
    target.mTvHelp = finder.castView(view, R.id.tv_help, "field 'mTvHelp'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'mRlHelp' and method 'onClick'");
    target.mRlHelp = finder.castView(view, R.id.rl_help, "field 'mRlHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_about, "field 'mIvAbout'");
    target.mIvAbout = finder.castView(view, R.id.iv_about, "field 'mIvAbout'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout'");
    target.mTvAbout = finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
    target.mRlAbout = finder.castView(view, R.id.rl_about, "field 'mRlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_signout, "field 'mIvSignout'");
    target.mIvSignout = finder.castView(view, R.id.iv_signout, "field 'mIvSignout'");
    view = finder.findRequiredView(source, R.id.tv_signout, "field 'mTvSignout'");
    target.mTvSignout = finder.castView(view, R.id.tv_signout, "field 'mTvSignout'");
    view = finder.findRequiredView(source, R.id.rl_signout, "field 'mRlSignout' and method 'onClick'");
    target.mRlSignout = finder.castView(view, R.id.rl_signout, "field 'mRlSignout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user name and account labels bound here are the ones PersonalCenterFra.initData fills
    // in.
    view = finder.findRequiredView(source, R.id.tv_useName, "field 'mTvUseName'");
    target.mTvUseName = finder.castView(view, R.id.tv_useName, "field 'mTvUseName'");
    view = finder.findRequiredView(source, R.id.tv_useConut, "field 'mTvUseConut'");
    target.mTvUseConut = finder.castView(view, R.id.tv_useConut, "field 'mTvUseConut'");
    view = finder.findRequiredView(source, R.id.personcenter_iv, "field 'personcenter_iv'");
    target.personcenter_iv = finder.castView(view, R.id.personcenter_iv, "field 'personcenter_iv'");
    // rl_share has no field in the target, so only the listener is attached and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same 23 fields that bind assigned so the fragment stops referencing the destroyed
   * views; the click listeners stay on those views.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvIncome = null;
    target.mIvNews = null;
    target.mTvNews = null;
    target.mRlNews = null;
    target.mIvSetting = null;
    target.mTvSetting = null;
    target.mRlSetting = null;
    target.mIvVersion = null;
    target.mTvVersion = null;
    target.mRlVersion = null;
    target.mIvHelp = null;
    target.mTvHelp = null;
    target.mRlHelp = null;
    target.mIvAbout = null;
    target.mTvAbout = null;
    target.mRlAbout = null;
    target.mIvSignout = null;
    target.mTvSignout = null;
    target.mRlSignout = null;
    target.mTvUseName = null;
    target.mTvUseConut = null;
    target.personcenter_iv = null;
  }
}
