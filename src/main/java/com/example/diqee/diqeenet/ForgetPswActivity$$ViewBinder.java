/*
 * Wires the forgot-password screen's views into the activity's fields and its click handling. bind
 * looks up each view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. Three of them (back arrow, get-code button, confirm button) also get a
 * listener that forwards to the target's single onClick. unbind clears the same twenty fields, so
 * bind must run before any field is read and unbind only after the last use.
 */
package com.example.diqee.diqeenet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;

// Generated code from Butter Knife. Do not modify!
public class ForgetPswActivity$$ViewBinder<T extends com.example.diqee.diqeenet.ForgetPswActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids makes binding
   * fail with an error built from the description string, rather than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    // castView converts the found View to the field's type and reuses the same description, so a
    // type mismatch in the layout is reported against the field name.
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener filters out rapid repeated taps before calling doClick, so one
        // quick double tap on a button does not trigger its action twice.
        @Override
        public void doClick(View view) {
          // All three listeners call the same target.onClick and pass the clicked view, so the
          // activity's switch on getId decides which action runs.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ivStep, "field 'mIvStep'");
    target.mIvStep = finder.castView(view, R.id.ivStep, "field 'mIvStep'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rlTop, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.btnPhoneReset, "field 'mBtnPhoneReset'");
    target.mBtnPhoneReset = finder.castView(view, R.id.btnPhoneReset, "field 'mBtnPhoneReset'");
    view = finder.findRequiredView(source, R.id.btnEmailReset, "field 'mBtnEmailReset'");
    target.mBtnEmailReset = finder.castView(view, R.id.btnEmailReset, "field 'mBtnEmailReset'");
    view = finder.findRequiredView(source, R.id.llInputMenu, "field 'mLlInputMenu'");
    target.mLlInputMenu = finder.castView(view, R.id.llInputMenu, "field 'mLlInputMenu'");
    view = finder.findRequiredView(source, R.id.etName, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.etName, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.etInputCode, "field 'mEtInputCode'");
    target.mEtInputCode = finder.castView(view, R.id.etInputCode, "field 'mEtInputCode'");
    view = finder.findRequiredView(source, R.id.btnReGetCode, "field 'mBtnReGetCode' and method 'onClick'");
    target.mBtnReGetCode = finder.castView(view, R.id.btnReGetCode, "field 'mBtnReGetCode'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llInputCode, "field 'mLlInputCode'");
    target.mLlInputCode = finder.castView(view, R.id.llInputCode, "field 'mLlInputCode'");
    view = finder.findRequiredView(source, R.id.etInputPsw, "field 'mEtInputPsw'");
    target.mEtInputPsw = finder.castView(view, R.id.etInputPsw, "field 'mEtInputPsw'");
    // The toggle is only bound here and gets no listener, because the activity attaches its own
    // click listener in initEvents after binding.
    view = finder.findRequiredView(source, R.id.tbPswFlag, "field 'mTbPswFlag'");
    target.mTbPswFlag = finder.castView(view, R.id.tbPswFlag, "field 'mTbPswFlag'");
    view = finder.findRequiredView(source, R.id.llInputPsw, "field 'mLlInputPsw'");
    target.mLlInputPsw = finder.castView(view, R.id.llInputPsw, "field 'mLlInputPsw'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.btnSure, "field 'mBtnSure'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llInputPhone, "field 'mLlInputPhone'");
    target.mLlInputPhone = finder.castView(view, R.id.llInputPhone, "field 'mLlInputPhone'");
    view = finder.findRequiredView(source, R.id.btnSureEmail, "field 'mBtnSureEmail'");
    target.mBtnSureEmail = finder.castView(view, R.id.btnSureEmail, "field 'mBtnSureEmail'");
    view = finder.findRequiredView(source, R.id.etInputEmail, "field 'mEtInputEmail'");
    target.mEtInputEmail = finder.castView(view, R.id.etInputEmail, "field 'mEtInputEmail'");
    view = finder.findRequiredView(source, R.id.rlInputEmail, "field 'mRlInputEmail'");
    target.mRlInputEmail = finder.castView(view, R.id.rlInputEmail, "field 'mRlInputEmail'");
    view = finder.findRequiredView(source, R.id.tvDialog, "field 'mTvDialog'");
    target.mTvDialog = finder.castView(view, R.id.tvDialog, "field 'mTvDialog'");
    // The activity's onBackPressed reads this view's visibility, so it must be bound before the
    // back key is handled.
    view = finder.findRequiredView(source, R.id.rlDialog, "field 'mRlDialog'");
    target.mRlDialog = finder.castView(view, R.id.rlDialog, "field 'mRlDialog'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvStep = null;
    target.mRlTop = null;
    target.mBtnPhoneReset = null;
    target.mBtnEmailReset = null;
    target.mLlInputMenu = null;
    target.mEtName = null;
    target.mEtInputCode = null;
    target.mBtnReGetCode = null;
    target.mLlInputCode = null;
    target.mEtInputPsw = null;
    target.mTbPswFlag = null;
    target.mLlInputPsw = null;
    target.mBtnSure = null;
    target.mLlInputPhone = null;
    target.mBtnSureEmail = null;
    target.mEtInputEmail = null;
    target.mRlInputEmail = null;
    target.mTvDialog = null;
    target.mRlDialog = null;
  }
}
