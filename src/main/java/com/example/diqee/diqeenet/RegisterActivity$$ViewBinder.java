/*
 * Connects the registration screen's views to their fields in the target activity, and routes taps
 * on the area chooser, the get-code button and the register button to the activity's single
 * onClick method. bind looks up each view by resource id, casts it to the field's type and stores
 * it; unbind nulls the same seventeen fields. The activity's onCreate is expected to call bind
 * before any field is used, and its onDestroy calls unbind.
 */
package com.example.diqee.diqeenet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends com.example.diqee.diqeenet.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which requires the id to exist in the inflated layout, with
   * castView, which converts the view to the declared field type; the quoted text only names the
   * field in the error raised when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_register, "field 'mTitleRegister'");
    target.mTitleRegister = finder.castView(view, R.id.title_register, "field 'mTitleRegister'");
    view = finder.findRequiredView(source, R.id.tv_phoneCode, "field 'mTvPhoneCode'");
    target.mTvPhoneCode = finder.castView(view, R.id.tv_phoneCode, "field 'mTvPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_phoneCountry, "field 'mTvPhoneCountry'");
    target.mTvPhoneCountry = finder.castView(view, R.id.tv_phoneCountry, "field 'mTvPhoneCountry'");
    // The description mentions both the field and the method because this one view also receives a
    // click listener just below.
    view = finder.findRequiredView(source, R.id.rl_areaChoose, "field 'mRlAreaChoose' and method 'onClick'");
    target.mRlAreaChoose = finder.castView(view, R.id.rl_areaChoose, "field 'mRlAreaChoose'");
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a fast double tap reaches onClick once; onClick then tells the three views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phoneregister, "field 'mIvPhoneregister'");
    target.mIvPhoneregister = finder.castView(view, R.id.iv_phoneregister, "field 'mIvPhoneregister'");
    view = finder.findRequiredView(source, R.id.et_phoneregister, "field 'mEtPhoneregister'");
    target.mEtPhoneregister = finder.castView(view, R.id.et_phoneregister, "field 'mEtPhoneregister'");
    view = finder.findRequiredView(source, R.id.ll_phoneregister, "field 'mLlPhoneregister'");
    target.mLlPhoneregister = finder.castView(view, R.id.ll_phoneregister, "field 'mLlPhoneregister'");
    view = finder.findRequiredView(source, R.id.et_PassWdregister, "field 'mEtPassWdregister'");
    target.mEtPassWdregister = finder.castView(view, R.id.et_PassWdregister, "field 'mEtPassWdregister'");
    view = finder.findRequiredView(source, R.id.tbPswFlag, "field 'mTbPswFlag'");
    target.mTbPswFlag = finder.castView(view, R.id.tbPswFlag, "field 'mTbPswFlag'");
    view = finder.findRequiredView(source, R.id.ll_register, "field 'mLlRegister'");
    target.mLlRegister = finder.castView(view, R.id.ll_register, "field 'mLlRegister'");
    view = finder.findRequiredView(source, R.id.iv_yanzhengmaregister, "field 'mIvYanzhengmaregister'");
    target.mIvYanzhengmaregister = finder.castView(view, R.id.iv_yanzhengmaregister, "field 'mIvYanzhengmaregister'");
    view = finder.findRequiredView(source, R.id.et_yanzhengmaregister, "field 'mEtYanzhengmaregister'");
    target.mEtYanzhengmaregister = finder.castView(view, R.id.et_yanzhengmaregister, "field 'mEtYanzhengmaregister'");
    view = finder.findRequiredView(source, R.id.rl_yanzhengmaregister, "field 'mRlYanzhengmaregister'");
    target.mRlYanzhengmaregister = finder.castView(view, R.id.rl_yanzhengmaregister, "field 'mRlYanzhengmaregister'");
    view = finder.findRequiredView(source, R.id.btn_getCode, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_getCode, "field 'mBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yanzhengmaregister, "field 'mLlYanzhengmaregister'");
    target.mLlYanzhengmaregister = finder.castView(view, R.id.ll_yanzhengmaregister, "field 'mLlYanzhengmaregister'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regiest_image, "field 'regiest_image'");
    target.regiest_image = finder.castView(view, R.id.regiest_image, "field 'regiest_image'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * after this call any code that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mTitleRegister = null;
    target.mTvPhoneCode = null;
    target.mTvPhoneCountry = null;
    target.mRlAreaChoose = null;
    target.mIvPhoneregister = null;
    target.mEtPhoneregister = null;
    target.mLlPhoneregister = null;
    target.mEtPassWdregister = null;
    target.mTbPswFlag = null;
    target.mLlRegister = null;
    target.mIvYanzhengmaregister = null;
    target.mEtYanzhengmaregister = null;
    target.mRlYanzhengmaregister = null;
    target.mBtnGetCode = null;
    target.mLlYanzhengmaregister = null;
    target.mBtnRegister = null;
    target.regiest_image = null;
  }
}
