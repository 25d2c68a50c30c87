/*
 * Binds OnlineRouterAct's six view fields to their layout views by id, and unbind clears them
 * again. Only the back and add icons get click listeners, and both pass the click to the
 * activity's onClick.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class OnlineRouterAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.OnlineRouterAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is missing from the layout, so a wrong
    // layout surfaces here rather than later as a null field. The description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // The debouncing listener drops a second click that arrives before the first has been passed
    // on, so onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = finder.castView(view, R.id.ivAdd, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.route_title, "field 'route_title'");
    target.route_title = finder.castView(view, R.id.route_title, "field 'route_title'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
  }

  /**
   * Only the fields are nulled; the listeners stay on the views. The activity's handler returns
   * early when mRecyclerView is null, so clearing it here stops late messages from touching views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mIvAdd = null;
    target.mTvTip = null;
    target.route_title = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
