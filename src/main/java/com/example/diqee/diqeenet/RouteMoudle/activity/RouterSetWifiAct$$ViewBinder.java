/*
 * Connects RouterSetWifiAct's view fields to the views in its layout by resource id, and sends
 * taps on the back and save views to the activity's onClick. bind finds each required view in
 * source, casts it to the field's type and stores it on target. unbind sets the same thirteen
 * fields back to null. bind has to run after the layout is set, because findRequiredView throws
 * when an id is not present in source.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterSetWifiAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.RouterSetWifiAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument is what the lookup reports if the id is missing. The same view object is
    // stored in the field and then gets the click listener.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // DebouncingOnClickListener drops taps that arrive before its reset is posted back to the main
    // thread, so a quick double tap delivers only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, which tells the back and save buttons apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get fields; no listeners are attached to them.
    view = finder.findRequiredView(source, R.id.linkto_net, "field 'mLinktoNet'");
    target.mLinktoNet = finder.castView(view, R.id.linkto_net, "field 'mLinktoNet'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rlTop, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'mSwitch1'");
    target.mSwitch1 = finder.castView(view, R.id.switch1, "field 'mSwitch1'");
    view = finder.findRequiredView(source, R.id.et_wifiname, "field 'mEtWifiname'");
    target.mEtWifiname = finder.castView(view, R.id.et_wifiname, "field 'mEtWifiname'");
    view = finder.findRequiredView(source, R.id.delete_name, "field 'mDeleteName'");
    target.mDeleteName = finder.castView(view, R.id.delete_name, "field 'mDeleteName'");
    view = finder.findRequiredView(source, R.id.ll_wifiname, "field 'mLlWifiname'");
    target.mLlWifiname = finder.castView(view, R.id.ll_wifiname, "field 'mLlWifiname'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'mTextView7'");
    target.mTextView7 = finder.castView(view, R.id.textView7, "field 'mTextView7'");
    view = finder.findRequiredView(source, R.id.delete_pw, "field 'mDeletePw'");
    target.mDeletePw = finder.castView(view, R.id.delete_pw, "field 'mDeletePw'");
    view = finder.findRequiredView(source, R.id.pw_show, "field 'mPwShow'");
    target.mPwShow = finder.castView(view, R.id.pw_show, "field 'mPwShow'");
    view = finder.findRequiredView(source, R.id.ll_wifipw, "field 'mLlWifipw'");
    target.mLlWifipw = finder.castView(view, R.id.ll_wifipw, "field 'mLlWifipw'");
    view = finder.findRequiredView(source, R.id.et_wifiPwd, "field 'mEtWifiPwd'");
    target.mEtWifiPwd = finder.castView(view, R.id.et_wifiPwd, "field 'mEtWifiPwd'");
  }

  /**
   * Clears the same fields that bind filled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mBtnSave = null;
    target.mLinktoNet = null;
    target.mRlTop = null;
    target.mSwitch1 = null;
    target.mEtWifiname = null;
    target.mDeleteName = null;
    target.mLlWifiname = null;
    target.mTextView7 = null;
    target.mDeletePw = null;
    target.mPwShow = null;
    target.mLlWifipw = null;
    target.mEtWifiPwd = null;
  }
}
