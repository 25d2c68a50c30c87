/*
 * Binds RouterTimeSwichAct's two view fields to their layout views by id and sends taps on the
 * add-timer row to the activity's no-argument onClick; unbind sets both fields back to null.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterTimeSwichAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.RouterTimeSwichAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_addTime, "field 'mIvAddTime'");
    target.mIvAddTime = finder.castView(view, R.id.iv_addTime, "field 'mIvAddTime'");
    view = finder.findRequiredView(source, R.id.rl_addTime, "field 'mRlAddTime' and method 'onClick'");
    target.mRlAddTime = finder.castView(view, R.id.rl_addTime, "field 'mRlAddTime'");
    // Taps are debounced, and the clicked view is ignored because onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvAddTime = null;
    target.mRlAddTime = null;
  }
}
