/*
 * Connects PersonalSettingAct's view fields and click handling to an inflated layout. bind looks
 * up each view by id in source, casts it into the matching field on target and, for ids that also
 * name 'onClick', attaches a listener that forwards the tap to target.onClick. unbind later clears
 * those same fields. bind must run after the layout is in place, because every lookup here is
 * required.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class PersonalSettingAct$$ViewBinder<T extends com.example.diqee.diqeenet.APP.activity.PersonalSettingAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is fetched with findRequiredView, so ButterKnife throws if any id is absent
   * from source. The string argument only describes the field or method in that error message.
   * Views that feed both a field and onClick are looked up once, and the same View is reused for
   * the cast and the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // DebouncingOnClickListener drops further taps that come in before the current one has been
    // handled. A quick double tap on back or the avatar therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only fills a field and gets no listener, so taps on it do nothing through this
    // binder.
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.linkto_net, "field 'mLinktoNet'");
    target.mLinktoNet = finder.castView(view, R.id.linkto_net, "field 'mLinktoNet'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rlTop, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'mIvUserhead' and method 'onClick'");
    target.mIvUserhead = finder.castView(view, R.id.iv_userhead, "field 'mIvUserhead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setUserHead, "field 'mLlSetUserHead'");
    target.mLlSetUserHead = finder.castView(view, R.id.ll_setUserHead, "field 'mLlSetUserHead'");
    view = finder.findRequiredView(source, R.id.textView6, "field 'mTextView6'");
    target.mTextView6 = finder.castView(view, R.id.textView6, "field 'mTextView6'");
    view = finder.findRequiredView(source, R.id.mtv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.mtv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.ll_setUserName, "field 'mLlSetUserName' and method 'onClick'");
    target.mLlSetUserName = finder.castView(view, R.id.ll_setUserName, "field 'mLlSetUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setPsw, "field 'mLlSetPsw' and method 'onClick'");
    target.mLlSetPsw = finder.castView(view, R.id.ll_setPsw, "field 'mLlSetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.ll_setUserSex, "field 'mLlSetUserSex' and method 'onClick'");
    target.mLlSetUserSex = finder.castView(view, R.id.ll_setUserSex, "field 'mLlSetUserSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_id, "field 'mTv_head_id'");
    target.mTv_head_id = finder.castView(view, R.id.tv_head_id, "field 'mTv_head_id'");
    view = finder.findRequiredView(source, R.id.tv_head_nickname, "field 'mTv_head_nikename'");
    target.mTv_head_nikename = finder.castView(view, R.id.tv_head_nickname, "field 'mTv_head_nikename'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTv_phone_num'");
    target.mTv_phone_num = finder.castView(view, R.id.tv_phone_num, "field 'mTv_phone_num'");
    view = finder.findRequiredView(source, R.id.tv_email_num, "field 'mTv_eamil_num'");
    target.mTv_eamil_num = finder.castView(view, R.id.tv_email_num, "field 'mTv_eamil_num'");
    // The phone and email rows get only a click listener and no field. This is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_setUserPhoone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setEmail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are set back to null. The listeners attached in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mMore = null;
    target.mLinktoNet = null;
    target.mRlTop = null;
    target.mIvUserhead = null;
    target.mLlSetUserHead = null;
    target.mTextView6 = null;
    target.mTvNickname = null;
    target.mLlSetUserName = null;
    target.mLlSetPsw = null;
    target.mTvSex = null;
    target.mLlSetUserSex = null;
    target.mTv_head_id = null;
    target.mTv_head_nikename = null;
    target.mTv_phone_num = null;
    target.mTv_eamil_num = null;
  }
}
