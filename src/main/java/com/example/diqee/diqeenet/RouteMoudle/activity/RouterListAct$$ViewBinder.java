/*
 * Connects the six views that RouterListAct's layout must contain to the activity's fields, and
 * sends ivBack and ivAdd clicks to its onClick. bind runs once after setContentView: for each id
 * it looks up the view, casts it to the field's type and assigns it. unbind sets every field back
 * to null. RouterListAct's handler checks for that null, so a search that finishes after unbind
 * leaves the screen untouched.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import com.example.diqee.diqeenet.R;

public class RouterListAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.RouterListAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException if the id is absent, and the quoted text
    // names the field in that error; the activity never sees a half-bound state.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // The debouncing listener drops extra clicks that arrive before the current click has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = finder.castView(view, R.id.ivAdd, "field 'mIvAdd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvv, "field 'mTvv'");
    target.mTvv = finder.castView(view, R.id.tvv, "field 'mTvv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvAdd = null;
    target.mTvv = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mTvTip = null;
  }
}
