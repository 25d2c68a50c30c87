/*
 * Wires the views and click handlers of SwitchMainActivity. bind looks up three required views in
 * the source and stores them in the target's fields. It then gives the back and settings views
 * debouncing click listeners, and both forward to target.onClick. unbind clears only the three
 * view fields and leaves the listeners on their views.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class SwitchMainActivity$$ViewBinder<T extends SwitchMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRectclerView'");
    target.mRectclerView = finder.castView(view, R.id.recycler_view, "field 'mRectclerView'");
    view = finder.findRequiredView(source, R.id.tv_switchSocketTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_switchSocketTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.switch_recyler, "field 'switch_recyler'");
    target.switch_recyler = finder.castView(view, R.id.switch_recyler, "field 'switch_recyler'");
    view = finder.findRequiredView(source, R.id.iv_Back, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRectclerView = null;
    target.tvTitle = null;
    target.switch_recyler = null;
  }
}
